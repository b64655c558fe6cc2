/*
 * Reads and edits the device phone book on BackgroundExecutor and hands the results to callbacks
 * on the UI thread. The HelperCallback operations go through run. run turns any exception into a
 * null result and drops the delivery when release was called after the job started or when no
 * callback is set. loadLocalContacts is a separate path to HelperLocalCallback that checks only
 * that this callback is still set. Methods that use the context field need the Context
 * constructor; the no-argument one leaves it null.
 */
package com.bravodex.meetingui.utils;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.bravodex.meetingui.dialog.LocalContactEditDialog;
import com.drabefen.fastmeetingcloud.BackgroundExecutor;
import com.drabefen.fastmeetingcloud.ContactsLoader;
import com.drabefen.fastmeetingcloud.PermissionUtils;
import com.drabefen.fastmeetingcloud.ThreadUtils;
import com.drabefen.nativeapi.adaptor.CallUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 读取手机通讯录：在后台线程查询，结果在主线程交给回调（需已获得 READ_CONTACTS 权限）
 */
public class PhoneContactHelper {

    public interface HelperLocalCallback {
        void onLocalContactsLoaded(List<CallUserInfo> contacts);
    }

    /**
     * Told on the main thread of what the helper read from or wrote to the phone book.
     */
    public interface HelperCallback {
        void onAsyncQueryContacts(List<CallUserInfo> contacts);

        void onContactsSyncCompleted(List<CallUserInfo> contacts);

        void onAddResult(CallUserInfo contact);

        /**
         * The contact's name changed; its number is the same.
         */
        void onUpdateResult(CallUserInfo contact);

        void onDeleteResult(CallUserInfo contact);
    }

    private HelperLocalCallback localCallback;
    private HelperCallback callback;
    /**
     * Null with the no-argument constructor; syncContacts and loadLocalContacts take their own
     * context instead.
     */
    private Context context;
    /**
     * Raised by release: results of reads and writes started before it are no longer delivered.
     */
    private int generation;

    public PhoneContactHelper() {
    }

    public PhoneContactHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setCallback(HelperCallback callback) {
        this.callback = callback;
    }

    /**
     * Reads the phone book in the background; without the read-contacts permission the list is
     * empty.
     */
    public void queryContacts() {
        // Without the permission no read is tried, and an empty list is delivered, not null.
        run(() -> PermissionUtils.hasPermission(context, Manifest.permission.READ_CONTACTS)
                ? ContactsLoader.readContacts(context) : Collections.<CallUserInfo>emptyList(),
                contacts -> callback.onAsyncQueryContacts(contacts));
    }

    /**
     * Reads the phone book again in the background (the caller holds the read-contacts
     * permission).
     */
    public void syncContacts(Context context) {
        Context appContext = context.getApplicationContext();
        // Uses the given context's application context, so this works with either constructor.
        run(() -> ContactsLoader.readContacts(appContext), contacts -> callback.onContactsSyncCompleted(contacts));
    }

    /**
     * Adds the contact unless the phone book already holds its number (the result is then null).
     */
    public void addContact(CallUserInfo contact) {
        // The duplicate check and the insert run in one background job; numbers match by exact
        // string, so a differently formatted number counts as new.
        run(() -> holds(contact.userPhoneNumber) ? null : insert(context, contact), result -> callback.onAddResult(result));
    }

