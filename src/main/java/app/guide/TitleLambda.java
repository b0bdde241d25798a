/*
 * Replays a GuideTab call with the captured title and three flags when invoked with a Composer,
 * ignoring the second argument. The changed mask gets its lowest bit set and goes through
 * updateChangedFlags before the call. All fields are final, so a different tab state needs a new
 * instance.
 */
package app.guide;

import app.runtime.Composer;
import app.runtime.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TitleLambda implements Function2 {
    public final String title;
    public final boolean isSelected;
    public final boolean isEnabled;
    public final boolean isVisible;
    public final int changed;

    public TitleLambda(String title, boolean isSelected, boolean isEnabled, boolean isVisible, int changed) {
        this.title = title;
        this.isSelected = isSelected;
        this.isEnabled = isEnabled;
        this.isVisible = isVisible;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        int changed = Updater.updateChangedFlags(this.changed | 1);
        String title = this.title;
        boolean isEnabled = this.isEnabled;
        boolean isVisible = this.isVisible;
        ProgrammeGuideKt.GuideTab(title, isSelected, isEnabled, isVisible, composer, changed);
        return Unit.INSTANCE;
    }
}
