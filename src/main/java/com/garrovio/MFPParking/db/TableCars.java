/*
 * Table and column names for the CarInfo table, which DatabaseHelper.onCreate creates with an
 * autoincrement id and text columns.
 */
package com.garrovio.MFPParking.db;

/**
 * 车辆表
 * 
 */
public class TableCars {

	public static final String TABLE_NAME = "CarInfo";

	/** ID */
	public static final String ID = "id";

	/** 车牌 */
	public static final String CARNO = "carno";
	/** 车架号 */
	public static final String VIN = "car_vin";
	/** 用户id */
	public static final String USER_ID = "user_id";
	/** 车名 */
	public static final String NAME = "car_name";
	/** 车状态 */
	public static final String STATUS = "car_status";

}
