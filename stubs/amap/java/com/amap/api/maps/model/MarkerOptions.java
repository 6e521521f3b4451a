// Stand-in for the AMap SDK (map renderer), written for this project. The code sets nothing on it.
package com.amap.api.maps.model;

public class MarkerOptions {
}
