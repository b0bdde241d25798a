/*
 * Fills a table once, when the class loads, that turns a SourceType ordinal into a branch number
 * for a switch over that enum. Ordinal 0 maps to 1, 4 to 2, 1 to 3, 2 to 4 and 3 to 5. The array
 * is sized by values(), and any slot left unset holds 0.
 */
package com.telvivik.player.data.network;

import model.SourceType;

/**
 * Switch table from [SourceType] ordinals to the branch numbers of a when over it.
 */
public abstract class SourceTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[SourceType.values().length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[3] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
