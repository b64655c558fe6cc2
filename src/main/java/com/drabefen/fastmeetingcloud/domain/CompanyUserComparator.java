/*
 * Sorts company users. The numeric sorting value decides first, lowest first, and Integer.compare
 * avoids the overflow a subtraction could hit.
 */
package com.drabefen.fastmeetingcloud.domain;

import com.drabefen.sdk.repository.bean.CompanyUserInfo;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders company users by the server's sorting value, then by display name in the default
 * locale's collation.
 */
public class CompanyUserComparator implements Comparator<CompanyUserInfo> {
    private final Collator collator = Collator.getInstance();

    @Override
    public int compare(CompanyUserInfo a, CompanyUserInfo b) {
        int result = Integer.compare(a.getSorting(), b.getSorting());
        if (result != 0) {
            return result;
        }
        // Names are compared only when sorting values tie, so sorting 1 always comes before
        // sorting 2. A null display name counts as empty and sorts ahead of other names.
        return collator.compare(a.getDisplayName() == null ? "" : a.getDisplayName(),
                b.getDisplayName() == null ? "" : b.getDisplayName());
    }
}
