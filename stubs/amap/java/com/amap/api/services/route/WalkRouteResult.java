// Stand-in for the AMap SDK (route planning server), written for this project: a type only.
package com.amap.api.services.route;

public class WalkRouteResult {
}
