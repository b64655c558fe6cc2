/*
 * Searches company users by display name and sorts the matches with CompanyUserComparator only
 * when there are at most 500 of them.
 */
package com.drabefen.fastmeetingcloud.interfaceclass;

import android.app.Activity;
import android.text.TextUtils;

import com.drabefen.fastmeetingcloud.domain.CompanyUserComparator;
import com.drabefen.log.Logger;
import com.drabefen.sdk.repository.bean.CompanyUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CompanyUserSoftUtils extends BaseSoftUtils<CompanyUserInfo> {

    public CompanyUserSoftUtils(Activity activity) {
        super(activity);
    }

    @Override
    public List<CompanyUserInfo> filter(List<CompanyUserInfo> originalList, String text) {
        List<CompanyUserInfo> result = new ArrayList<>();
        // Matching is a substring test of the lower-cased display name against the already
        // lower-cased text; empty text keeps every entry in a new list.
        if (!TextUtils.isEmpty(text)) {
            for (CompanyUserInfo n : originalList) {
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
    public List<CompanyUserInfo> sort(List<CompanyUserInfo> originalList, boolean small) {
        // With 501 matches the list comes back in filtered order, unsorted, while 500 are still
        // sorted. The small flag is not used here.
        if (originalList != null && originalList.size() > 500) {
            return originalList;
        }
        try {
            // Sorting works in place on the filtered copy; an exception is logged and the list is
            // returned as it stands.
            Collections.sort(originalList, new CompanyUserComparator());
        } catch (Exception e) {
            Logger.info("crash", e.getMessage());
        }
        return originalList;
    }
}
