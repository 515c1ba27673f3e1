// Stand-in for the Baidu map SDK's MapPoi (no POIs are drawn, so none is ever clicked).
package com.baidu.mapapi.map;

/**
 * Empty here; the SDK's MapPoi carries a name, position and uid.
 */
public class MapPoi {
}
