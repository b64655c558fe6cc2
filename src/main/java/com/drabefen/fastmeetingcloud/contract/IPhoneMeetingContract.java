/*
 * Pairs the phone-meeting contacts screen with its presenter. The presenter loads local contacts
 * and search results into the view, places and hangs up calls for lists of members, and adds,
 * edits and deletes contacts entered by hand. The view owns the call-out, add-contact and edit
 * dialogs and does the permission requests. Neither side extends IBaseView or IBasePresenter, so
 * setPresenter, start and onStop are declared here.
 */
package com.drabefen.fastmeetingcloud.contract;

import android.app.Activity;
import android.content.Context;

import com.drabefen.nativeapi.adaptor.CallUserInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Contract between the phone meeting contacts screen and its presenter.
 */
public interface IPhoneMeetingContract {

    interface IPhoneMeetingView {
        void setMemberDataLayoutVisibility(boolean visibility);

        void setEmptyLayoutEnable(boolean visibility);

        void setSearchDataLayoutVisibility(boolean visibility);

        /**
         * The list is raw, so its element type is not checked.
         */
        void refreshUserList(List list, boolean isPost);

        void refreshLocalMemberList(List<CallUserInfo> memberList, boolean isPost);

        void refreshMemberSearchList(List<CallUserInfo> memberList);

        void setPresenter(IPhoneMeetingPresenter presenter);

        WeakReference<Activity> getWeakReferenceActivity();

        void disCallOutDialog();

        boolean callOutDialogShowing();

        void showCallOutDialog(ArrayList<CallUserInfo> memberList, String name, boolean isManyCall);

        void showAddContactsDialog();

        void dismissAddContactsDialog();

        void showEditContactDialog(CallUserInfo contactInfo);

        void showNextView(CallUserInfo contactInfo);

        boolean addContactsDialogShowing();

        /**
         * The screen makes the request, so it also gets the answer under requestCode.
         */
        void requestPermission(String permission, int requestCode);

        void updateInfoByEdit(CallUserInfo contactInfo);

        void refreshLocalMemberListByDelete(CallUserInfo contactInfo);
    }

    interface IPhoneMeetingPresenter {
        void start();

        void onStop();

        void onPhoneMeetingViewVisible(boolean visible);

        void getLocalMember();

        /**
         * AddContactsDialog calls this with READ_CONTACTS before it lists the device contacts.
         */
        boolean checkPermissions(String permission);

        /**
         * Asks the user for a permission; the screen gets the answer under the request code.
         */
        void requestPermission(String permission, int requestCode);

        /**
         * Members are passed as a list; AddContactsDialog passes a list holding only the contact
         * just entered.
         */
        void onCall(ArrayList<CallUserInfo> members);

        void hangUp(ArrayList<CallUserInfo> members);

        void onClear(List<CallUserInfo> members);

        void callServicePhone(Context context);

        /**
         * A contact entered by hand: kept in the list with the phone's contacts.
         */
        void addContact(CallUserInfo contact);

        /**
         * Opens the contact in the edit dialog.
         */
        void editContact(CallUserInfo contact);

        /**
         * The edit dialog's new name for the contact.
         */
        void updateContact(CallUserInfo contact, String name);

        void deleteContact(CallUserInfo contact);
    }
}
