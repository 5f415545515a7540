/*
 * Keeps a local SQLite history of up to 50 viewed questions and reads it back newest first. One
 * lazily created instance owns a BrowseOpenHelper built on the application context. Each operation
 * opens the writable database through openDatabase and closes it again in its finally block, so no
 * connection stays open between calls. addHistory inserts or replaces a row stamped with the
 * current time, then deletes rows older than the 50 newest. getHistory rebuilds QuestionModel
 * objects from the rows. Failures are printed and swallowed, so callers get an unchanged or empty
 * result instead of an exception.
 */
package com.bravomex.question.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.ixronex.utils.ApplicationContextGetter;
import com.bravomex.common.data.QuestionModel;
import com.bravomex.common.data.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题浏览历史
 */
public class HistoryBrowseUtils {

    /**
     * Creates the single question table on first open. onUpgrade does nothing, so raising
     * DB_VERSION alone leaves an existing table unchanged.
     */
    public static class BrowseOpenHelper extends SQLiteOpenHelper {

        // constants
        public static final int DB_VERSION = 1;

        // table

        public static final String TABLE_QUESTION = "question"; // 保存的问题
        public static final String COLUMN_ID = "_id"; // id
        public static final String COLUMN_TITLE = "title"; // 标题
        public static final String COLUMN_DETAIL = "detail"; // 详情
        public static final String COLUMN_USER_ID = "userid"; // 用户id
        public static final String COLUMN_NICK_NAME = "nickName"; // 用户名称
        public static final String COLUMN_HEAD_IMAGE = "headImage"; // 用户头像
        public static final String COLUMN_STAGE = "stage"; // 阶段
        public static final String COLUMN_UPDATE_TIME = "update_time"; // 时间

        private static final String DB_NAME = "ids_browse.db";

        public BrowseOpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTables(db);
        }

