/*
 * Builds an int array sized to the count of EpgSourceType constants in which index 0 holds 1 and
 * every other index holds 0.
 */
package com.telvivik.player.data.epg;

import domain.EpgSourceType;

/** Switch table over the ordinals of EpgSourceType. */
public abstract class EpgTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[EpgSourceType.values().length];
        try {
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
