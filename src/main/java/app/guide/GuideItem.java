/*
 * One entry of the guide's item menu: a label, two flags and an optional click action that
 * KeyHandler runs on ENTER or SELECT.
 */
package app.guide;

import kotlin.jvm.functions.Function0;

public final class GuideItem {

    public final String name;
    public final boolean isFavorite;
    public final boolean isPinned;
    public final Function0 onClick;

    public GuideItem(String name, boolean isFavorite, boolean isPinned, Function0 onClick, int defaults) {
        // bits 2 and 4 of defaults select false for the flags
        boolean favorite = (defaults & 2) != 0 ? false : isFavorite;
        boolean pinned = (defaults & 4) != 0 ? false : isPinned;
        this.name = name;
        this.isFavorite = favorite;
        this.isPinned = pinned;
        this.onClick = onClick;
    }
}
