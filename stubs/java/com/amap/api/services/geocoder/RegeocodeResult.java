/*
 * Stand-in for AMap's reverse-geocode answer (AMap search SDK, whose server can't be had here).
 * The app asks for no reverse geocoding, so none is ever given.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
