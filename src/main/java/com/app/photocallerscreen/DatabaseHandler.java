/*
 * Keeps the contact-photo table in SQLite. Each row has an auto-assigned id, a name, a phone
 * number and a photo file path. Rows are added, fetched and deleted by exact phone-number text, so
 * callers must pass the number in the same form in which it was stored.
 */
package com.app.photocallerscreen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.photocallerscreen.model.ContactData;

/**
 * Stores the photo chosen for a phone number. Numbers are kept in the 10-digit form that the
 * contact list and the incoming screen both use.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this value makes onUpgrade run, and it drops the table together with every stored
     * photo path.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "contactsManager";
    private static final String TABLE_CONTACTS = "contacts";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_PH_NO = "phone_number";
    private static final String KEY_PHOTO = "photo_path";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // An INTEGER PRIMARY KEY column is SQLite's rowid, so ids are assigned on insert.
        // phone_number has no unique constraint, so adding a number that is already stored creates
        // a second row.
        db.execSQL("CREATE TABLE " + TABLE_CONTACTS + " (" + KEY_ID + " INTEGER PRIMARY KEY, "
                + KEY_NAME + " TEXT, " + KEY_PH_NO + " TEXT, " + KEY_PHOTO + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
        // The table is recreated empty after the drop. No rows are carried across versions.
        onCreate(db);
    }

    /**
     * The ContactData id is not written, so SQLite chooses the key.
     */
    public void addContact(ContactData contact) {
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, contact.getName());
        values.put(KEY_PH_NO, contact.getPhoneNumber());
        values.put(KEY_PHOTO, contact.getPhotoPath());
        getWritableDatabase().insert(TABLE_CONTACTS, null, values);
    }

    /**
     * Returns the first entry stored for the number, or null when there is none.
     */
    public ContactData getContact(String phoneNumber) {
        // The number is bound through the ? argument, so it is compared as plain text. For
        // example, "+15551234567" does not match a stored "5551234567".
        Cursor cursor = getReadableDatabase().query(TABLE_CONTACTS,
                new String[]{KEY_ID, KEY_NAME, KEY_PH_NO, KEY_PHOTO},
                KEY_PH_NO + " = ?", new String[]{phoneNumber}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Column indexes follow the projection order: id, name, number, photo path.
            return new ContactData(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3));
        } finally {
            // The finally block closes the cursor on both the empty and the found return.
            cursor.close();
        }
    }

    /**
     * Every row holding that exact number is removed, duplicates included. A number that is not
     * stored changes nothing.
     */
    public void deleteContact(String phoneNumber) {
        getWritableDatabase().delete(TABLE_CONTACTS, KEY_PH_NO + " = ?", new String[]{phoneNumber});
    }
}
