package com.drabefen.phone.standin;

/*
 * Stands in for the phone's contacts provider (ContactsContract, authority "com.android.contacts"),
 * which Robolectric does not have: the contacts a test puts on the phone with add(name, number),
 * one phone number each, answered to queries of ContactsContract.CommonDataKinds.Phone.CONTENT_URI
 * with the columns asked for (contact_id, display_name, data1 = the number). A contact the app adds
 * (a raw contact, then its name and number rows) joins them. install() registers it for the
 * running test.
 */

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class PhoneContactsStandIn extends ContentProvider {

    private final List<Object[]> contacts = new ArrayList<>();

    /**
     * The phone's contacts provider for the running test, empty.
     */
    public static PhoneContactsStandIn install() {
        return Robolectric.setupContentProvider(PhoneContactsStandIn.class, ContactsContract.AUTHORITY);
    }

    /**
     * A contact with one phone number.
     */
    public synchronized PhoneContactsStandIn add(String name, String number) {
        contacts.add(new Object[]{(long) contacts.size() + 1, name, number});
        return this;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Selection, its arguments and sort order are ignored, so every contact comes back in the
     * order added; the platform's contacts provider filters and sorts by them.
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        if (!uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
            return null;
        }
        String[] columns = projection != null ? projection : new String[]{
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        MatrixCursor cursor = new MatrixCursor(columns);
        // A raw contact the app added with no number row is listed too, with a null number,
        // whereas the platform's Phone view lists only phone-number rows.
        for (Object[] contact : contacts) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = value(contact, columns[i]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private static Object value(Object[] contact, String column) {
        if (ContactsContract.CommonDataKinds.Phone.CONTACT_ID.equals(column)) {
            return contact[0];
        } else if (ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME.equals(column)) {
            return contact[1];
        } else if (ContactsContract.CommonDataKinds.Phone.NUMBER.equals(column)) {
            return contact[2];
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        if (uri.equals(ContactsContract.RawContacts.CONTENT_URI)) {
            add(null, null);
            return ContentUris.withAppendedId(uri, contacts.size());
        }
        Object[] contact = contacts.get(values.getAsLong(ContactsContract.Data.RAW_CONTACT_ID).intValue() - 1);
        // a name row or a number row, each holding its value in data1
        boolean name = ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(values.getAsString(ContactsContract.Data.MIMETYPE));
        contact[name ? 1 : 2] = values.getAsString(ContactsContract.Data.DATA1);
        return uri;
    }

    /**
     * Nothing is deleted here (nor updated, below), unlike the platform's contacts provider.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
