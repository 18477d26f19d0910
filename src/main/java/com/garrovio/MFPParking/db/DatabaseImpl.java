/*
 * Single shared access point for the app's local data: search history per user, appointment
 * records and the current member's car list. Callers take the one instance from getInstance and
 * must call open before any other method, because open sets both the helper and the writable
 * database. Writes look up a natural key first and then update or insert: user, city and area for
 * history, and member id plus car id for cars. Reads turn each cursor row into a model and return
 * a list. Car methods take the member id from the application's current user rather than from the
 * passed model.
 */
package com.garrovio.MFPParking.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.ice.debug.ICELog;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.db.DatabaseTables.APPOINTMENT;
import com.garrovio.MFPParking.db.DatabaseTables.CARNO;
import com.garrovio.MFPParking.db.DatabaseTables.SEARCHHISTORY;
import com.garrovio.MFPParking.model.CarModelNew;
import com.garrovio.MFPParking.model.SearchHistoryModel;
import com.garrovio.MFPParking.ui.share.model.AppointModel;

import java.util.ArrayList;
import java.util.List;

public class DatabaseImpl {
	/**
	 * The context passed to the first getInstance call is kept for the life of the process, and
	 * later calls ignore their argument.
	 */
	private static DatabaseImpl instance;
	private DatabaseHelper helper;
	/**
	 * Set only by open, so every query or write before open hits a null reference.
	 */
	private SQLiteDatabase db;
	private Context mContext;

	private DatabaseImpl(Context context) {
		this.mContext = context;
	}

	/**
	 * Synchronized so that two threads cannot both see a null instance and build separate objects.
	 */
	public synchronized static DatabaseImpl getInstance(Context context) {
		if (instance == null)
			instance = new DatabaseImpl(context);

		return instance;
	}

	public void open() {
		// The first getWritableDatabase call creates the file and runs DatabaseHelper.onCreate.
		helper = new DatabaseHelper(mContext);
		db = helper.getWritableDatabase();
	}

	public void close() {
		// Closes the helper's connection while db still refers to it, so open must run again
		// before any further call.
		helper.close();
	}

	// 插入或更新搜索什么地方
	public void insertOrUpdateSearchHistory(SearchHistoryModel historyModel) {
		// A null user id or city is stored as an empty string, matching the empty strings used in
		// the lookup below; an "=?" comparison would never match a stored NULL.
		ContentValues values = new ContentValues();
		values.put(SEARCHHISTORY.USERID, historyModel.getUserID() == null ? ""
				: historyModel.getUserID());
		values.put(SEARCHHISTORY.CITY, historyModel.getCity() == null ? ""
				: historyModel.getCity());
		values.put(SEARCHHISTORY.AREA, historyModel.getArea());
		values.put(SEARCHHISTORY.LATITUDE, historyModel.getLatitude());
		values.put(SEARCHHISTORY.LONGITUDE, historyModel.getLongitude());
		Cursor cursor = null;
		try {
			StringBuilder whereClause = new StringBuilder();
			whereClause.append(SEARCHHISTORY.USERID).append("=? AND ");
			whereClause.append(SEARCHHISTORY.CITY).append("=? AND ");
			whereClause.append(SEARCHHISTORY.AREA).append("=?");
			String selection = whereClause.toString();
			// Area is bound as given, so it must be non-null; Android's binding throws on a null
			// selection argument.
			String[] selectionArgs = new String[] {
					historyModel.getUserID() == null ? "" : historyModel
							.getUserID(),
					historyModel.getCity() == null ? "" : historyModel
							.getCity(), historyModel.getArea() };
			// Only the existence of a match matters, so the query fetches just the area column.
			cursor = db.query(DatabaseTables.TABLE_SEARCH_HISTORY,
					new String[] { SEARCHHISTORY.AREA }, selection,
					selectionArgs, null, null, null,
					null);
			// On a match the three key columns are removed because they already equal the where
			// arguments, leaving only latitude and longitude to change. Otherwise a new row is
			// inserted, so this method never adds a second row for the same user, city and area.
			if (cursor.moveToFirst()) {
				values.remove(SEARCHHISTORY.USERID);
				values.remove(SEARCHHISTORY.CITY);
				values.remove(SEARCHHISTORY.AREA);
				db.update(DatabaseTables.TABLE_SEARCH_HISTORY, values,
						selection, selectionArgs);
			} else {
				db.insert(DatabaseTables.TABLE_SEARCH_HISTORY, null, values);
			}

		} finally {
			if (cursor != null)
				cursor.close();
		}
	}
	
