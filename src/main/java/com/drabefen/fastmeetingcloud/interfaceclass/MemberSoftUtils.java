/*
 * Searches room members by display name and sorts the matches with a MemberComparator built from
 * the small-list flag.
 */
package com.drabefen.fastmeetingcloud.interfaceclass;

import android.app.Activity;
import android.text.TextUtils;

import com.drabefen.fastmeetingcloud.MemberComparator;
import com.drabefen.log.Logger;
import com.drabefen.manager.model.RoomUserState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MemberSoftUtils extends BaseSoftUtils<RoomUserState> {

    public MemberSoftUtils(Activity activity) {
        super(activity);
    }

    @Override
    public List<RoomUserState> filter(List<RoomUserState> originalList, String text) {
        List<RoomUserState> result = new ArrayList<>();
        // The text arrives lower-cased from search, so each display name is lowered before the
        // substring test; empty text keeps every member.
        if (!TextUtils.isEmpty(text)) {
            for (RoomUserState n : originalList) {
                String s = n.getDisplayName();
                if (s.toLowerCase().contains(text)) {
                    result.add(n);
                }
            }
        } else {
            result.addAll(originalList);
        }
        return result;
    }

    @Override
    public List<RoomUserState> sort(List<RoomUserState> originalList, boolean small) {
        try {
            // small is true when the full data list, not the filtered one, has fewer than 200
            // entries. The filtered copy is sorted in place, and if sorting throws, the exception
            // is logged and the list keeps whatever order it reached.
            Collections.sort(originalList, new MemberComparator(small));
        } catch (Exception e) {
            Logger.info("crash", e.getMessage());
        }
        return originalList;
    }
}
