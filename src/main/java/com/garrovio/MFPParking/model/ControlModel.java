package com.garrovio.MFPParking.model;

/**
 * 控制项(tool/ControlTool 的列表元素)
 */
public class ControlModel {
}
