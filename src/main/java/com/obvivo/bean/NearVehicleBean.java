/*
 * Result listing the positions of nearby vehicles in pointList.
 */
package com.obvivo.bean;

import java.util.List;

public class NearVehicleBean extends ResultBean{

    public List<PositionBean> pointList;
}
