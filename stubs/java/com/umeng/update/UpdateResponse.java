/*
 * Stand-in for Umeng update's UpdateResponse (an update server that can't be had): the details of a
 * new version, which the stand-in never has.
 */
package com.umeng.update;

public class UpdateResponse {
}
