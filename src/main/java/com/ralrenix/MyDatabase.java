/*
 * Creates a single purchases table the first time the database file is opened, and insertValue
 * appends one row per call holding the item text, the date text and an image value. SQLite fills
 * the id column itself, and the insert goes through the writable database that SQLiteOpenHelper
 * opens on demand.
 */
package com.ralrenix;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local store of the gifts tapped on MeetDeveloper, one row each.
 */
public class MyDatabase extends SQLiteOpenHelper {
    public static final String tablename = "purchases";
    public static final String KEY_ID = "id";
    public static final String purchaseitem = "item";
    public static final String purchasedate = "date";
    public static final String image1 = "image";

    public MyDatabase(Context context) {
        super(context, "purchases.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because id is AUTOINCREMENT, the ids of deleted rows are never handed out again. This
        // statement runs only when the database file does not exist yet, so changing it does not
        // alter a table that was already created.
        db.execSQL("CREATE TABLE " + tablename + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + purchaseitem + " TEXT, " + purchasedate + " TEXT, " + image1 + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is only version 1.
    }

    /** Returns the new row's id, or -1 when the insert failed. */
    public long insertValue(String item, String date, int image) {
        ContentValues values = new ContentValues();
        values.put(purchaseitem, item);
        values.put(purchasedate, date);
        values.put(image1, image);
        return getWritableDatabase().insert(tablename, null, values);
    }
}
