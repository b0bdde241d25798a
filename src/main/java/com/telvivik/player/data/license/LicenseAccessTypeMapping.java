/*
 * Builds an int array sized to the count of LicenseAccessType constants that maps indexes 0 to 4
 * onto 1 to 5, so index 2 holds 3, and leaves any further index at 0.
 */
package com.telvivik.player.data.license;

import domain.LicenseAccessType;

/** Switch table over the ordinals of LicenseAccessType. */
public abstract class LicenseAccessTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[LicenseAccessType.values().length];
        try {
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[4] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
