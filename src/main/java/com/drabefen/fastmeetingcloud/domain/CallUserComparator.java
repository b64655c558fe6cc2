/*
 * Sorts call users. A null nickname or number compares as an empty string, so it sorts before any
 * non-empty value.
 */
package com.drabefen.fastmeetingcloud.domain;

import com.drabefen.nativeapi.adaptor.CallUserInfo;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders call users by nickname in the default locale's collation, then by phone number.
 */
public class CallUserComparator implements Comparator<CallUserInfo> {
    /**
     * Collator.getInstance binds the default locale when the comparator is created; a later locale
     * change does not alter this instance's order.
     */
    private final Collator collator = Collator.getInstance();

    @Override
    public int compare(CallUserInfo a, CallUserInfo b) {
        int result = collator.compare(a.userNickname == null ? "" : a.userNickname,
                b.userNickname == null ? "" : b.userNickname);
        if (result != 0) {
            return result;
        }
        // The number only decides between equal nicknames, e.g. two users both named Li are
        // ordered by their phone numbers.
        return collator.compare(a.userPhoneNumber == null ? "" : a.userPhoneNumber,
                b.userPhoneNumber == null ? "" : b.userPhoneNumber);
    }
}
