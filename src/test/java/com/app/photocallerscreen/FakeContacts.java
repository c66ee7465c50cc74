/*
 * Answers contacts queries in tests from a static in-memory list: add() appends rows, query()
 * builds a cursor from the Uri's path segments and records it in OPENED, and onCreate() empties
 * OPENED but keeps the contacts. It serves the contact list, one contact's numbers, one contact's
 * photo and the names that own a number; writes change nothing.
 */
package com.app.photocallerscreen;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contacts provider for the tests: each contact has an id, a name, an optional photo
 * and its numbers. It answers the contact list, the numbers of a contact, a contact's photo and
 * the lookup of a number.
 */
public class FakeContacts extends ContentProvider {

    /**
     * Row layout is {id, name, photo bytes or null, String[] numbers}; rows() reads it by index 0
     * to 3, so add() must keep that order.
     */
    static final List<Object[]> CONTACTS = new ArrayList<>();
    /** Every cursor handed out since the provider was created. */
    static final List<Cursor> OPENED = new ArrayList<>();

    /** Adds a contact; photo may be null. */
    static void add(String id, String name, byte[] photo, String... numbers) {
        CONTACTS.add(new Object[]{id, name, photo, numbers});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Projection, selection text and sort order are ignored; only the Uri and the first
        // selection argument shape the answer.
        Cursor cursor = rows(uri, selectionArgs);
        OPENED.add(cursor);
        return cursor;
    }

    private static Cursor rows(Uri uri, String[] selectionArgs) {
        List<String> path = uri.getPathSegments();
        if (path.get(0).equals("phone_lookup")) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME});
            for (Object[] c : CONTACTS) {
                for (String number : (String[]) c[3]) {
                    // The decoded segment must equal a stored number exactly; a number listed
                    // under two contacts gives two name rows.
                    if (number.equals(path.get(1))) {
                        cursor.addRow(new Object[]{c[1]});
                    }
                }
            }
            return cursor;
        }
        if (path.get(0).equals("data")) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            for (Object[] c : CONTACTS) {
                // The contact id comes from selectionArgs[0]; null or empty arguments throw.
                if (c[0].equals(selectionArgs[0])) {
                    for (String number : (String[]) c[3]) {
                        cursor.addRow(new Object[]{number});
                    }
                }
            }
            return cursor;
        }
        // Tested after the two names above, so a three-segment lookup or data Uri keeps its own
        // answer; the middle segment is the id, as in contacts/7/photo, and a contact without a
        // photo gives an empty cursor.
        if (path.size() == 3) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts.Photo.PHOTO});
            for (Object[] c : CONTACTS) {
                if (c[0].equals(path.get(1)) && c[2] != null) {
                    cursor.addRow(new Object[]{c[2]});
                }
            }
            return cursor;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_ID,
                ContactsContract.Contacts.HAS_PHONE_NUMBER});
        for (Object[] c : CONTACTS) {
            // HAS_PHONE_NUMBER is the string 1 when the contact has any number, else 0; PHOTO_ID
            // is always null.
            cursor.addRow(new Object[]{c[0], c[1], null, ((String[]) c[3]).length > 0 ? "1" : "0"});
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        OPENED.clear();
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Insert, delete and update store nothing and report null or zero rows.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
