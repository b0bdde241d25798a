/*
 * Holds up to three untyped arguments, a flags word and a kind code. When the composer calls g, it
 * casts the arguments to the types the chosen composable expects and calls that composable again.
 * The four constructors differ only in how they fill the three slots, so the caller must put each
 * value in the slot that its kind's case reads. Slot types are checked only when g runs, where a
 * mismatch throws ClassCastException. Every branch sets bit 0 of flags, passes the result through
 * J.c_2.a0 as the last argument and returns x3.B_2.a.
 */
package app.ui;

import androidx.lifecycle.Z_2;

import app.login2.LoadContext;
import app.ui.channel.ChannelUiKt;

import c0.D_2;
import c0.P_2;

/** Restart lambda that re-invokes one of several composables, chosen by {@code kind}, with its captured arguments. */
public final class ComposableCallSite implements K3.e_2 {
    /**
     * Selects the branch in g: 0 to 14 each have a case, and every other value, negative ones
     * included, runs LoginScreen.
     */
    public final int kind;
    /**
     * The slot names carry no fixed meaning because each case casts them differently; for example,
     * arg1 is a String for kind 4 but a GuideViewModel for kind 5.
     */
    public final Object arg0; public final Object arg1; public final Object arg2;
    public final int flags;

    public ComposableCallSite(int flags, int kind, Object arg0, Object arg1, Object arg2) {
        this.kind = kind;
        this.arg0 = arg0; this.arg1 = arg1; this.arg2 = arg2;
        this.flags = flags;
    }

    /**
     * The parameter order (arg2, arg0, arg1) differs from the slot order. This matches the layout
     * read by kinds 5, 7, 14 and the default branch, which take two K3.a_2 values from arg2 and
     * arg0.
     */
    public ComposableCallSite(K3.a_2 arg2, K3.a_2 arg0, Z_2 arg1, int flags, int kind) {
        this.kind = kind;
        this.arg2 = arg2; this.arg0 = arg0; this.arg1 = arg1;
        this.flags = flags;
    }

    /**
     * Fixes kind to 8. showCategoryMenu then receives the categories, then onDismiss from arg2,
     * then onSelect from arg1, so each callback keeps its role even though the slots are swapped.
     */
    public ComposableCallSite(app.guide.ui.CategoryUi categories, K3.a_2 onDismiss, K3.a_2 onSelect, int flags) {
        this.kind = 8;
        this.arg0 = categories; this.arg2 = onDismiss; this.arg1 = onSelect;
        this.flags = flags;
    }

    /**
     * Puts a K3.a_2 in arg2 and a K3.c_2 in arg1, the layout read by kinds 3, 9 and 10. arg0 stays
     * untyped, so it must match whatever type the chosen case casts it to.
     */
    public ComposableCallSite(K3.a_2 arg2, K3.c_2 arg1, Object arg0, int flags, int kind) {
        this.kind = kind;
        this.arg2 = arg2; this.arg1 = arg1; this.arg0 = arg0;
        this.flags = flags;
    }

