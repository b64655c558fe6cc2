/*
 * Drives the phone meeting list. Device contacts are read on a background thread and merged on the
 * UI thread with those added by hand, and the view gets a fresh copy of the merged list each time.
 * Hand-added contacts live in a separate list, so each reload keeps them after the device
 * contacts. Loading needs READ_CONTACTS: without it start does nothing, and getLocalMember asks
 * the view to request it. Calls and hang-ups go to the engine's room state as arrays, and the view
 * shows or closes the call-out dialog.
 */
package com.drabefen.fastmeetingcloud;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.drabefen.fastmeetingcloud.contract.IPhoneMeetingContract;
import com.drabefen.nativeapi.adaptor.CallUserInfo;
import com.ixrodor.meeting.MeetingModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the phone meeting screen: loads the device contacts, with the contacts entered by
 * hand kept beside them, edits and deletes contacts of the list, and invites phone members into
 * the meeting or hangs them up through the engine.
 */
public class PhoneMeetingPresenter implements IPhoneMeetingContract.IPhoneMeetingPresenter {
    /**
     * Request code the view answers in onRequestPermissionsResult with the loading dialog.
     */
    private static final int REQUEST_READ_CONTACTS = 1003;
    /**
     * Service type handed to the engine with a call invitation, and media type with a hang-up.
     */
    private static final int CALL_SERVICE_PHONE = 0;

    private final IPhoneMeetingContract.IPhoneMeetingView view;
    /**
     * Tracks whether the screen is shown: onStop clears it, and becoming visible sets it and
     * reloads.
     */
    private volatile boolean visible;
    /**
     * The list as last shown: the phone's contacts as loaded, then those entered by hand.
     */
    private final List<CallUserInfo> contacts = new ArrayList<>();
    /**
     * Contacts entered by hand, kept apart so that a reload can append them again after the fresh
     * device contacts.
     */
    private final List<CallUserInfo> added = new ArrayList<>();

    public PhoneMeetingPresenter(IPhoneMeetingContract.IPhoneMeetingView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // Loads at once only when the permission is already granted; the sync button asks for it.
        if (checkPermissions(Manifest.permission.READ_CONTACTS)) {
            loadContacts();
        }
    }

    @Override
    public void onStop() {
        visible = false;
    }

    @Override
    public void onPhoneMeetingViewVisible(boolean visible) {
        this.visible = visible;
        if (visible) {
            // Every time the screen becomes visible, the device contacts are reloaded if the
            // permission is granted.
            start();
        }
    }

    @Override
    public void getLocalMember() {
        if (!checkPermissions(Manifest.permission.READ_CONTACTS)) {
            view.requestPermission(Manifest.permission.READ_CONTACTS, REQUEST_READ_CONTACTS);
            return;
        }
        loadContacts();
    }

    private void loadContacts() {
        // The view hands over its activity through a weak reference; once the activity is gone the
        // call ends without loading.
        Activity activity = view.getWeakReferenceActivity().get();
        if (activity == null) {
            return;
        }
        // The application context is used for the background read, so the task holds no reference
        // to the activity.
        Context context = activity.getApplicationContext();
        BackgroundExecutor.getInstance().execute(() -> {
            // Posted as search data so the view sorts it and keeps it as the full list.
            List<CallUserInfo> loaded = ContactsLoader.readContacts(context);
            // The shared lists are rewritten only inside this UI-thread task, never on the
            // background thread.
            ThreadUtils.runOnUiThread(() -> {
                // Cleared first, so repeated loads do not stack copies of the same entries; device
                // contacts come first, then the hand-added ones.
                contacts.clear();
                contacts.addAll(loaded);
                contacts.addAll(added);
                showContacts();
            });
        });
    }

    private void showContacts() {
        // A copy is passed, so the view can sort or trim its list without changing the
        // presenter's.
        view.refreshLocalMemberList(new ArrayList<>(contacts), true);
    }

    @Override
    public void addContact(CallUserInfo contact) {
        // A number already in the list, whether from the device or added by hand, makes the new
        // contact be dropped silently. TextUtils.equals treats two null numbers as equal.
        for (CallUserInfo listed : contacts) {
            if (TextUtils.equals(listed.userPhoneNumber, contact.userPhoneNumber)) {
                return;
            }
        }
        // Added to both lists: contacts for the current display, and added so the contact survives
        // the next reload.
        added.add(contact);
        contacts.add(contact);
        showContacts();
    }

    @Override
    public void editContact(CallUserInfo contact) {
        view.showEditContactDialog(contact);
    }

    @Override
    public void updateContact(CallUserInfo contact, String name) {
        // An empty or null name falls back to the phone number; for example, name "" with number
        // 123 shows 123. The object is changed in place, so the same entry in contacts changes
        // too.
        contact.userNickname = TextUtils.isEmpty(name) ? contact.userPhoneNumber : name;
        view.updateInfoByEdit(contact);
    }

    @Override
    public void deleteContact(CallUserInfo contact) {
        // Removed from both lists by equals. A hand-added contact stays gone after a reload, but a
        // device contact comes back with the next read.
        added.remove(contact);
        contacts.remove(contact);
        // The view removes only that one row instead of receiving the whole list again.
        view.refreshLocalMemberListByDelete(contact);
    }

    @Override
    public boolean checkPermissions(String permission) {
        Activity activity = view.getWeakReferenceActivity().get();
        // A lost activity counts as not granted, so start skips loading and getLocalMember asks
        // for the permission.
        return activity != null && PermissionUtils2.hasPermission(activity, permission);
    }

    @Override
    public void requestPermission(String permission, int requestCode) {
        view.requestPermission(permission, requestCode);
    }

    @Override
    public void onCall(ArrayList<CallUserInfo> members) {
        // A null or empty selection does nothing: no engine call and no dialog.
        if (members == null || members.isEmpty()) {
            return;
        }
        MeetingModule.getInstance().getRoomConfState()
                .callInvitation(members.toArray(new CallUserInfo[0]), CALL_SERVICE_PHONE);
        // Example: nickname Desk plus a member with no nickname and number 555 give "Desk、555".
        // The last argument tells the view whether more than one member is being called.
        StringBuilder names = new StringBuilder();
        for (CallUserInfo member : members) {
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(TextUtils.isEmpty(member.userNickname) ? member.userPhoneNumber : member.userNickname);
        }
        view.showCallOutDialog(members, names.toString(), members.size() > 1);
    }

    @Override
    public void hangUp(ArrayList<CallUserInfo> members) {
        // The dialog closes even when there is no one to hang up.
        if (members != null && !members.isEmpty()) {
            MeetingModule.getInstance().getRoomConfState()
                    .hangUp(members.toArray(new CallUserInfo[0]), CALL_SERVICE_PHONE);
        }
        view.disCallOutDialog();
    }

    @Override
    public void onClear(List<CallUserInfo> members) {
        // The given list replaces the shown one as it is; the presenter's own lists are left
        // untouched.
        view.refreshLocalMemberList(members, true);
    }

    @Override
    public void callServicePhone(Context context) {
        // Opens the dialer; the user enters or confirms the service number there.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"));
        // The context passed in need not be an activity, and starting an activity from a
        // non-activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