	// 删除搜索什么地方
	public void deleteSearchHistory(SearchHistoryModel historyModel) {
		StringBuilder whereClause = new StringBuilder();
		whereClause.append(SEARCHHISTORY.USERID).append("=? AND ");
		whereClause.append(SEARCHHISTORY.CITY).append("=? AND ");
		whereClause.append(SEARCHHISTORY.AREA).append("=?");
		// Applies the same empty-string substitution as insertOrUpdateSearchHistory, so it deletes
		// exactly the row that method wrote for an equal model.
		String[] whereArgs = new String[] {
				historyModel.getUserID() == null ? "" : historyModel
						.getUserID(),
				historyModel.getCity() == null ? "" : historyModel
						.getCity(), historyModel.getArea() };
		db.delete(DatabaseTables.TABLE_SEARCH_HISTORY, whereClause.toString(), whereArgs);
	}

	// 根据用户id查询搜索历史记录
	public List<SearchHistoryModel> querySearchHistorys(String userID) {
		List<SearchHistoryModel> models = new ArrayList<SearchHistoryModel>();
		StringBuilder whereClause = new StringBuilder();
		whereClause.append(SEARCHHISTORY.USERID).append("=?");
		String selection = whereClause.toString();
		String[] selectionArgs = new String[] { userID };
		Cursor cursor = null;
		try {
			// A null column list returns every column. Ordering by _ID DESC puts the most recently
			// inserted entries first, while an entry refreshed by update keeps its original place.
			cursor = db.query(DatabaseTables.TABLE_SEARCH_HISTORY, null,
					selection, selectionArgs, null, null,
					BaseColumns._ID + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				SearchHistoryModel model = new SearchHistoryModel();
				model.setUserID(cursor.getString(cursor
						.getColumnIndex(SEARCHHISTORY.USERID)));
				model.setCity(cursor.getString(cursor
						.getColumnIndex(SEARCHHISTORY.CITY)));
				model.setArea(cursor.getString(cursor
						.getColumnIndex(SEARCHHISTORY.AREA)));
				model.setLatitude(cursor.getDouble(cursor
						.getColumnIndex(SEARCHHISTORY.LATITUDE)));
				model.setLongitude(cursor.getDouble(cursor
						.getColumnIndex(SEARCHHISTORY.LONGITUDE)));
				models.add(model);
			}
		} finally {
			if (cursor != null)
				cursor.close();

		}
		return models;
	}
	
	public void clearSearchHistory(String userID){
		StringBuilder whereClause = new StringBuilder();
		whereClause.append(SEARCHHISTORY.USERID).append("=?");
		// Removes every history row for the user, and userID is bound as given without the
		// empty-string substitution used on the insert path.
		String[] whereArgs = new String[] { userID };
		db.delete(DatabaseTables.TABLE_SEARCH_HISTORY,
				whereClause.toString(), whereArgs);
	}

	// 插入预约记录
	public void inserAppointment(AppointModel appointModel) {
		// There is no duplicate check here, so each call adds a new row with a fresh _ID.
		ContentValues values = new ContentValues();
		values.put(APPOINTMENT.NAME, appointModel.getName());
		values.put(APPOINTMENT.PARK, appointModel.getPark());
		values.put(APPOINTMENT.CITY, appointModel.getCity());
		values.put(APPOINTMENT.REGION, appointModel.getRegion());
		values.put(APPOINTMENT.ROAD, appointModel.getRoad());
		values.put(APPOINTMENT.AREA, appointModel.getArea());
		values.put(APPOINTMENT.POSITION, appointModel.getPosition());
		values.put(APPOINTMENT.PHONE, appointModel.getPhone());
		values.put(APPOINTMENT.PRICE, appointModel.getPrice());
		values.put(APPOINTMENT.STARTTIME, appointModel.getStartTime());
		values.put(APPOINTMENT.ENDTIME, appointModel.getEndTime());
		values.put(APPOINTMENT.DATE, appointModel.getDate());
		values.put(APPOINTMENT.ISAPPOINTED, appointModel.getIsAppointed());
		db.insert(DatabaseTables.TABLE_APPOINTMENT, null, values);

	}

