/*
 * Lists selectable accent presets as key and label pairs, and maps a key to its packed colour,
 * using a caller-supplied value for the custom key.
 */
package app.tv.theme;

import androidx.compose.ui.graphics.ColorKt;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public abstract class ThemePresets {
    public static final List<Pair<String, String>> presets = CollectionsKt.listOf(new Pair[]{new Pair("GOLD", "1Click Gold"), new Pair("CRIMSON", "Crimson (Netflix style)"), new Pair("SKY", "Sky Blue (Prime style)"), new Pair("NEON", "Neon Green (Hulu style)"), new Pair("SILVER", "Silver (Apple TV+ style)"), new Pair("CUSTOM", "Custom color")});

    /**
     * GOLD and any unrecognised key share the default branch, which uses the same long
     * ColorPalette gives primaryState. Only CUSTOM reads customColor, and the cast keeps its low
     * 32 bits as an ARGB int.
     */
    public static long presetColor(String key, long customColor) {
        return switch(key) {
            case "CRIMSON" -> ColorKt.Color(4293200148L);
            case "SKY" -> ColorKt.Color(4278233313L);
            case "NEON" -> ColorKt.Color(4280084355L);
            case "SILVER" -> ColorKt.Color(4293256682L);
            case "CUSTOM" -> ColorKt.Color((int) customColor);
            default -> ColorKt.Color(4294288676L);
        };
    }
}
