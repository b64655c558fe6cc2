/*
 * Searches call users by nickname and orders the matches with CallUserComparator, ignoring the
 * small-list flag.
 */
package com.drabefen.fastmeetingcloud.interfaceclass;

import android.app.Activity;
import android.text.TextUtils;

import com.drabefen.fastmeetingcloud.domain.CallUserComparator;
import com.drabefen.log.Logger;
import com.drabefen.nativeapi.adaptor.CallUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CallUserSoftUtils extends BaseSoftUtils<CallUserInfo> {
    public CallUserSoftUtils(Activity activity) {
        super(activity);
    }

    @Override
    public List<CallUserInfo> filter(List<CallUserInfo> originalList, String text) {
        List<CallUserInfo> result = new ArrayList<>();
        // The text is already lower-cased by search, so only the nickname is lowered: a nickname
        // of "Anna" with text "an" gives "anna", which contains "an" and matches. Empty text
        // copies every entry.
        if (!TextUtils.isEmpty(text)) {
            for (CallUserInfo n : originalList) {
                String s = n.userNickname;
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
    public List<CallUserInfo> sort(List<CallUserInfo> originalList, boolean small) {
        try {
            // Sorts the filtered copy in place, so the list given to setDataList keeps its order;
            // if the comparator throws, the exception is logged and the list is returned in
            // whatever order it reached.
            Collections.sort(originalList, new CallUserComparator());
        } catch (Exception e) {
            Logger.info("crash", e.getMessage());
        }
        return originalList;
    }
}
