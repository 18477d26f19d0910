/*
 * Names the three tables that DatabaseImpl uses, and for each one gives its column names and the
 * CREATE TABLE text that DatabaseHelper runs, all in a nested class per table. Each nested class
 * implements BaseColumns, so _ID is the autoincrement key of every table and is the column
 * DatabaseImpl sorts appointments and history by and updates appointments through. tableColums
 * returns the data columns in create order and leaves out _ID.
 */
package com.garrovio.MFPParking.db;

import android.provider.BaseColumns;

public class DatabaseTables {
	// 定义表名称
	public static final String TABLE_SEARCH_HISTORY = "search_history";
	public static final String TABLE_APPOINTMENT = "appointment";
	public static final String TABLE_CAR_NO = "car_no";

	/**
	 * Search history rows. DatabaseImpl treats user, city and area together as the row key,
	 * although the schema itself declares no unique constraint.
	 */
	public static class SEARCHHISTORY implements BaseColumns {
		public static final String USERID = "user_id";
		public static final String CITY = "city";
		public static final String AREA = "area";
		public static final String LATITUDE = "latitude";
		public static final String LONGITUDE = "longitude";

		public static String[] tableColums() {
			String[] tableColums = { USERID, CITY, AREA, LATITUDE, LONGITUDE };
			return tableColums;

		}

		/**
		 * Produces text such as "create table search_history (_id integer primary key
		 * autoincrement,user_id Text,...,longitude Double);". SQLite gives a column declared
		 * Double REAL affinity, which suits the coordinate values.
		 */
		public static String getCreateSQL() {
			StringBuilder sb = new StringBuilder();
			sb.append("create table ").append(TABLE_SEARCH_HISTORY)
					.append(" (");
			sb.append(BaseColumns._ID).append(" integer primary key autoincrement,");
			sb.append(USERID).append(" Text,");
			sb.append(CITY).append(" Text,");
			sb.append(AREA).append(" Text,");
			sb.append(LATITUDE).append(" Double,");
			sb.append(LONGITUDE).append(" Double").append(");");
			return sb.toString();
		}

	}

	/**
	 * Appointment rows, with integer start and end times used in range filters and a text state
	 * column used for filtering and updates.
	 */
	public static class APPOINTMENT implements BaseColumns {
		public static final String NAME = "name";
		public static final String PARK = "park";
		public static final String CITY = "city";
		public static final String REGION = "region";
		public static final String ROAD = "road";
		public static final String AREA = "area";
		public static final String POSITION = "position";
		public static final String PHONE = "phone";
		public static final String PRICE = "price";
		public static final String STARTTIME = "startTime";
		public static final String ENDTIME = "endTime";
		public static final String DATE = "date";
		public static final String ISAPPOINTED = "isAppointed";

		public static String[] tableColums() {
			return new String[] { NAME, PARK, CITY, REGION, ROAD, AREA,
					POSITION, PHONE, PRICE, STARTTIME, ENDTIME, DATE,
					ISAPPOINTED };

		}

		public static String getCreateSQL() {
			StringBuilder sb = new StringBuilder();
			sb.append("create table ").append(TABLE_APPOINTMENT).append(" (");
			sb.append(BaseColumns._ID).append(
					" integer primary key autoincrement,");
			sb.append(NAME).append(" Text,");
			sb.append(PARK).append(" Text,");
			sb.append(CITY).append(" Text,");
			sb.append(REGION).append(" Text,");
			sb.append(ROAD).append(" Text,");
			sb.append(AREA).append(" Text,");
			sb.append(POSITION).append(" Text,");
			sb.append(PHONE).append(" Text,");
			sb.append(PRICE).append(" Text,");
			// The INTEGER type lets queryAppointmentByTime compare its string-bound times
			// numerically.
			sb.append(STARTTIME).append(" INTEGER,");
			sb.append(ENDTIME).append(" INTEGER,");
			sb.append(DATE).append(" Text,");
			sb.append(ISAPPOINTED).append(" Text").append(");");
			return sb.toString();
		}
	}

	/**
	 * Car rows, which DatabaseImpl keys by member_id plus car_id; the integer status column sets
	 * the order in which cars are listed.
	 */
	public static class CARNO implements BaseColumns {
		public static final String MEMBERID = "member_id";
		public static final String CARBRAND = "car_brand";
		public static final String CARID = "car_id";
		public static final String CARMODELS = "car_models";
		public static final String CARREMARK = "car_remark";
		public static final String CARSTYLE = "car_style";
		public static final String CARTYPE = "car_type";
		public static final String CUSTID = "cust_id";
		public static final String DRIVINGLICENSE = "driving_license";
		public static final String STATUS = "status";

		public static String[] tableColums() {
			String[] tableColums = { MEMBERID, CARBRAND, CARID, CARMODELS,
					CARREMARK, CARSTYLE, CARTYPE, CUSTID, DRIVINGLICENSE,
					STATUS };
			return tableColums;

		}

		public static String getCreateSQL() {
			StringBuilder sb = new StringBuilder();
			sb.append("create table ").append(TABLE_CAR_NO).append(" (");
			sb.append(BaseColumns._ID).append(
					" integer primary key autoincrement,");
			sb.append(MEMBERID).append(" Text,");
			sb.append(CARBRAND).append(" Text,");
			sb.append(CARID).append(" Text,");
			sb.append(CARMODELS).append(" Text,");
			sb.append(CARREMARK).append(" Text,");
			sb.append(CARSTYLE).append(" Text,");
			sb.append(CARTYPE).append(" Text,");
			sb.append(CUSTID).append(" Text,");
			sb.append(DRIVINGLICENSE).append(" Text,");
			sb.append(STATUS).append(" INTEGER").append(");");
			return sb.toString();
		}

	}
}
