/*
 * Creates the app's SQLite file at version 1 with five tables. Three take their CREATE statements
 * from DatabaseTables; the car info and message tables are assembled here from the TableCars and
 * TableMessage column names, with an autoincrement id and every other column typed as text.
 */
package com.garrovio.MFPParking.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garrovio.MFPParking.db.DatabaseTables.APPOINTMENT;
import com.garrovio.MFPParking.db.DatabaseTables.CARNO;
import com.garrovio.MFPParking.db.DatabaseTables.SEARCHHISTORY;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static final int VERSION = 1;
	private static final String DB_NAME = "tnar.db";

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// An SQLException from any statement is printed and swallowed, so tables after the failing
		// one are not created while onCreate still returns normally.
		try {
			db.execSQL(SEARCHHISTORY.getCreateSQL());
			db.execSQL(APPOINTMENT.getCreateSQL());
			db.execSQL(CARNO.getCreateSQL());
			String str_sql_carinfo = "CREATE TABLE " + TableCars.TABLE_NAME
					+ "(" + TableCars.ID
					+ " INTEGER PRIMARY KEY AUTOINCREMENT," + TableCars.CARNO
					+ " text," + TableCars.VIN + " text," + TableCars.USER_ID
					+ " text," + TableCars.NAME + " text" + ");";
			db.execSQL(str_sql_carinfo);
			String str_sql_message = "CREATE TABLE "
					+ TableMessage.TABLE_NAME + "(" + TableMessage.ID
					+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ TableMessage.TITLE + " text," + TableMessage.CONTENT
					+ " text," + TableMessage.TYPE + " text,"
					+ TableMessage.PHONE + " text," + TableMessage.READ
					+ " text," + TableMessage.DATE + " text" + ");";
			db.execSQL(str_sql_message);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
