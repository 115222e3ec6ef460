/*
 * Opens and versions one SQLite file through a shared SQLiteOpenHelper, and offers column readers
 * that tolerate null values and errors when rows are parsed. Callers reach the database through
 * getInstance or the static shortcuts, and all of them go through the same cached helper. On first
 * creation the ua table is built, then the same stepwise upgrade path as onUpgrade runs, so a
 * fresh install and an upgraded one end at the same schema.
 */
package com.cyvaza.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Db  extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "data.db";
    private static final int DATABASE_VERSION = 1;
    private static Db instance = null;

    /**
     * Lazily creates the one shared helper. It is synchronized so two threads calling at once
     * cannot both build one, and the context of the first caller is the one kept.
     */
    public synchronized static Db getInstance(Context context) {
        if (instance == null) {
            instance = new Db(context);
        }

        return instance;
    }

    public Db(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Returns the column's text, or an empty string when the value is SQL NULL or any exception is
     * thrown, such as for an unknown column name, so callers never get null.
     */
    public static String getString(Cursor cursor, String fieldName) {
        try {
            String str = cursor.getString(cursor.getColumnIndex(fieldName));
            if (str == null) {
                return "";
            } else {
                return str;
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Any exception yields 0, so a missing column and a stored 0 read the same.
     */
    public static int getInt(Cursor cursor, String fieldName) {
        try {
            return cursor.getInt(cursor.getColumnIndex(fieldName));
        } catch (Exception e) {
            return 0;
        }
    }

    public static float getFloat(Cursor cursor, String fieldName) {
        try {
            return cursor.getFloat(cursor.getColumnIndex(fieldName));
        } catch (Exception e) {
            return 0;
        }
    }

    public static SQLiteDatabase getWritableDatabase(Context context) {
        return getInstance(context).getWritableDatabase();
    }

    public static SQLiteDatabase getReadableDatabase(Context context) {
        return getInstance(context).getReadableDatabase();
    }

    /**
     * Closes the shared helper but keeps the instance cached, so a later getWritableDatabase or
     * getReadableDatabase call opens the database again.
     */
    public static void close(Context context) {
        getInstance(context).close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // run all database updates to the current version

        upgradeToVersion1(db);
        // Replays the version steps from 1, so a new database also gets every later change. With
        // DATABASE_VERSION at 1 the loop runs no steps.
        onUpgrade(db, 1, DATABASE_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // upgrade one version at a time until we reach the current version
        for (int version = oldVersion; version < newVersion; version++) {
            // Each pass applies the step from version to version+1. For example, old 1 and new 3
            // run upgradeToVersion2 and then upgradeToVersion3; a version with no case is passed
            // over.
            switch (version) {
                case 1:
                    upgradeToVersion2(db);
                    break;
                case 2:
                    upgradeToVersion3(db);
                    break;
            }
        }
    }

    // called when database is created for the first time.
    private void upgradeToVersion1(SQLiteDatabase db) {
        // type and add_time are integers and ua is a float, all defaulting to 0; SQLite assigns
        // id.
        String SQL = "CREATE TABLE ua (";
        SQL += "id INTEGER PRIMARY KEY AUTOINCREMENT,";
        SQL += "type INTEGER DEFAULT 0,";
        SQL += "ua FLOAT DEFAULT 0,";
        SQL += "add_time INTEGER DEFAULT 0";

        db.execSQL(SQL + ");");
    }

    // called when upgrading from version 1 to version 2
    private void upgradeToVersion2(SQLiteDatabase db) {
    }

    // called when upgrading from version 2 to version 3
    private void upgradeToVersion3(SQLiteDatabase db) {
    }
}
