/*
 * Replays a SelectedProgrammeCard call with the captured programme and time when invoked with a
 * Composer, ignoring the second argument. The changed mask gets its lowest bit set and goes
 * through updateChangedFlags first.
 */
package app.guide;

import app.model.Program;
import app.runtime.Composer;
import app.runtime.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChannelListLambda implements Function2 {

    public final Program channel;
    public final long timeMs;
    public final int changed;

    public ChannelListLambda(Program channel, long timeMs, int changed) {
        this.channel = channel;
        this.timeMs = timeMs;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        int changed = Updater.updateChangedFlags(this.changed | 1);
        ProgrammeGuideKt.SelectedProgrammeCard(channel, timeMs, composer, changed);
        return Unit.INSTANCE;
    }
}
