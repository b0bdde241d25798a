/*
 * Replays a ChannelRow call with the captured channel, programme, time, list and row index when
 * invoked with a Composer, ignoring the second argument. The stored flags get their lowest bit set
 * and go through updateChangedFlags before the call. items is kept as Object and cast back to List
 * at call time.
 */
package app.guide;

import app.model.Channel;
import app.model.Program;
import app.runtime.Composer;
import app.runtime.Updater;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProgramListLambda implements Function2 {

    public final Channel programs;
    public final Program channel;
    public final long timeMs;
    public final Object items;
    public final int index;
    public final int flags;

    public ProgramListLambda(Channel programs, Program channel, long timeMs, List items, int index, int flags) {
        this.programs = programs;
        this.channel = channel;
        this.timeMs = timeMs;
        this.items = items;
        this.index = index;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        int changed = Updater.updateChangedFlags(flags | 1);
        Object items = this.items;
        int index = this.index;
        ProgrammeGuideKt.ChannelRow(programs, channel, timeMs, (List) items, index, composer, changed);
        return Unit.INSTANCE;
    }
}
