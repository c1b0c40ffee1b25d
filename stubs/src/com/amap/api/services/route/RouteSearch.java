// Stand-in for AMap search's RouteSearch (the app only declares a field of this type).
package com.amap.api.services.route;

public class RouteSearch {
}
