/*
 * A ContactListDialog titled with the favourites label and first filled with the given list.
 * Whenever the favourites change, it fetches them again from InstantMeetingOperation and shows the
 * new list.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.sdk.online.InstantMeetingOperation;
import com.drabefen.sdk.repository.bean.CompanyUserInfo;

import java.util.List;

/**
 * The user's favourites; a user taken out of them leaves the list, selected ones can be called.
 */
public class MyCollectionDialog extends ContactListDialog {

    /**
     * @param inMeeting whether it is opened inside a meeting
     */
    public MyCollectionDialog(Activity activity, List<CompanyUserInfo> collections, boolean inMeeting) {
        super(activity, collections, activity.getString(R.string.my_collection));
    }

    @Override
    protected void onCollectionChanged() {
        // The list is replaced by a fresh fetch rather than edited in place, which is how a user
        // removed from the favourites disappears.
        showUsers(InstantMeetingOperation.getInstance().getCollectionUserData(true));
    }
}
