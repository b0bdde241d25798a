/*
 * Replays a ChannelGuide call with its captured row, sizes, focus flags, time window, cache and
 * list state when invoked with a Composer; the second argument is unused. Two change masks go
 * along with the call: the first gets its lowest bit set before updateChangedFlags, while the
 * second goes through updateChangedFlags unchanged. All fields are final, so different arguments
 * need a new instance.
 */
package app.guide;

import app.render.ListState;
import app.runtime.Composer;
import app.runtime.Updater;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GuideLayoutLambda implements Function2 {

    public final GuideRow channels;
    public final int rows;
    public final int columns;
    public final int offset;
    public final boolean isFocused;
    public final boolean hasFocus;
    public final long startTime;
    public final long endTime;
    public final long duration;
    public final Map cache;
    public final ListState layout;
    public final int changed;
    public final int changedTwo;

    public GuideLayoutLambda(GuideRow channels, int rows, int columns, int offset, boolean isFocused, boolean hasFocus, long startTime, long endTime, long duration, Map cache, ListState layout, int changed, int changedTwo) {
        this.channels = channels;
        this.rows = rows;
        this.columns = columns;
        this.offset = offset;
        this.isFocused = isFocused;
        this.hasFocus = hasFocus;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.cache = cache;
        this.layout = layout;
        this.changed = changed;
        this.changedTwo = changedTwo;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        int changed = Updater.updateChangedFlags(this.changed | 1);
        int changed1 = Updater.updateChangedFlags(changedTwo);
        ProgrammeGuideKt.ChannelGuide(channels, rows, columns, offset, isFocused, hasFocus, startTime, endTime, duration, cache, layout, composer, changed, changed1);
        return Unit.INSTANCE;
    }
}