	// 根据 是否已经预约的状态，查询预约记录.传空查询所有数据
	public List<AppointModel> queryAppointment(String isAppointed) {
		List<AppointModel> models = new ArrayList<AppointModel>();
		StringBuilder whereClause = new StringBuilder();
		whereClause.append(APPOINTMENT.ISAPPOINTED).append("=?");
		String selection = whereClause.toString();
		String[] selectionArgs = new String[] { isAppointed };
		// An empty string switches to an unfiltered query: SQLiteDatabase.query leaves out the
		// WHERE clause for an empty selection, so every appointment is returned, newest id first.
		if("".equals(isAppointed)){
			selection = "";
			selectionArgs = null;
		}
		Cursor cursor = null;
		try {
			cursor = db.query(DatabaseTables.TABLE_APPOINTMENT, null, selection,
					selectionArgs, null, null, BaseColumns._ID + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				AppointModel model = new AppointModel();
				// The row id is read back as text so a model can pass it straight to
				// updateAppoint.
				model.setId(cursor.getString(cursor
						.getColumnIndex(BaseColumns._ID)));
				model.setName(cursor.getString(cursor
						.getColumnIndex(APPOINTMENT.NAME)));
				model.setPark(cursor.getString(cursor
						.getColumnIndex(APPOINTMENT.PARK)));
				model.setCity(cursor.getString(cursor
						.getColumnIndex(APPOINTMENT.CITY)));
				model.setRegion(cursor.getString(cursor
						.getColumnIndex(APPOINTMENT.REGION)));
				model.setRoad(cursor.getString(cursor
						.getColumnIndex(APPOINTMENT.ROAD)));
				model.setArea(cursor.getString(cursor
						.getColumnIndex(APPOINTMENT.AREA)));
				model.setPosition(cursor.getString(cursor
						.getColumnIndex(APPOINTMENT.POSITION)));
				model.setPhone(cursor.getString(cursor
						.getColumnIndex(APPOINTMENT.PHONE)));
				model.setPrice(cursor.getString(cursor
						.getColumnIndex(APPOINTMENT.PRICE)));
				// Start and end times live in integer columns, so they are read with getInt.
				model.setStartTime(cursor.getInt(cursor
						.getColumnIndex(APPOINTMENT.STARTTIME)));
				model.setEndTime(cursor.getInt(cursor
						.getColumnIndex(APPOINTMENT.ENDTIME)));
				model.setDate(cursor.getString(cursor
						.getColumnIndex(APPOINTMENT.DATE)));
				model.setIsAppointed(cursor.getString(cursor
						.getColumnIndex(APPOINTMENT.ISAPPOINTED)));
				models.add(model);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return models;
	}
	
	// 根据 是否已经预约的状态，根据时间查询预约记录
	public List<AppointModel> queryAppointmentByTime(String isAppointed, int startTime, int endTime) {
		List<AppointModel> models = new ArrayList<AppointModel>();
		StringBuilder whereClause = new StringBuilder();
		whereClause.append(APPOINTMENT.ISAPPOINTED).append("=? AND ");
		if(startTime < endTime){
			whereClause.append(APPOINTMENT.STARTTIME).append("<=? AND ");
			whereClause.append(APPOINTMENT.ENDTIME).append(">=?");
		}
		else{
			ICELog.e("asdasdasdasd", "1:" + startTime);
			ICELog.e("asdasdasdasd", "2:" + endTime);
			whereClause.append(APPOINTMENT.STARTTIME).append("<=? AND ");
			whereClause.append(APPOINTMENT.ENDTIME).append(">=?");
		}
		String selection = whereClause.toString();
		// Arguments bind in order: the state, then startTime against the stored start, then
		// endTime against the stored end. A row therefore matches only when its stored span covers
		// the requested one; for example, a request for 900 to 1000 matches a stored 800 to 1100
		// but not 930 to 1100. The numbers are bound as strings, and the INTEGER affinity of both
		// columns makes SQLite compare them numerically.
		String[] selectionArgs = new String[] { isAppointed, startTime + "", endTime +""};
		Cursor cursor = null;
		try {
			cursor = db.query(DatabaseTables.TABLE_APPOINTMENT, null, selection,
					selectionArgs, null, null, BaseColumns._ID + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				AppointModel model = new AppointModel();
				model.setId(cursor.getString(cursor
						.getColumnIndex(BaseColumns._ID)));
				model.setName(cursor.getString(cursor
						.getColumnIndex(APPOINTMENT.NAME)));
				model.setPark(cursor.getString(cursor
						.getColumnIndex(APPOINTMENT.PARK)));
				model.setCity(cursor.getString(cursor
						.getColumnIndex(APPOINTMENT.CITY)));
				model.setRegion(cursor.getString(cursor
						.getColumnIndex(APPOINTMENT.REGION)));
				model.setRoad(cursor.getString(cursor
						.getColumnIndex(APPOINTMENT.ROAD)));
				model.setArea(cursor.getString(cursor
						.getColumnIndex(APPOINTMENT.AREA)));
				model.setPosition(cursor.getString(cursor
						.getColumnIndex(APPOINTMENT.POSITION)));
				model.setPhone(cursor.getString(cursor
						.getColumnIndex(APPOINTMENT.PHONE)));
				model.setPrice(cursor.getString(cursor
						.getColumnIndex(APPOINTMENT.PRICE)));
				model.setStartTime(cursor.getInt(cursor
						.getColumnIndex(APPOINTMENT.STARTTIME)));
				model.setEndTime(cursor.getInt(cursor
						.getColumnIndex(APPOINTMENT.ENDTIME)));
				model.setDate(cursor.getString(cursor
						.getColumnIndex(APPOINTMENT.DATE)));
				model.setIsAppointed(cursor.getString(cursor
						.getColumnIndex(APPOINTMENT.ISAPPOINTED)));
				models.add(model);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return models;
	}
	
	// 更新预约状态
	public void updateAppoint1(String position, String isAppointed){
		// Sets the state on every row with this position value, which can be several rows because
		// the schema puts no unique constraint on position.
		ContentValues values = new ContentValues();
		values.put(APPOINTMENT.ISAPPOINTED, isAppointed);
		StringBuilder whereClause = new StringBuilder();
		whereClause.append(APPOINTMENT.POSITION).append("=?");
		String selection = whereClause.toString();
		String[] selectionArgs = new String[] { position };
		db.update(DatabaseTables.TABLE_APPOINTMENT, values, selection, selectionArgs);
		
	}
	
	/**
	 * Targets a single row by the _ID that queryAppointment puts into each model.
	 */
	public void updateAppoint(String id, String isAppointed){
		ContentValues values = new ContentValues();
		values.put(APPOINTMENT.ISAPPOINTED, isAppointed);
		StringBuilder whereClause = new StringBuilder();
		whereClause.append(BaseColumns._ID).append("=?");
		String selection = whereClause.toString();
		String[] selectionArgs = new String[] { id };
		db.update(DatabaseTables.TABLE_APPOINTMENT, values, selection, selectionArgs);
	}

	// 插入或更新车牌
	public void updateCarNos(List<CarModelNew> cars) {
		// Each car is upserted on its own; stored cars that are missing from the list are left in
		// place.
		for(CarModelNew modelNew : cars){
			insertOrUpdateCarNo(modelNew);
		}
	}
	
	public void insertOrUpdateCarNo(CarModelNew carModel) {
		// The stored member id comes from the model, but the lookup below matches the logged-in
		// user's member id, so the two must agree for a later call to find this row again.
		ContentValues values = new ContentValues();
		values.put(CARNO.MEMBERID, carModel.getMemberId());
		values.put(CARNO.CARBRAND, carModel.getCarBrand());
		values.put(CARNO.CARID, carModel.getCarId());
		values.put(CARNO.CARMODELS, carModel.getCarModels());
		values.put(CARNO.CARREMARK, carModel.getCarRemark());
		values.put(CARNO.CARSTYLE, carModel.getCarStyle());
		values.put(CARNO.CARTYPE, carModel.getCarType());
		values.put(CARNO.CUSTID, carModel.getCustId());
		values.put(CARNO.DRIVINGLICENSE, carModel.getDrivingLicense());
		values.put(CARNO.STATUS, carModel.getStatus());
		Cursor cursor = null;
		try {
			StringBuilder whereClause = new StringBuilder();
			whereClause.append(CARNO.MEMBERID).append("=? AND ");
			whereClause.append(CARNO.CARID).append("=?");
			String selection = whereClause.toString();
			// With no logged-in user the member id is an empty string, which matches only rows
			// stored with an empty member id.
			String[] selectionArgs = new String[] {
					MyApplication.user == null ? "" : MyApplication.user.getMemberId(),
					carModel.getCarId()};
			cursor = db.query(DatabaseTables.TABLE_CAR_NO,
					null, selection,
					selectionArgs, null, null, null,
					null);
			// On a match the key columns are dropped and the remaining fields overwrite that row;
			// otherwise a new row is added.
			if (cursor.moveToFirst()) {
				values.remove(CARNO.MEMBERID);
				values.remove(CARNO.CARID);
				db.update(DatabaseTables.TABLE_CAR_NO, values,
						selection, selectionArgs);
			} else {
				db.insert(DatabaseTables.TABLE_CAR_NO, null, values);
			}
		}

		finally {
			if (cursor != null)
				cursor.close();
		}
	}

	// 删除车牌
	public void deleteCarNo(CarModelNew carModel) {
		StringBuilder whereClause = new StringBuilder();
		whereClause.append(CARNO.MEMBERID).append("=? AND ");
		whereClause.append(CARNO.CARID).append("=?");
		// Only the current user's member id and the model's car id form the key; the model's other
		// fields are ignored.
		String[] whereArgs = new String[] {
				MyApplication.user == null ? "" : MyApplication.user.getMemberId(),
				carModel.getCarId() };
		db.delete(DatabaseTables.TABLE_CAR_NO, whereClause.toString(), whereArgs);
	}
	
	// 查询车牌
	public List<CarModelNew> queryCarNo() {
		List<CarModelNew> models = new ArrayList<CarModelNew>();
		StringBuilder whereClause = new StringBuilder();
		whereClause.append(CARNO.MEMBERID).append("=?");
		String selection = whereClause.toString();
		String[] selectionArgs = new String[] { MyApplication.user == null ? "" : MyApplication.user.getMemberId() };
		Cursor cursor = null;
		try {
			// Ordered by status ascending, so lower status values come first; among rows with
			// equal status the order is left to SQLite.
			cursor = db.query(DatabaseTables.TABLE_CAR_NO, null, selection,
					selectionArgs, null, null, CARNO.STATUS + " ASC");
			while (cursor != null && cursor.moveToNext()) {
				CarModelNew model = new CarModelNew();
				model.setMemberId(cursor.getString(cursor
						.getColumnIndex(CARNO.MEMBERID)));
				model.setCarBrand(cursor.getString(cursor
						.getColumnIndex(CARNO.CARBRAND)));
				model.setCarId(cursor.getString(cursor
						.getColumnIndex(CARNO.CARID)));
				model.setCarModels(cursor.getString(cursor
						.getColumnIndex(CARNO.CARMODELS)));
				model.setCarRemark(cursor.getString(cursor
						.getColumnIndex(CARNO.CARREMARK)));
				model.setCarStyle(cursor.getString(cursor
						.getColumnIndex(CARNO.CARSTYLE)));
				model.setCarType(cursor.getString(cursor
						.getColumnIndex(CARNO.CARTYPE)));
				model.setCustId(cursor.getString(cursor
						.getColumnIndex(CARNO.CUSTID)));
				model.setDrivingLicense(cursor.getString(cursor
						.getColumnIndex(CARNO.DRIVINGLICENSE)));
				model.setStatus(cursor.getInt(cursor
						.getColumnIndex(CARNO.STATUS)));
				models.add(model);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return models;
	}
}
