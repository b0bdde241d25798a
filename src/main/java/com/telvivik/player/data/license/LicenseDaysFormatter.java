package com.telvivik.player.data.license;

/**
 * Formats a remaining day count as a short label.
 */
public final class LicenseDaysFormatter {

    public static String formatDaysRemaining(Integer daysRemaining) {
        // The null check must come first, since unboxing null for the comparison throws.
        if (daysRemaining == null || daysRemaining <= 0) {
            return "Grace period ended";
        }
        if (daysRemaining == 1) {
            return "Expires tomorrow";
        }
        // For example, 5 gives "5 days remaining".
        return daysRemaining + " days remaining";
    }
}
