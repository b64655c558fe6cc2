/*
 * A ContactListDialog that starts with an empty list and adds a search input. After each edit, the
 * trimmed text is matched against the company users and the list is replaced by the matches.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.sdk.online.InstantMeetingOperation;
import com.drabefen.sdk.repository.bean.CompanyUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Searches the company users by name as the user types; selected results can be called.
 */
public class SearchDialog extends ContactListDialog {

    /**
     * @param inMeeting whether it is opened inside a meeting
     */
    public SearchDialog(Activity activity, boolean inMeeting) {
        super(activity, new ArrayList<>(), activity.getString(R.string.search));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setInputVisible(R.string.search);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including deletions, so clearing the field empties the
                // list.
                showUsers(search(s.toString().trim()));
            }
        });
    }

    /**
     * Case-insensitive substring match on the name or the user name. Locale.ROOT keeps the
     * lowering independent of the device language; for example, the key "ab" matches "xAbc". An
     * empty keyword returns an empty list rather than every user.
     */
    private static List<CompanyUserInfo> search(String keyword) {
        List<CompanyUserInfo> found = new ArrayList<>();
        if (keyword.isEmpty()) {
            return found;
        }
        String key = keyword.toLowerCase(Locale.ROOT);
        for (CompanyUserInfo user : InstantMeetingOperation.getInstance().getCompanyUserData()) {
            // A null user name is treated as empty, so only the name can match; getName is used
            // with no such check.
            String userName = user.getUserName() == null ? "" : user.getUserName();
            if (user.getName().toLowerCase(Locale.ROOT).contains(key)
                    || userName.toLowerCase(Locale.ROOT).contains(key)) {
                found.add(user);
            }
        }
        return found;
    }
}
