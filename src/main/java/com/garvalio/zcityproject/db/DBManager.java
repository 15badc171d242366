/*
 * Gives access to the bundled address database of provinces, cities and areas. Every query method
 * calls openDatabase, which copies the raw resource to DB_PATH/DB_NAME over any existing file and
 * opens it into the shared database field. The method then reads the cursor into CityInfo objects
 * and closes the database again. Lookups by name use a LIKE pattern and lookups by id append the
 * id straight into the SQL. Single-result lookups keep the last row read and return null when no
 * row matches.
 */
package com.garvalio.zcityproject.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.garvalio.lehelper.R;
import com.garvalio.zcityproject.CityInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DBManager {
	public static final String PACKAGE_NAME = "com.garvalio.lehelper";// APP包名
	/**
	 * With a data directory of "/data" this yields "/data/data/com.garvalio.lehelper".
	 */
	public static final String DB_PATH = "/data"
			+ Environment.getDataDirectory().getAbsolutePath() + "/"
			+ PACKAGE_NAME;
	public static final String DB_NAME = "garvalio_address.db";
	private static DBManager instance = null;
	private Context context;
	private SQLiteDatabase database;
	/**
	 * Size in bytes of each chunk copied from the raw resource to disk.
	 */
	private final int BUFFER_SIZE = 1024;
	private File file = null;

	DBManager(Context context) {
		this.context = context;
	}

	/**
	 * Each call drops the previous instance and builds a new one for the given context, so every
	 * call returns a fresh object with no open database.
	 */
	public static DBManager getInstance(Context context) {
		if (instance != null) {
			instance = null;
		}
		instance = new DBManager(context);
		return instance;
	}

	/**
	 * Sets database to the result of the copy and open, which is null if any step threw.
	 */
	public void openDatabase() {
		this.database = this.openDatabase(DB_PATH + "/" + DB_NAME);
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	// Copies the bundled raw database to the given path (replacing any existing file) and opens it
	private SQLiteDatabase openDatabase(String dbfile) {
		SQLiteDatabase db = null;
		try {
			file = new File(dbfile);
			// Both branches write the same bytes; when a file already exists it is deleted first,
			// so the copy starts from an empty file.
			if (!file.exists()) {
				InputStream is = context.getResources().openRawResource(R.raw.garvalio_address);
				FileOutputStream fos = new FileOutputStream(dbfile);
				byte[] buffer = new byte[BUFFER_SIZE];
				int count = 0;
				// Stops when read returns -1 at the end of the stream. Each chunk writes only
				// count bytes, so a short final read adds no stale buffer bytes.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
					fos.flush();
				}
				fos.close();
				is.close();
			} else {
				file.delete();
				InputStream is = context.getResources().openRawResource(R.raw.garvalio_address);
				FileOutputStream fos = new FileOutputStream(dbfile);
				byte[] buffer = new byte[BUFFER_SIZE];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
					fos.flush();
				}
				fos.close();
				is.close();
			}
			// The copy is redone on every call, so any change written to the database file is
			// replaced by the bundled data the next time a query opens it.
			database = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
			db = database;
		} catch (FileNotFoundException e) {
			Log.e("cc", "File not found");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("cc", "IO exception");
			e.printStackTrace();
		} catch (Exception e) {
			Log.e("cc", "exception " + e.toString());
		}
		return db;
	}

	/**
	 * Closes only when a database was opened; the field keeps the closed instance.
	 */
	public void closeDatabase() {
		if (this.database != null) {
			this.database.close();
		}
	}

	/**
	 * 根据城市名称查询城市信息
	 */
	public CityInfo getCityByName(String city) {
		CityInfo info = null;
		openDatabase();
		String strSQL = "select * from garvalio_city" + " where " + "city like ?";
		// The name is wrapped as %name%, so "X" also matches any city whose name contains "X";
		// with several matches the last row read wins.
		Cursor cursor = database.rawQuery(strSQL, new String[] { "%" + city + "%" });
		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex("cityid"));
			String name = cursor.getString(cursor.getColumnIndex("city"));
			info = new CityInfo(id, name);
		}
		cursor.close();
		closeDatabase();
		return info;
	}

	/**
	 * 根据县区id查询县区
	 */
	public CityInfo getAreaById(String id) {
		CityInfo info = null;
		openDatabase();
		String strSQL = "select * from garvalio_area where areaid = " + id;
		Cursor cursor = database.rawQuery(strSQL, null);
		while (cursor.moveToNext()) {
			String areaid = cursor.getString(cursor.getColumnIndex("areaid"));
			String area = cursor.getString(cursor.getColumnIndex("area"));
			String cityid = cursor.getString(cursor.getColumnIndex("cityid"));
			// The third CityInfo argument carries a different column per query: the parent city id
			// here, the province id in getCityById, and the capital column in getCityByInitial.
			info = new CityInfo(areaid, area, cityid, null);
		}
		cursor.close();
		closeDatabase();
		return info;
	}

	/**
	 * 根据城市id查询城市
	 */
	public CityInfo getCityById(String id) {
		CityInfo info = null;
		openDatabase();
		String strSQL = "select * from garvalio_city" + " where " + "cityid" + " = " + id;
		Cursor cursor = database.rawQuery(strSQL, null);
		while (cursor.moveToNext()) {
			String cityid = cursor.getString(cursor.getColumnIndex("cityid"));
			String city = cursor.getString(cursor.getColumnIndex("city"));
			String proid = cursor.getString(cursor.getColumnIndex("provinceid"));
			info = new CityInfo(cityid, city, proid, null);
		}
		cursor.close();
		closeDatabase();
		return info;
	}

	/**
	 * 根据省id查询省
	 */
	public CityInfo getProById(String id) {
		CityInfo info = null;
		openDatabase();
		String strSQL = "select * from garvalio_province where provinceid = " + id;
		Cursor cursor = database.rawQuery(strSQL, null);
		while (cursor.moveToNext()) {
			String provinceid = cursor.getString(cursor.getColumnIndex("provinceid"));
			String province = cursor.getString(cursor.getColumnIndex("province"));
			info = new CityInfo(provinceid, province);
		}
		cursor.close();
		closeDatabase();
		return info;
	}

	/**
	 * 根据省名称查询省
	 */
	public CityInfo getProByName(String pro) {
		CityInfo info = null;
		openDatabase();
		String strSQL = "select * from garvalio_province" + " where " + "province like ?";
		Cursor cursor = database.rawQuery(strSQL, new String[] { "%" + pro + "%" });
		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex("provinceid"));
			String name = cursor.getString(cursor.getColumnIndex("province"));
			info = new CityInfo(id, name);
		}
		cursor.close();
		closeDatabase();
		return info;
	}

	/**
	 * 查询所有省信息
	 */
	public List<CityInfo> getProvinces() {
		openDatabase();
		List<CityInfo> pros = new ArrayList<CityInfo>();
		String strSQL = "select * from garvalio_province";
		Cursor cursor = database.rawQuery(strSQL, null);
		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex("provinceid"));
			String name = cursor.getString(cursor.getColumnIndex("province"));
			CityInfo info = new CityInfo(id, name);
			pros.add(info);
		}
		cursor.close();
		closeDatabase();
		return pros;
	}

	/**
	 * 按首字母获取城市列表
	 */
	public List<CityInfo> getCityByInitial() {
		openDatabase();
		List<CityInfo> citys = new ArrayList<CityInfo>();
		// Rows come back sorted by the capital column, which is passed as the third CityInfo
		// argument.
		String strSQL = "select * from garvalio_city order by capital";
		Cursor cursor = database.rawQuery(strSQL, null);
		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex("cityid"));
			String name = cursor.getString(cursor.getColumnIndex("city"));
			String capital = cursor.getString(cursor.getColumnIndex("capital"));
			CityInfo info = new CityInfo(id, name, capital, null);
			citys.add(info);
		}
		cursor.close();
		closeDatabase();
		return citys;
	}

	/**
	 * Returns every city of one province; an id that matches nothing gives an empty list rather
	 * than null.
	 */
	public List<CityInfo> getCitys(String proid) {
		openDatabase();
		List<CityInfo> citys = new ArrayList<CityInfo>();
		String strSQL = "select * from garvalio_city where provinceid = "+ proid;
		Cursor cursor = database.rawQuery(strSQL, null);
		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex("cityid"));
			String name = cursor.getString(cursor.getColumnIndex("city"));
			CityInfo info = new CityInfo(id, name);
			citys.add(info);
		}
		cursor.close();
		closeDatabase();
		return citys;
	}

	/**
	 * Same pattern for the areas of one city, keyed by the cityid column.
	 */
	public List<CityInfo> getArea(String cityid) {
		openDatabase();
		List<CityInfo> areas = new ArrayList<CityInfo>();
		String strSQL = "select * from garvalio_area where cityid = "+ cityid;
		Cursor cursor = database.rawQuery(strSQL, null);
		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex("areaid"));
			String area = cursor.getString(cursor.getColumnIndex("area"));
			CityInfo info = new CityInfo(id, area);
			areas.add(info);
		}
		cursor.close();
		closeDatabase();
		return areas;
	}
}
