/*
 * The collator comes from the default locale when the comparator is built and is reused for every
 * comparison. Without small, members of equal level compare as equal.
 */
package com.drabefen.fastmeetingcloud;

import com.drabefen.manager.model.RoomUserState;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders meeting members by right level, highest first; for a small list, members of the same
 * level are further ordered by display name in the default locale's collation.
 */
public class MemberComparator implements Comparator<RoomUserState> {
    private final boolean small;
    private final Collator collator = Collator.getInstance();

    public MemberComparator(boolean small) {
        this.small = small;
    }

    @Override
    public int compare(RoomUserState a, RoomUserState b) {
        // Arguments reversed for highest first: with levels 3 and 1, compare(1, 3) gives -1, so
        // the level-3 member comes first. Integer.compare cannot overflow the way subtraction can.
        int result = Integer.compare(b.getUserRightLevel(), a.getUserRightLevel());
        if (result != 0 || !small) {
            // Returning 0 keeps members of equal level in their input order under a stable sort
            // such as List.sort.
            return result;
        }
        // A missing name counts as the empty string, so it sorts before named members of the same
        // level.
        return collator.compare(a.getDisplayName() == null ? "" : a.getDisplayName(),
                b.getDisplayName() == null ? "" : b.getDisplayName());
    }
}
