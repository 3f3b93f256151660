/*
 * Stores favourite wallpapers in a local SQLite table with an auto-incremented id, a title, a
 * small image and an optional large image. Rows are added with addToFav and listed with
 * getAllFavData. They are looked up and removed by title, so the title acts as the key for the
 * favourite checks.
 */
package com.tallevia.naturalwallpaper.Classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "Db_Wallpaper.db";
    public static final String _ID = "ID";
    public static final String TITLE = "TITLE";
    public static final String IMAGE_SML = "IMAGE_SML";
    public static final String IMAGE = "IMAGE";
    public static final String TABLE_FAV = "table_fav";

    public DatabaseHelper(Context context) {
        // Schema version 1; raising this number makes the framework call onUpgrade.
        super(context, DATABASE_NAME, null, 1);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE_FAV + "(ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                TITLE + " TEXT NOT NULL," + IMAGE_SML + " TEXT NOT NULL," + IMAGE + " TEXT)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the table and builds it again, so an upgrade discards every saved favourite.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAV);
        onCreate(db);
    }


    public boolean addToFav(String title, String image_sml, String image) {

        ContentValues values = new ContentValues();
        values.put(TITLE, title);
        values.put(IMAGE_SML, image_sml);
        values.put(IMAGE, image);
        // insert returns -1 when the row cannot be written, for example when title or image_sml is
        // null and breaks a NOT NULL column.
        long result = this.getWritableDatabase().insert(TABLE_FAV, null, values);

        if (result == -1)
            return false;
        else
            return true;

    }

    public Cursor getAllFavData() {

        SQLiteDatabase db = this.getWritableDatabase();
        // The caller owns the returned cursor and must close it.
        return db.rawQuery("SELECT  * FROM " + TABLE_FAV, null);

    }

    public void removeToFav(String title) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every row with this title, so duplicates added earlier all go at once.
        db.delete(TABLE_FAV, TITLE + "=?", new String[]{String.valueOf(title)});

    }

    public boolean isFavourite(String title) {

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT  * FROM " + TABLE_FAV + " where " + TITLE + "=?", new String[]{String.valueOf(title)});
        if (res.getCount() > 0) {
            res.close();
            return true;
        }
        res.close();
        return false;
    }
}
