/*
 * Stores and reads rows of the user_info table, one row per user id; UserManager uses it for its
 * reads and writes. Each data method takes a reference with openDatabase, runs its query or its
 * write, and releases the reference with closeDatabase in finally. Writes run inside a
 * transaction. The db field and the open counter are shared by all methods. The helper is built in
 * getInstance, so getInstance must run before any other call. Write methods count as successful
 * when no exception occurs and no -1 comes back. Read methods give null or an empty list when no
 * row matches.
 */
package com.bravomex.common.user;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ixronex.utils.ApplicationContextGetter;
import com.bravomex.common.utils.TDebug;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide single instance for the user_info table. Every public method is synchronized on
 * it, and each one opens and then releases the shared connection through a
 * reference count.
 */
public class UserDao {

    private static final String TAG = "CourseDao";

    /**
     * The single instance, created on the first getInstance call under the class lock of that
     * static synchronized method.
     */
    private static UserDao userDao = null;

    /**
     * Static and created once, together with the instance; openDatabase gets the writable
     * connection from it.
     */
    private static UserDBOpenHelper helper;

    /**
     * Connection shared by all methods. It is set on the first open and closed when the counter
     * falls back to zero. While the count stays above zero, openDatabase returns this same object
     * to every caller.
     */
    private SQLiteDatabase db;

    /**
     * Number of callers now holding the connection. Example: two opens give 1, then 2, and only
     * the first one opens. Two closes give 1, then 0, and only the second one closes.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();

    // 表名
    public static final String TABLE_USER_INFO = "user_info";

    // 用户信息表字段
    /**
     * 用户id
     */
    public static final String COLUMN_UINFO_UID = "userid";

    /**
     * 用户sign值
     */
    public static final String COLUMN_UINFO_SIGN = "sign";

    /**
     * 呢称
     */
    public static final String COLUMN_UINFO_NICKNAME = "nickname";

    /**
     * 手机号
     */
    public static final String COLUMN_UINFO_TEL = "tel";

    /**
     * 邮箱
     */
    public static final String COLUMN_UINFO_EMAIL = "email";

    /**
     * 描述
     */
    public static final String COLUMN_UINFO_DESCRIBE = "describe";

    /**
     * 头像url
     */
    public static final String COLUMN_UINFO_AVATARURL = "avatar_url";

    /**
     * 答题认证状态
     */
    public static final String COLUMN_UINFO_ANSWERAUTH = "answer_auth";

    private UserDao() {

    }

    /**
     * The instance and the helper are both set inside one null check, so the helper is built once.
     * It uses the application from ApplicationContextGetter, which must be available by the first
     * call.
     */
    public static synchronized UserDao getInstance() {
        if (null == userDao) {
            TDebug.errorTagged(TAG, "UserDao Create");
            userDao = new UserDao();
            helper = new UserDBOpenHelper(
                    ApplicationContextGetter.getInstance().getApplication());
        }
        return userDao;
    }

