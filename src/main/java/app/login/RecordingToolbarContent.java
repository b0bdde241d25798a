/*
 * Holds five untyped arguments and a flags int. On invocation it casts them and forwards them to
 * one of five composables chosen by classId: 0 showRenameDialog, 1 ChannelUiComponents.showScreen,
 * 2 showCategoryRow, 3 ComposeWidgets.pinConfirmDialog, and any other value
 * SettingsScreens.DvrSettings. Because the fields are typed Object, the caller must store values
 * whose runtime types match the casts of the chosen case. A mismatch shows up as a
 * ClassCastException only when invoked.
 */
package app.login;

import J.Composer;
import J.c_2;
import K3.Function0;
import K3.Function1;
import K3.Function2;
import androidx.compose.ui.focus.FocusRequester;
import app.guide.ui.ChannelUiComponents;
import app.guide.ui.EpgViewModel;
import app.model.AppSettings;
import app.settings.ComposeWidgets;
import app.settings.SettingsScreens;
import app.settings.SettingsViewModel;
import x3.Unit;

import java.util.List;

public final class RecordingToolbarContent implements Function2 {
    public final Object $category;
    public final Object $events;
    public final Object $filter;
    public final int $changed;
    public final Object $onAppsClick;
    public final Object $onHomeClick;
    public final int classId;

    /**
     * Arguments fill $category, $onHomeClick, $events, $filter and $onAppsClick in that order; for
     * classId 3 the first three must be Strings and the last two Function0 callbacks.
     */
    public RecordingToolbarContent(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i, int i2) {
        this.classId = i2;
        this.$category = obj;
        this.$onHomeClick = obj2;
        this.$events = obj3;
        this.$filter = obj4;
        this.$onAppsClick = obj5;
        this.$changed = i;
    }

    /**
     * The three Function0 callbacks go to $filter, $onAppsClick and $category in that order. The
     * Function2 goes to $onHomeClick and the EpgViewModel to $events, which is the order case 1
     * reads them back for showScreen.
     */
    public RecordingToolbarContent(Function0 function0, Function0 function02, Function0 function03, Function2 function2, EpgViewModel epgViewModel, int i) {
        this.classId = 1;
        this.$filter = function0;
        this.$onAppsClick = function02;
        this.$category = function03;
        this.$onHomeClick = function2;
        this.$events = epgViewModel;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Cases 1 and 3 check the Integer only with getClass, the others unbox it; either way a
        // null second argument throws before drawing.
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                RecordingScreens.showRenameDialog((String) this.$category, (String) this.$onHomeClick, (Function1) this.$events, (Function0) this.$filter, (Function0) this.$onAppsClick, composer, c_2.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                ChannelUiComponents.showScreen((Function0) this.$filter, (Function0) this.$onAppsClick, (Function0) this.$category, (Function2) this.$onHomeClick, (EpgViewModel) this.$events, composer2, c_2.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Case 2 reads $category as the list, $onHomeClick as a Long, $events as the
                // Function1, and the two FocusRequester values from $filter and $onAppsClick.
                ChannelUiComponents.showCategoryRow((List) this.$category, (Long) this.$onHomeClick, (Function1) this.$events, (FocusRequester) this.$filter, (FocusRequester) this.$onAppsClick, composer3, c_2.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags = c_2.updateChangedFlags(this.$changed | 1);
                String str = (String) this.$events;
                ComposeWidgets.pinConfirmDialog((String) this.$category, (String) this.$onHomeClick, str, (Function0) this.$filter, (Function0) this.$onAppsClick, composer4, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Any classId other than 0 to 3 lands here, reading $category as a
                // SettingsViewModel and $onHomeClick as AppSettings.
                SettingsScreens.DvrSettings((SettingsViewModel) this.$category, (AppSettings) this.$onHomeClick, (Function1) this.$events, (Function0) this.$filter, (Function0) this.$onAppsClick, composer5, c_2.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
