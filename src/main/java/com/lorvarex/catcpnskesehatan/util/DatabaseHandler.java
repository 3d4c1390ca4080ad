/*
 * Stores favourites in one SQLite table of name, path and category, with no key or uniqueness
 * constraint; rows are looked up and deleted by name. The helper opens the database on the first
 * getReadableDatabase or getWritableDatabase call and creates the table then. Raising the version
 * drops the table, which loses every saved favourite.
 */
package com.lorvarex.catcpnskesehatan.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorvarex.catcpnskesehatan.entity.ContentEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the favourite documents in one table.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "catcpnskesehatan.db";
    private static final String TABLE_FAVORITE = "favorite";
    private static final String KEY_NAME = "name";
    private static final String KEY_PATH = "path";
    private static final String KEY_CATEGORY = "category";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_FAVORITE + " (" + KEY_NAME + " TEXT, "
                + KEY_PATH + " TEXT, " + KEY_CATEGORY + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITE);
        onCreate(db);
    }

    /**
     * Returns every row whose name matches exactly. There can be more than one, because inserts do
     * not check for duplicates; a non-empty result means the entry is a favourite. The cursor
     * columns follow the SELECT order: 0 name, 1 path, 2 category.
     */
    public List<ContentEntity> getFavRow(String name) {
        List<ContentEntity> list = new ArrayList<ContentEntity>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT " + KEY_NAME + ", " + KEY_PATH + ", "
                + KEY_CATEGORY + " FROM " + TABLE_FAVORITE + " WHERE " + KEY_NAME + " = ?", new String[]{name});
        while (cursor.moveToNext()) {
            ContentEntity contentEntity = new ContentEntity();
            contentEntity.setName(cursor.getString(0));
            contentEntity.setPath(cursor.getString(1));
            contentEntity.setCategory(cursor.getString(2));
            list.add(contentEntity);
        }
        cursor.close();
        return list;
    }

    /**
     * Each call inserts a new row, so adding the same entry twice gives two rows. The images and
     * the icon are not stored.
     */
    public void AddtoFavorite(ContentEntity contentEntity) {
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, contentEntity.getName());
        values.put(KEY_PATH, contentEntity.getPath());
        values.put(KEY_CATEGORY, contentEntity.getCategory());
        getWritableDatabase().insert(TABLE_FAVORITE, null, values);
    }

    public void RemoveFav(String name) {
        // Deletes every row with that name, duplicates included.
        getWritableDatabase().delete(TABLE_FAVORITE, KEY_NAME + " = ?", new String[]{name});
    }
}
