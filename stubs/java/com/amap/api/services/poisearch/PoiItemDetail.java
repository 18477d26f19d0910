/*
 * Stand-in for AMap's POI detail (AMap search SDK, whose server can't be had here).
 * The app asks for no POI details, so none is ever given.
 */
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
