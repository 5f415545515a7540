package com.bravomex.common.user;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravomex.common.utils.TDebug;

public class UserDBOpenHelper extends SQLiteOpenHelper {

	public final static int DB_VERSION = 1;
	private final String TAG = "CourseDBOpenHelper";
	private static final String COURSE_CREATEING_DB = "ids_user.db";

	public UserDBOpenHelper(Context context) {
		// A null cursor factory selects the default cursor.
		super(context, UserDBOpenHelper.COURSE_CREATEING_DB, null,
				UserDBOpenHelper.DB_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	/**
	 * 创建所需要的表
	 *
	 * @param db
	 */
	private void createTables(SQLiteDatabase db) {
		// IF NOT EXISTS means a second run will not fail on an existing table.
		db.execSQL(new StringBuffer()
				.append("CREATE TABLE IF NOT EXISTS user_info (")
				.append("userid VARCHAR(300) PRIMARY KEY NOT NULL,")
				.append("sign VARCHAR(300),").append("nickname VARCHAR(300),")
				.append("tel VARCHAR(300),").append("email VARCHAR(200),")
				.append("describe VARCHAR(500),")
				.append("avatar_url VARCHAR(400),")
				.append("answer_auth INTEGER)").toString());

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// No migration runs here, so raising DB_VERSION keeps the old user_info schema.
		TDebug.errorTagged(TAG, "用户信息有关数据库更新");

	}

	/**
	 *获取某表中的某列组合
	 */

	protected String getColumNames(SQLiteDatabase db, String tableName) {
		String colums = null;
		Cursor cursor = null;
		try {

			cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);

			if (cursor != null) {
				int nameColumnIndex = cursor.getColumnIndex("name");
				if (-1 != nameColumnIndex) {
					StringBuffer columnBuffer = new StringBuffer(
							cursor.getCount());
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						columnBuffer.append(cursor.getString(nameColumnIndex))
								.append(",");
						cursor.moveToNext();
					}
					colums = columnBuffer.toString();
					// Drops the trailing comma, so "userid,sign," becomes "userid,sign".
					colums = colums.substring(0, colums.length() - 1);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		// Null if the query throws or has no name column.
		return colums;
	}
}
