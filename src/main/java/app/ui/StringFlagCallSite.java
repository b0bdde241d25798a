/*
 * Re-invokes one of nine composables that share the parameters label, boolean, K3.a_2 callback,
 * composer and flags, choosing by kind. Kinds 0 to 7 each have a case, and every other value, 8
 * included, runs SectionsUi.ToggleChip. Each branch sets bit 0 of flags, passes it through
 * J.c_2.a0 and returns x3.B_2.a, so a new target needs a case of the same shape.
 */
package app.ui;

/** Restart lambda for composables that take a label, a flag and a click action. */
public final class StringFlagCallSite implements K3.e_2 {
    /**
     * Supplied by the caller with no range check, so a value such as -1 falls into the default
     * branch rather than failing.
     */
    public final int kind;
    public final String text;
    public final boolean enabled;
    /**
     * Passed as the third argument to every target, whatever its role there.
     */
    public final K3.a_2 content;
    public final int flags;

    public StringFlagCallSite(String text, boolean enabled, K3.a_2 content, int flags, int kind) {
        this.kind = kind;
        this.text = text; this.enabled = enabled;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        J.o_2 $composer = (J.o_2) obj;
        // obj2 is unboxed in each branch, so it must be a non-null Integer even though its value
        // is not passed on.
        Integer changedObj = (Integer) obj2;
        switch (kind) {
            case 0:
                changedObj.intValue();
                int flags2 = J.c_2.a0(flags | 1);
                app.ui.channel.ChannelUiKt.SwitchRow(text, enabled, content, $composer, flags2);
                return x3.B_2.a;
            case 1:
                changedObj.intValue();
                int flags3 = J.c_2.a0(flags | 1);
                app.license.ui.UiHelpers.SelectableChip(text, enabled, content, $composer, flags3);
                return x3.B_2.a;
            case 2:
                changedObj.intValue();
                int flags4 = J.c_2.a0(flags | 1);
                app.tv.ui.TvComposables.FilterChip(text, enabled, content, $composer, flags4);
                return x3.B_2.a;
            case 3:
                changedObj.intValue();
                int flags5 = J.c_2.a0(flags | 1);
                app.ui.channel.ChannelUiKt.ChoiceButton(text, enabled, content, $composer, flags5);
                return x3.B_2.a;
            case 4:
                changedObj.intValue();
                int flags6 = J.c_2.a0(flags | 1);
                app.player.ui.HomeSections2.showToggleChip(text, enabled, content, $composer, flags6);
                return x3.B_2.a;
            case 5:
                changedObj.intValue();
                int flags7 = J.c_2.a0(flags | 1);
                app.player.ui.HomeSections2.showFilterChip(text, enabled, content, $composer, flags7);
                return x3.B_2.a;
            case 6:
                changedObj.intValue();
                int flags8 = J.c_2.a0(flags | 1);
                app.series.SeriesCardsKt.SelectableLabel(text, enabled, content, $composer, flags8);
                return x3.B_2.a;
            case 7:
                changedObj.intValue();
                int flags9 = J.c_2.a0(flags | 1);
                app.series.SectionsUi.ToggleTile(text, enabled, content, $composer, flags9);
                return x3.B_2.a;
            // Reached for kind 8 and for any value outside 0 to 7.
            default:
                changedObj.intValue();
                int flags10 = J.c_2.a0(flags | 1);
                app.series.SectionsUi.ToggleChip(text, enabled, content, $composer, flags10);
                return x3.B_2.a;
        }
    }
}
