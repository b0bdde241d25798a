package com.telvivik.player.data.playlist.edit;

import app.model.SourceType;

public abstract class PlaylistStateMapping {
    // Ordinal lookup table for a when over SourceType
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[SourceType.values().length];
        try {
            // Only ordinal 0 maps to branch 1. Every other SourceType stays 0 and takes the
            // default branch.
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