    /***
     * 打开数据库记数方式
     */
    public synchronized SQLiteDatabase openDatabase() {
        try {
            // The count rises before opening. A nested call in the same thread gets through
            // because this lock is reentrant, and it sees a value above 1 and reuses db.
            int value = mOpenCounter.incrementAndGet();
            TDebug.errorTagged(TAG, "开---value" + value);
            if (value == 1) {
                // Opening new database
                db = helper.getWritableDatabase();
                TDebug.errorTagged(TAG, "用户db打开成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
            TDebug.errorTagged(TAG, "数据库开启异常" + e.toString());
        }

        // Returns the shared connection. After the first open, every caller gets this same object
        // until the count returns to zero.
        return db;

    }

    /***
     * 关闭数据库记数方式
     */
    public synchronized void closeDatabase() {
        try {
            int value = mOpenCounter.decrementAndGet();
            TDebug.errorTagged(TAG, "关---value" + value);
            // Only the release that takes the count to zero closes the connection; the isOpen
            // check skips one that is already closed.
            if (value == 0) {
                // Closing database
                if (db != null && db.isOpen()) {
                    db.close();
                    TDebug.errorTagged(TAG, "用户db关闭成功");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            TDebug.errorTagged(TAG, "数据库关闭异常" + e.toString());
        }

    }

    /**
     * 保存用户数据
     */
    public synchronized boolean addUserInfo(UserInfo info) {
        if (null == info) {
            return false;
        }
        // -1 is what SQLiteDatabase.replace returns on failure. It also stays here if an exception
        // is thrown first, so both cases end in false.
        long k = -1;
        try {
            db = openDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(COLUMN_UINFO_UID, info.uid);
            values.put(COLUMN_UINFO_SIGN, info.sign);
            values.put(COLUMN_UINFO_NICKNAME, info.nickName);
            values.put(COLUMN_UINFO_TEL, info.tel);
            values.put(COLUMN_UINFO_EMAIL, info.email);
            values.put(COLUMN_UINFO_DESCRIBE, info.describe);
            values.put(COLUMN_UINFO_AVATARURL, info.headImg);
            values.put(COLUMN_UINFO_ANSWERAUTH, info.answerAuth);
            // replace inserts the row, or replaces any row that would break a uniqueness
            // constraint of the table. Saving the same uid again overwrites it only if the schema
            // declares such a constraint.
            k = db.replace(TABLE_USER_INFO, null, values);
            // Without this mark, endTransaction in finally would roll the write back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The transaction ends while the connection is still held, so closeDatabase comes
                // after it; any exception here is ignored.
                db.endTransaction();
                closeDatabase();
            } catch (Exception e) {
            }
        }
        if (-1 != k) {
            return true;
        }
        return false;
    }

    /**
     * 查看用户登陆时的信息
     */
    public synchronized UserInfo getUserInfo(String uid) {
        Cursor cursor = null;
        UserInfo user = null;
        try {
            db = openDatabase();
            // Selects all columns of the rows with this uid; only the first row is read.
            cursor = db.query(TABLE_USER_INFO, null, COLUMN_UINFO_UID + "=?",
                    new String[]{uid}, null, null, null);
            // moveToFirst is false on an empty result, which leaves user null.
            if (null != cursor && cursor.moveToFirst()) {
                user = new UserInfo();
                user.uid = cursor.getString(cursor
                        .getColumnIndex(COLUMN_UINFO_UID));
                user.sign = cursor.getString(cursor
                        .getColumnIndex(COLUMN_UINFO_SIGN));
                user.email = cursor.getString(cursor
                        .getColumnIndex(COLUMN_UINFO_EMAIL));
                user.nickName = cursor.getString(cursor
                        .getColumnIndex(COLUMN_UINFO_NICKNAME));
                user.tel = cursor.getString(cursor
                        .getColumnIndex(COLUMN_UINFO_TEL));
                user.email = cursor.getString(cursor
                        .getColumnIndex(COLUMN_UINFO_EMAIL));
                user.describe = cursor.getString(cursor
                        .getColumnIndex(COLUMN_UINFO_DESCRIBE));
                user.headImg = cursor.getString(cursor
                        .getColumnIndex(COLUMN_UINFO_AVATARURL));
                // Read as int, to match the int that addUserInfo stores.
                user.answerAuth = cursor.getInt(cursor
                        .getColumnIndex(COLUMN_UINFO_ANSWERAUTH));
            }
        } catch (Exception e) {
            TDebug.errorTagged(TAG, e.toString());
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
        // Null when no row matches or the query fails before a row is read.
        return user;
    }

    /***
     * 查看用户信息
     */
    public synchronized UserInfo findUserInfo(String uid) {
        Cursor cursor = null;
        UserInfo user = null;
        // Unlike getUserInfo, a null or empty uid returns null at once, without touching the
        // counter.
        if (TextUtils.isEmpty(uid)) {
            return user;
        }
        try {
            db = openDatabase();
            cursor = db.query(TABLE_USER_INFO, null, COLUMN_UINFO_UID + "=?",
                    new String[]{uid}, null, null, null);
            if (null != cursor && cursor.moveToFirst()) {
                user = new UserInfo();
                // Taken from the argument rather than the row; the query's "=" filter makes the
                // two match.
                user.uid = uid;
                user.sign = cursor.getString(cursor
                        .getColumnIndex(COLUMN_UINFO_SIGN));
                user.email = cursor.getString(cursor
                        .getColumnIndex(COLUMN_UINFO_EMAIL));
                user.nickName = cursor.getString(cursor
                        .getColumnIndex(COLUMN_UINFO_NICKNAME));
                user.tel = cursor.getString(cursor
                        .getColumnIndex(COLUMN_UINFO_TEL));
                user.email = cursor.getString(cursor
                        .getColumnIndex(COLUMN_UINFO_EMAIL));
                user.describe = cursor.getString(cursor
                        .getColumnIndex(COLUMN_UINFO_DESCRIBE));
                user.headImg = cursor.getString(cursor
                        .getColumnIndex(COLUMN_UINFO_AVATARURL));
                user.answerAuth = cursor.getInt(cursor
                        .getColumnIndex(COLUMN_UINFO_ANSWERAUTH));
            }
        } catch (Exception e) {
            TDebug.errorTagged(TAG, e.toString());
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
        return user;
    }

    /**
     * Collects the sign column of every row, one entry per row. Returns an empty list when there
     * are no rows or the query fails.
     */
    public synchronized List<String> findAllSign() {
        Cursor cursor = null;
        List<String> mList = new ArrayList<>();
        try {
            db = openDatabase();
            cursor = db.query(TABLE_USER_INFO, new String[]{COLUMN_UINFO_SIGN}, null, null, null, null, null);
            if (null != cursor) {
                // The cursor starts before the first row, so moveToNext visits each row once.
                while (cursor.moveToNext()) {
                    mList.add(cursor.getString(cursor.getColumnIndex(COLUMN_UINFO_SIGN)));
                }
            }
        } catch (Exception e) {
            TDebug.errorTagged(TAG, e.toString());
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
        return mList;
    }

    /**
     * Single-column update on any table, matching rows by the userid column, so tableName must
     * have that column. Example: update(TABLE_USER_INFO, COLUMN_UINFO_NICKNAME, "x", "42") sets
     * nickname to x where userid is 42.
     */
    public synchronized boolean update(String tableName, String columnName,
                                       String key, String uid) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        long k = -1;
        try {
            db = openDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(columnName, key);
            k = db.update(tableName, values, COLUMN_UINFO_UID + "=?",
                    new String[]{uid});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
                closeDatabase();
            } catch (Exception e) {
            }
        }
        // update returns the number of changed rows and never -1, so k stays -1 only after an
        // exception. A uid with no row gives 0 and still returns true.
        if (-1 != k) {
            return true;
        }
        return false;
    }

    /**
     * Same steps as the String overload, storing an int value.
     */
    public synchronized boolean update(String tableName, String columnName,
                                       int key, String uid) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        long k = -1;
        try {
            db = openDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(columnName, key);
            k = db.update(tableName, values, COLUMN_UINFO_UID + "=?",
                    new String[]{uid});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
                closeDatabase();
            } catch (Exception e) {
            }
        }
        if (-1 != k) {
            return true;
        }
        return false;
    }


    public synchronized boolean update(String tableName, String columnName,
                                       boolean key, String uid) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        long k = -1;
        try {
            db = openDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            // SQLite has no boolean type, so true is stored as 1 and false as 0.
            values.put(columnName, key ? 1 : 0);
            k = db.update(tableName, values, COLUMN_UINFO_UID + "=?",
                    new String[]{uid});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
                closeDatabase();
            } catch (Exception e) {
            }
        }
        if (-1 != k) {
            return true;
        }
        return false;
    }


