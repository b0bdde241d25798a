/*
 * Holds the arguments of one ProgrammeRow call and replays them when invoked with a Composer as
 * the first argument; the second argument is ignored. The stored changed mask gets its lowest bit
 * set and goes through Updater.updateChangedFlags before being passed on. All fields are final, so
 * new arguments need a new instance.
 */
package app.guide;

import app.model.Program;
import app.runtime.Composer;
import app.runtime.Updater;
import app.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ButtonLambda implements Function2 {
    public final Program channel;
    public final boolean isSelected;
    public final boolean isEnabled;
    public final boolean isVisible;
    public final Modifier colors;
    public final int changed;

    public ButtonLambda(Program channel, boolean isSelected, boolean isEnabled, boolean isVisible, Modifier colors, int changed) {
        this.channel = channel;
        this.isSelected = isSelected;
        this.isEnabled = isEnabled;
        this.isVisible = isVisible;
        this.colors = colors;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        int changed = Updater.updateChangedFlags(this.changed | 1);
        ProgrammeGuideKt.ProgrammeRow(channel, isSelected, isEnabled, isVisible, colors, composer, changed);
        return Unit.INSTANCE;
    }
}