    /**
     * Called with the composer as obj and an Integer as obj2. obj2 is unboxed in each branch, so a
     * null or non-Integer value there throws before the composable runs.
     */
    @Override
    public final Object g(Object obj, Object obj2) {
        J.o_2 $composer = (J.o_2) obj;
        Integer changedObj = (Integer) obj2;
        switch (kind) {
            case 0:
                changedObj.intValue();
                // Example: flags 0b100 becomes 0b101 before J.c_2.a0 sees it, while a value that
                // already has bit 0 set is left unchanged by the OR.
                int flags2 = J.c_2.a0(flags | 1);
                ChannelUiKt.ChannelListSection((app.error.IptvUserError) arg0, (K3.c_2) arg1, (K3.a_2) arg2, $composer, flags2);
                return x3.B_2.a;
            case 1:
                changedObj.intValue();
                int flags3 = J.c_2.a0(flags | 1);
                app.shared.UiHelpers.SkeletonBox((V.o_2) arg0, (D_2) arg1, (P_2) arg2, $composer, flags3);
                return x3.B_2.a;
            case 2:
                changedObj.intValue();
                int flags4 = J.c_2.a0(flags | 1);
                app.shared.UiHelpers.composeSuggestionItem((app.model.SearchSuggestion) arg0, (K3.c_2) arg1, (K3.a_2) arg2, $composer, flags4);
                return x3.B_2.a;
            case 3:
                changedObj.intValue();
                int flags5 = J.c_2.a0(flags | 1);
                m0.d_2.b((K3.a_2) arg2, (K3.c_2) arg1, (K3.c_2) arg0, $composer, flags5);
                return x3.B_2.a;
            case 4:
                changedObj.intValue();
                int flags6 = J.c_2.a0(flags | 1);
                app.text.util.TextSupport.IconWithLabels((i0.f_2) arg0, (String) arg1, (String) arg2, $composer, flags6);
                return x3.B_2.a;
            case 5:
                changedObj.intValue();
                int flags7 = J.c_2.a0(flags | 1);
                app.guide.ProgrammeGuideKt.GuideRoute((K3.a_2) arg2, (K3.a_2) arg0, (app.guide.GuideViewModel) arg1, $composer, flags7);
                return x3.B_2.a;
            case 6:
                changedObj.intValue();
                int flags8 = J.c_2.a0(flags | 1);
                app.ui.channel.ChannelUiKt.IconLabelButton((i0.f_2) arg0, (String) arg1, (K3.a_2) arg2, $composer, flags8);
                return x3.B_2.a;
            case 7:
                changedObj.intValue();
                int flags9 = J.c_2.a0(flags | 1);
                app.events.EventScreens.ReminderScreen((K3.a_2) arg2, (K3.a_2) arg0, (app.ui2.ReminderViewModel) arg1, $composer, flags9);
                return x3.B_2.a;
            case 8:
                changedObj.intValue();
                int flags10 = J.c_2.a0(flags | 1);
                app.guide.ui.ChannelUiComponents.showCategoryMenu((app.guide.ui.CategoryUi) arg0, (K3.a_2) arg2, (K3.a_2) arg1, $composer, flags10);
                return x3.B_2.a;
            case 9:
                changedObj.intValue();
                int flags11 = J.c_2.a0(flags | 1);
                app.player.ui.SearchKeyboardComponents.searchResults((K3.a_2) arg2, (K3.c_2) arg1, (app.player.ui.SearchViewModel) arg0, $composer, flags11);
                return x3.B_2.a;
            case 10:
                changedObj.intValue();
                int flags12 = J.c_2.a0(flags | 1);
                app.series.SeriesScreens.renderSeriesScreen((K3.a_2) arg2, (K3.c_2) arg1, (app.series.SearchViewModel) arg0, $composer, flags12);
                return x3.B_2.a;
            case 11:
                changedObj.intValue();
                int flags13 = J.c_2.a0(flags | 1);
                app.settings.DnsSettingsScreen.ConnectionTestRow((String) arg0, (String) arg1, (com.telvivik.player.data.network.HealthStatus) arg2, $composer, flags13);
                return x3.B_2.a;
            case 12:
                changedObj.intValue();
                int flags14 = J.c_2.a0(flags | 1);
                app.settings.DnsSettingsScreen.BufferSettingsRow((app.model.ProxyConfig) arg0, (K3.c_2) arg1, (K3.a_2) arg2, $composer, flags14);
                return x3.B_2.a;
            case 13:
                changedObj.intValue();
                int flags15 = J.c_2.a0(flags | 1);
                app.settings.ComposeWidgets.wallpaperPicker((String) arg0, (K3.c_2) arg1, (K3.a_2) arg2, $composer, flags15);
                return x3.B_2.a;
            case 14:
                changedObj.intValue();
                int flags16 = J.c_2.a0(flags | 1);
                app.player.ui.ImportUiUtils.ImportViewModelHost((K3.a_2) arg2, (K3.a_2) arg0, (LoadContext) arg1, $composer, flags16);
                return x3.B_2.a;
            // Reached for kind 15 and for any value outside 0 to 14. It still throws
            // ClassCastException if the slots are not laid out as this branch casts them.
            default:
                changedObj.intValue();
                int flags17 = J.c_2.a0(flags | 1);
                app.player.ui.ScreenHelpers.LoginScreen((K3.a_2) arg2, (K3.a_2) arg0, (app.pairing.QrSetupViewModel) arg1, $composer, flags17);
                return x3.B_2.a;
        }
    }
}
