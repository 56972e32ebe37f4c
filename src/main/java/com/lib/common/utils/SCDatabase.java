/*
 * Keeps a small string cache keyed by name in a local SQLite database, reached through one shared
 * instance. init must run before any other call, since it builds the open helper; that helper
 * opens the database at once, which creates both tables on first run. updateCacheInfo checks
 * whether the key exists, then updates the row or inserts a new one, stamping each write with the
 * current UTC time. queryCache reads the cached text back. Each public and private method fetches
 * a database handle from the helper and closes it before returning.
 */
package com.lib.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class SCDatabase {

    /**
     * Built once when the class loads; shareObject hands out this same instance to every caller.
     */
    private static final SCDatabase signal = new SCDatabase();


    private static String SYSTEM_CACHE_TABLE = "SC_SYSTEM_CACHE";
    /**
     * The key is the primary key, so the table holds at most one row per key; inserting an
     * existing key throws SQLException, which is why updates go through the existence check.
     */
    private static String CREATE_SYSTEM_CACHE_TABLE =
            "CREATE TABLE if not exists `SC_SYSTEM_CACHE` (\n" +
            "  `key` VARCHAR(64) NOT NULL,\n" +
            "  `cache` VARCHAR(1024),\n" +
            "  `date` VARCHAR(32),\n" +
            "  PRIMARY KEY (`key`));";

    private static String DOWNLOAD_TABLE = "CREATE_DOWNLOAD_TABLE";
    /**
     * Rows are unique by url, the primary key.
     */
    private static String CREATE_DOWNLOAD_TABLE =
            "CREATE TABLE `CREATE_DOWNLOAD_TABLE` (\n" +
                    "  `url` VARCHAR(1024) NOT NULL,\n" +
                    "  `status` INT,\n" +
                    "  `local` VARCHAR(1024),\n" +
                    "  `key` VARCHAR(64) ,\n" +
                    "  `date` VARCHAR(64) ,\n" +
                    "  PRIMARY KEY (`url`));";


    /**
     * Stays null until init runs, so calling any database method before init throws
     * NullPointerException.
     */
    private SCSQLiteDatabase mDatabase;
    private static String TAG = "SCDatabase";

    public static SCDatabase shareObject() {
        return signal;
    }

    public void init(Context context) {
        mDatabase = new SCSQLiteDatabase(context);
    }

    public void deinit() {
        mDatabase.close();
    }

    /**
     * Upsert: the existence check runs first on its own handle, then the row is updated or
     * inserted. String.valueOf on a null String gives the text "null", so updateCacheInfo(k, null)
     * stores "null", not SQL NULL.
     */
    public void updateCacheInfo(String k, String c) {
        boolean exist = checkCacheExist(k);
        SQLiteDatabase db = mDatabase.getWritableDatabase();
        if (null != db) {
            if (exist) {
                // The update rewrites both the value and the timestamp; the key stays as it is.
                String sql = String.format("update %s set cache=?, date=? where key=?", SYSTEM_CACHE_TABLE);
                db.beginTransaction();
                db.execSQL(sql, new Object[]{String.valueOf(c), date(), String.valueOf(k)});
                db.setTransactionSuccessful();
                db.endTransaction();

            } else {
                insertCacheExist(k, c);
            }
            db.close();
        }
    }

    /**
     * Returns the cache column for the key, or null when no row matches or the query throws
     * SQLException.
     */
    public String queryCache(String k) {
        SQLiteDatabase db = mDatabase.getWritableDatabase();
        if (null != db) {
            Cursor cursor = null;
            String cache = null;
            try {
                String sql = String.format("select * from %s where key=?;", SYSTEM_CACHE_TABLE);
                cursor = db.rawQuery(sql, new String[]{String.valueOf(k)});
                // Keeps the last matching row, but the primary key allows at most one.
                while (cursor.moveToNext()) {
                    // The column is looked up by name because the query selects every column.
                    cache = cursor.getString(cursor.getColumnIndex("cache"));
                }
            } catch (SQLException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
                db.close();
            }
            return cache;
        }
        return null;
    }


    /**
     * Plain insert with no transaction; only called after the existence check has found no row.
     */
    private void insertCacheExist(String key, String cache) {
        SQLiteDatabase db = mDatabase.getWritableDatabase();
        if (null != db) {
            String sql = String.format("insert into %s (key, cache, date) values(?, ?, ?);", SYSTEM_CACHE_TABLE);
            db.execSQL(sql, new Object[]{String.valueOf(key), String.valueOf(cache), date()});
            db.close();
        }
    }

    private boolean checkCacheExist(String key) {

        SQLiteDatabase db = mDatabase.getReadableDatabase();
        if (null != db) {
            String sql = String.format("select * from %s where key=?;", SYSTEM_CACHE_TABLE);
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(key)});
            // Any matching row counts; with the primary key this is 0 or 1.
            boolean exist = cursor.getCount() > 0;
            cursor.close();
            db.close();
            return exist;
        }
        return false;
    }

    /**
     * Builds a fresh formatter on each call: four-digit year, month and day separated by dots,
     * then a 24-hour clock time, always in UTC.
     */
    private String date() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date(System.currentTimeMillis());
        return sdf.format(date);
    }

    /**
     * Opens the database file "livon.db" at schema version 1.
     */
    public class SCSQLiteDatabase extends SQLiteOpenHelper {

        public SCSQLiteDatabase(Context context) {
            super(context, "livon.db", null, 1);
            // Opening the database here, with an empty transaction, makes SQLite create the file
            // and run onCreate during init rather than on the first query.
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            db.endTransaction();
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            super.onConfigure(db);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                // Runs only when the file is first created; both tables come from the statements
                // above.
                db.execSQL(CREATE_SYSTEM_CACHE_TABLE);
                db.execSQL(CREATE_DOWNLOAD_TABLE);
            } catch (SQLException e) {
                e.printStackTrace();
                Log.d(TAG, "onCreate: FAILED ");
            }
            Log.d(TAG, "onCreate: SUCCESS ");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // At version 1 this only logs; it changes no tables.
            Log.d(TAG, "onUpgrade: ");
        }
    }


}
