package app.tv.theme;

import graphics.ColorUtil;

import java.util.List;

import core.Pair;
import collections.CollectionUtil;

public abstract class ThemePresets {
    /**
     * Ordered key and label pairs. Each key except GOLD needs a matching case in presetColor, or
     * it falls through to the default colour.
     */
    public static final List presets = CollectionUtil.listOf(new Pair[]{new Pair("GOLD", "1Click Gold"), new Pair("CRIMSON", "Crimson (Netflix style)"), new Pair("SKY", "Sky Blue (Prime style)"), new Pair("NEON", "Neon Green (Hulu style)"), new Pair("SILVER", "Silver (Apple TV+ style)"), new Pair("CUSTOM", "Custom color")});

    /**
     * Unknown keys, and GOLD, get the default colour. CUSTOM keeps only the low 32 bits of
     * customColor, which are read as ARGB.
     */
    public static long presetColor(String key, long customColor) {
        return switch(key) {
            case "CRIMSON" -> ColorUtil.ofLong(4293200148L);
            case "SKY" -> ColorUtil.ofLong(4278233313L);
            case "NEON" -> ColorUtil.ofLong(4280084355L);
            case "SILVER" -> ColorUtil.ofLong(4293256682L);
            case "CUSTOM" -> ColorUtil.ofArgb((int) customColor);
            default -> ColorUtil.ofLong(4294288676L);
        };
    }
}