    /**
     * Whether the phone book has this number; without the read-contacts permission it is not known to.
     */
    private boolean holds(String number) {
        // Without read permission nothing is known, so addContact goes on to insert; with it, the
        // whole phone book is read on each call.
        if (PermissionUtils.hasPermission(context, Manifest.permission.READ_CONTACTS)) {
            for (CallUserInfo known : ContactsLoader.readContacts(context)) {
                if (number.equals(known.userPhoneNumber)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Writes the new name and number over the original's. A name change keeps the contact's row
     * in the list (rows are matched by number) and goes to the callback; a changed number goes to
     * the listener, which reloads the list.
     */
    public void updateContact(CallUserInfo original, CallUserInfo updated,
                              LocalContactEditDialog.ResultListener listener) {
        run(() -> update(original, updated), result -> {
            // Example: original 555-1 "Ann" updated to 555-1 "Anna" goes to the callback; updated
            // to 555-2 it goes to the listener, or nowhere if the listener is null. A null result
            // goes to the callback as null.
            if (result != null && !TextUtils.equals(original.userPhoneNumber, result.userPhoneNumber)) {
                if (listener != null) {
                    listener.onAddAndUpdateResult(result);
                }
            } else {
                callback.onUpdateResult(result);
            }
        });
    }

    /**
     * Deletes the whole contact from the phone book.
     */
    public void deleteContact(CallUserInfo contact) {
        run(() -> {
            // Deletes every raw contact under this contact id, so the whole contact goes; if none
            // matched, the callback gets null.
            int count = context.getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI,
                    ContactsContract.RawContacts.CONTACT_ID + "=?", new String[]{String.valueOf(contact.id)});
            return count > 0 ? contact : null;
        }, result -> callback.onDeleteResult(result));
    }

    /**
     * Drops the results of reads and writes still running.
     */
    public void release() {
        // Pending jobs still run to completion; only their deliveries are dropped, because their
        // captured generation no longer matches.
        generation++;
    }

    /**
     * Adds the contact to the phone book on the calling thread.
     */
    public static boolean saveContact(Context context, CallUserInfo contact) {
        // Calls insert directly, with no duplicate check, no callback and no generation check;
        // false when insert gave null.
        return insert(context, contact) != null;
    }

    private interface Job<T> {
        T run() throws Exception;
    }

    private interface Result<T> {
        void deliver(T result);
    }

    private <T> void run(Job<T> job, Result<T> result) {
        // Captured on the caller's thread before the job is queued, so a release at any time
        // before delivery drops the result.
        int started = generation;
        BackgroundExecutor.getInstance().execute(() -> {
            T value;
            try {
                value = job.run();
            } catch (Exception e) {
                value = null;
            }
            // value is assigned in two places, so an effectively final copy is needed for the
            // lambda.
            T delivered = value;
            ThreadUtils.runOnUiThread(() -> {
                // Checked on the UI thread at delivery time, so a callback cleared, or a release
                // made, while the job ran stops the delivery.
                if (started == generation && callback != null) {
                    result.deliver(delivered);
                }
            });
        });
    }

    /**
     * A raw contact with a name and a mobile number, as the phone's contacts app adds one; null
     * when the provider refused it.
     */
    private static CallUserInfo insert(Context context, CallUserInfo contact) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // Null account type and name make a device-local raw contact; its result URI carries the
        // raw contact id.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());
        // The back-reference to index 0 fills RAW_CONTACT_ID with the id made by the first insert
        // in the same batch.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contact.userNickname)
                .build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, contact.userPhoneNumber)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                .build());
        ContentResolver resolver = context.getContentResolver();
        try {
            ContentProviderResult[] results = resolver.applyBatch(ContactsContract.AUTHORITY, ops);
            if (results.length == 0 || results[0].uri == null) {
                return null;
            }
            long rawContactId = ContentUris.parseId(results[0].uri);
            CallUserInfo added = new CallUserInfo();
            // Starts as the raw contact id and stays so if the lookup below finds no row.
            added.id = rawContactId;
            added.userNickname = contact.userNickname;
            added.userPhoneNumber = contact.userPhoneNumber;
            // The list keys contacts by their contact id, which the provider gives the raw contact.
            try (Cursor cursor = resolver.query(ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, rawContactId),
                    new String[]{ContactsContract.RawContacts.CONTACT_ID}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    added.id = cursor.getLong(0);
                }
            }
            return added;
        } catch (Exception e) {
            // Any exception here gives null, so saveContact returns false rather than throwing.
            return null;
        }
    }

    private CallUserInfo update(CallUserInfo original, CallUserInfo updated) throws Exception {
        // The contact id selects the data rows of every raw contact under that contact.
        String contactId = String.valueOf(original.id);
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // Renames every structured-name row of the contact; the count of this update is not
        // checked.
        ops.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                .withSelection(ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
                        new String[]{contactId, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE})
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, updated.userNickname)
                .build());
        // Matches only the phone row still holding the original number exactly as stored, so an
        // edit made elsewhere in the meantime leaves the count at zero.
        ops.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                .withSelection(ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=? AND "
                                + ContactsContract.CommonDataKinds.Phone.NUMBER + "=?",
                        new String[]{contactId, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, original.userPhoneNumber})
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, updated.userPhoneNumber)
                .build());
        ContentProviderResult[] results = context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        // No phone row with the original number: the contact was changed or deleted elsewhere.
        if (results.length < 2 || results[1].count == null || results[1].count == 0) {
            return null;
        }
        // Keeps the original's id with the new name and number.
        CallUserInfo result = new CallUserInfo();
        result.id = original.id;
        result.userNickname = updated.userNickname;
        result.userPhoneNumber = updated.userPhoneNumber;
        return result;
    }

    /**
     * 设为 null 后，正在进行的读取结果不再交付
     */
    public void setLocalCallback(HelperLocalCallback localCallback) {
        this.localCallback = localCallback;
    }

    public void loadLocalContacts(Context context) {
        Context appContext = context.getApplicationContext();
        // Not affected by release, and no permission check is made before reading.
        BackgroundExecutor.getInstance().execute(() -> {
            List<CallUserInfo> contacts = ContactsLoader.readContacts(appContext);
            ThreadUtils.runOnUiThread(() -> {
                if (localCallback != null) {
                    localCallback.onLocalContactsLoaded(contacts);
                }
            });
        });
    }
}
