/*
 * Turns the phone rows of the contacts provider into CallUserInfo entries in one pass of a single
 * query, with the cursor closed by try-with-resources.
 */
package com.drabefen.fastmeetingcloud;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.drabefen.nativeapi.adaptor.CallUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone's contacts (ContactsContract) as members to call into the meeting. Runs the
 * query on the calling thread.
 */
public final class ContactsLoader {

    private ContactsLoader() {
    }

    /**
     * Reads every phone number of the device contacts, one entry per number.
     */
    public static List<CallUserInfo> readContacts(Context context) {
        ContentResolver resolver = context.getContentResolver();
        List<CallUserInfo> contacts = new ArrayList<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        // The column indexes below follow this projection's order: 0 contact id, 1 name, 2 number.
        // A null cursor gives an empty list.
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, null)) {
            if (cursor == null) {
                return contacts;
            }
            while (cursor.moveToNext()) {
                CallUserInfo info = new CallUserInfo();
                // A contact with several numbers yields several entries that share the same id.
                info.id = cursor.getLong(0);
                info.userPhoneNumber = cursor.getString(2);
                String name = cursor.getString(1);
                // A missing name falls back to the number; rows without a number are skipped.
                info.userNickname = TextUtils.isEmpty(name) ? info.userPhoneNumber : name;
                if (!TextUtils.isEmpty(info.userPhoneNumber)) {
                    contacts.add(info);
                }
            }
        }
        return contacts;
    }
}