    /**
     * 根据uid删除用户的信息
     */
    public synchronized boolean deleteUserInfo(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        long k = -1;
        try {
            db = openDatabase();
            db.beginTransaction();
            // Deletes every row with this uid. delete returns a row count, so as with update the
            // result is false only after an exception.
            k = db.delete(TABLE_USER_INFO, COLUMN_UINFO_UID + "=?",
                    new String[]{uid});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
                closeDatabase();
            } catch (Exception e) {
            }
        }
        if (-1 != k) {
            return true;
        }
        return false;
    }

    /**
     * 删除所有用户信息
     */
    public synchronized boolean deleteUserInfos() {
        long k = -1;
        try {
            db = openDatabase();
            db.beginTransaction();
            // A null where clause deletes all rows of the table.
            k = db.delete(TABLE_USER_INFO, null, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
                closeDatabase();
            } catch (Exception e) {
            }
        }
        return -1 != k;
    }

    /**
     * Releases one reference, and only while the connection is open. This method is
     * synchronized, like the others.
     */
    public synchronized void closeDB() {
        try {
            // Releases at most one reference. When the connection is closed or was never opened,
            // the counter stays as it is.
            if (db != null && db.isOpen()) {
                closeDatabase();
            }
        } catch (Exception e) {
        }
    }
}