        /**
         * Columns are created in the order that SELECT * returns them, and getHistory reads them
         * by index, so adding or reordering columns shifts every index there.
         */
        private void createTables(SQLiteDatabase db) {
            StringBuffer sqlBuffer = new StringBuffer();
            sqlBuffer.append("CREATE TABLE IF NOT EXISTS ");
            sqlBuffer.append(TABLE_QUESTION);
            sqlBuffer.append(" (");
            sqlBuffer.append(COLUMN_ID);
            // The question id is the primary key, which lets replace() overwrite an earlier visit
            // to the same question instead of adding a duplicate row.
            sqlBuffer.append(" VARCHAR(20) PRIMARY KEY NOT NULL,");
            sqlBuffer.append(COLUMN_TITLE);
            sqlBuffer.append(" VARCHAR(200),");
            sqlBuffer.append(COLUMN_DETAIL);
            sqlBuffer.append(" VARCHAR(200),");
            sqlBuffer.append(COLUMN_USER_ID);
            sqlBuffer.append(" VARCHAR(30),");
            sqlBuffer.append(COLUMN_NICK_NAME);
            sqlBuffer.append(" VARCHAR(40),");
            sqlBuffer.append(COLUMN_HEAD_IMAGE);
            sqlBuffer.append(" VARCHAR(200),");
            sqlBuffer.append(COLUMN_STAGE);
            sqlBuffer.append(" INTEGER,");
            sqlBuffer.append(COLUMN_UPDATE_TIME);
            sqlBuffer.append(" VARCHAR(30)");
            sqlBuffer.append(")");
            db.execSQL(sqlBuffer.toString());

        }
    }

    /**
     * Connection shared by every method. It is null between calls because each method closes it
     * before returning.
     */
    private BrowseOpenHelper openHelper = null;
    private SQLiteDatabase database = null;
    private static HistoryBrowseUtils sInstance = null;
    private static final int MAX_HISTORY_SIZE = 50;

    /**
     * The instance is built once under the class lock, and its helper uses the application context
     * rather than any screen's context.
     */
    public static HistoryBrowseUtils getInstance() {
        if (sInstance == null) {
            synchronized (HistoryBrowseUtils.class) {
                if (sInstance == null) {
                    sInstance = new HistoryBrowseUtils();
                }
            }
        }
        return sInstance;
    }

    private HistoryBrowseUtils() {
        openHelper = new BrowseOpenHelper(ApplicationContextGetter.getInstance().getApplication());
    }

    private SQLiteDatabase openDatabase() {
        if (database == null) {
            database = openHelper.getWritableDatabase();
        }
        return database;
    }

    private void closeDatabase() {
        if (database != null && database.isOpen()) {
            database.close();
            database = null;
        }
    }

    /**
     * The insert's result is dropped, and trimming still runs when the insert was rejected.
     * Running it second lets the new row count toward the 50.
     */
    public void addHistory(QuestionModel question) {
        insertQuestion(question);
        trimHistory();
    }

    /**
     * Returns false for a null question or one without an id or title. Otherwise it writes one row
     * inside a transaction. Detail is cut to its first 200 characters, so a 250-character detail
     * stores characters 0 to 199. User fields become blank, and stage becomes 0, when questionUser
     * is null. Returns true only when replace yields a row id rather than -1.
     */
    private boolean insertQuestion(QuestionModel question) {
        if (question == null || TextUtils.isEmpty(question.getQuestionId()) || TextUtils.isEmpty(question.title)) {
            return false;
        }
        long result = -1;
        try {
            database = openDatabase();
            database.beginTransaction();

            ContentValues values = new ContentValues();
            values.put(BrowseOpenHelper.COLUMN_ID, question.getQuestionId());
            values.put(BrowseOpenHelper.COLUMN_TITLE, question.title == null ? "" : question.title);
            values.put(BrowseOpenHelper.COLUMN_DETAIL, question.detail == null ? "" : (question.detail.length() < 200 ? question.detail : question.detail.substring(0, 200)));
            values.put(BrowseOpenHelper.COLUMN_USER_ID, question.questionUser == null ? "" : question.questionUser.userId);
            values.put(BrowseOpenHelper.COLUMN_NICK_NAME, question.questionUser == null ? "" : question.questionUser.nickName);
            values.put(BrowseOpenHelper.COLUMN_HEAD_IMAGE, question.questionUser == null ? "" : question.questionUser.headImage);
            values.put(BrowseOpenHelper.COLUMN_STAGE, question.questionUser == null ? 0 : question.questionUser.stage);
            values.put(BrowseOpenHelper.COLUMN_STAGE, question.questionUser == null ? 0 : question.questionUser.stage);
            values.put(BrowseOpenHelper.COLUMN_UPDATE_TIME, String.valueOf(System.currentTimeMillis()));

            // replace deletes any row with the same _id and inserts the new one, so revisiting a
            // question refreshes its update_time and moves it to the top.
            result = database.replace(BrowseOpenHelper.TABLE_QUESTION, null, values);

            // Reached only if replace did not throw; without this call, endTransaction rolls the
            // row back.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (database != null) {
                    // endTransaction must run before the connection is closed. It commits or rolls
                    // back depending on whether setTransactionSuccessful was reached.
                    database.endTransaction();
                    closeDatabase();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1 != result;
    }

    private void trimHistory() {
        try {
            database = openDatabase();
            // Deletes rows strictly older than the 50th newest time. With 52 rows, the inner query
            // takes the 50 newest times, the outer one picks the smallest of them, and the 2 older
            // rows go. With 50 or fewer rows the picked time is the oldest, so nothing is deleted.
            // An empty table gives NULL, which matches no row.
            database.execSQL("DELETE FROM " + BrowseOpenHelper.TABLE_QUESTION + " WHERE " + BrowseOpenHelper.COLUMN_UPDATE_TIME + " < "
                    + "(SELECT " + BrowseOpenHelper.COLUMN_UPDATE_TIME + " FROM "
                    + "(SELECT " + BrowseOpenHelper.COLUMN_UPDATE_TIME + " FROM " + BrowseOpenHelper.TABLE_QUESTION + " ORDER BY " + BrowseOpenHelper.COLUMN_UPDATE_TIME
                    + " DESC LIMIT " + MAX_HISTORY_SIZE + ")" + " ORDER BY " + BrowseOpenHelper.COLUMN_UPDATE_TIME + " ASC LIMIT 1)");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                closeDatabase();
            } catch (Exception e) {
            }
        }
    }

    public List<QuestionModel> getHistory() {
        Cursor cursor = null;
        List<QuestionModel> list = new ArrayList<>();
        try {
            database = openDatabase();
            // Newest first, at most 50 rows, even if an earlier trim failed and more rows exist.
            cursor = database.rawQuery("SELECT * FROM " + BrowseOpenHelper.TABLE_QUESTION + " ORDER BY " + BrowseOpenHelper.COLUMN_UPDATE_TIME + " DESC LIMIT " + MAX_HISTORY_SIZE, null);
            if (cursor != null) {
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    QuestionModel question = new QuestionModel();
                    // Every returned item gets a fresh UserModel, so questionUser is never null
                    // here. update_time at index 7 is not read back.
                    question.questionUser = new UserModel();
                    question.questionId = cursor.getString(0);
                    question.title = cursor.getString(1);
                    question.detail = cursor.getString(2);
                    question.questionUser.userId = cursor.getString(3);
                    question.questionUser.nickName = cursor.getString(4);
                    question.questionUser.headImage = cursor.getString(5);
                    question.questionUser.stage = cursor.getInt(6);
                    list.add(question);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
                closeDatabase();
            } catch (Exception e) {
            }
        }
        return list;
    }
}
