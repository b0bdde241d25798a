package com.telvivik.player.data.announcement;

import B4.h_2;
import V1.L_2;
import app.announcements.Announcement;
import java.util.Comparator;

/**
 * Breaks ties of the base comparator by the sort keys in descending order,
 * a missing key counting as {@link Long#MAX_VALUE}.
 */
public final class NullsLastTieBreakComparator implements Comparator {

    final Comparator baseComparator;

    public NullsLastTieBreakComparator(h_2 primaryComparator) {
        this.baseComparator = primaryComparator;
    }

    @Override
    public final int compare(Object left, Object right) {
        int primary = baseComparator.compare(left, right);
        // Sort keys only break ties; a non-zero base result wins outright.
        if (primary != 0) {
            return primary;
        }
        Long leftKey = ((Announcement) left).sortKey;
        // A missing key counts as Long.MAX_VALUE, so null against 5 compares as MAX_VALUE against
        // 5.
        Long leftValue = leftKey == null ? Long.valueOf(Long.MAX_VALUE) : leftKey;
        Long rightKey = ((Announcement) right).sortKey;
        Long rightValue = rightKey == null ? Long.valueOf(Long.MAX_VALUE) : rightKey;
        // Right goes before left; swapping them reverses the tie-break order.
        return L_2.o(rightValue, leftValue);
    }
}
