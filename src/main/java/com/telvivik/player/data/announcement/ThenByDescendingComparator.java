/*
 * Comparator over announcements that first asks the wrapped comparator and returns its answer
 * whenever that answer is nonzero. Only on a tie does it pass the keys of o2 and then o to
 * V1.L_2.o.
 */
package com.telvivik.player.data.announcement;

import app.announcements.Announcement;

import java.util.Comparator;

public final class ThenByDescendingComparator implements Comparator {
    final Comparator $this_thenByDescending;

    public ThenByDescendingComparator(B4.h_2 comparator) {
        this.$this_thenByDescending = comparator;
    }

    @Override
    public final int compare(Object o, Object o2) {
        int compare = this.$this_thenByDescending.compare(o, o2);
        if (compare != 0) {
            return compare;
        }
        // Each key is sortKey, or fallbackSortKey when sortKey is null, or 0 when both are null;
        // for example, null and 7 gives 7. The casts run only on ties, so a non-Announcement
        // argument fails only then.
        Announcement announcement = (Announcement) o2;
        Long l = announcement.sortKey;
        if (l == null && (l = announcement.fallbackSortKey) == null) {
            l = 0L;
        }
        Announcement announcement2 = (Announcement) o;
        Long l2 = announcement2.sortKey;
        if (l2 == null && (l2 = announcement2.fallbackSortKey) == null) {
            l2 = 0L;
        }
        return V1.L_2.o(l, l2);
    }
}
