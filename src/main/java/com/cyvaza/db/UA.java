/*
 * Maps rows of the ua table to plain objects and back, with insert, delete and list operations
 * that each fetch the database through the shared Db helper. Reading the list also trims the
 * table: it walks the rows newest first, keeps the first 20 as objects and deletes every older row
 * it passes.
 */
package com.cyvaza.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class UA {
    public int id = 0;
    public int type = 0;
    public float ua = 0;
    public int add_time = 0;

    public static int insert(Context context, UA result) {
        SQLiteDatabase db = Db.getInstance(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("type", result.type);
        values.put("ua", result.ua);
        values.put("add_time", result.add_time);
        // insert returns the new row id, or -1 if the insert failed; the id is narrowed to int and
        // also written back into result.
        result.id = (int) db.insert("ua", null, values);

        return result.id;
    }

    public static boolean delete(Context context, int id) {
        SQLiteDatabase db = Db.getInstance(context).getWritableDatabase();
        // The id travels as a bound string argument rather than being spliced into the SQL. The
        // method returns true whether or not a row matched.
        db.execSQL("delete from ua where id=?", new String[]{id + ""});
        return true;
    }

    public static boolean deleteAll(Context context) {
        SQLiteDatabase db = Db.getInstance(context).getWritableDatabase();
        db.execSQL("delete from ua", new String[]{});
        return true;
    }

    public static List<UA> getList(Context context) {
        List<UA> dataList = new ArrayList<UA>();
        SQLiteDatabase db = Db.getInstance(context).getReadableDatabase();
        // Rows come newest first by id, so the rows past the first 20 are the oldest. For example,
        // with ids 1..25 the list holds 25..6 and rows 5..1 are deleted.
        Cursor cursor = db.rawQuery("select * from ua order by id desc", new String[]{});

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            if (dataList.size() >= 20) {
                // keep only the newest 20 rows
                delete(context, Db.getInt(cursor, "id"));

            } else {

                dataList.add(parseRow(cursor));
            }

            cursor.moveToNext();
        }
        cursor.close();

        return dataList;
    }

    /**
     * Reads the cursor's current row; the Db helpers turn a missing or unreadable column into 0.
     */
    private static UA parseRow(Cursor cursor) {
        UA result = new UA();
        result.id = Db.getInt(cursor, "id");
        result.type = Db.getInt(cursor, "type");
        result.ua = Db.getFloat(cursor, "ua");
        result.add_time = Db.getInt(cursor, "add_time");

        return result;
    }
}
