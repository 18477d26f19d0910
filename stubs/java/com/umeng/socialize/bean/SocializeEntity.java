/*
 * Stand-in for Umeng social's SocializeEntity (the social sign-in servers can't be had): the social
 * service's state, passed back with each answer; the stand-in keeps none.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
