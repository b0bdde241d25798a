/*
 * Replays one of two composable calls chosen by type. The ListState constructor sets type 0 and
 * calls ProgrammeGuideKt.TimelineHeader with start, end and that state. The String constructor
 * sets type 1 and calls LiveTvScreen.ProgramTime with the text and the same times. content holds
 * either the ListState or the String, and the casts in invoke hold because each constructor fixes
 * type together with what content holds.
 */
package app.guide;

import app.guide.ui.LiveTvScreen;
import app.render.ListState;
import app.runtime.Composer;
import app.runtime.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextLambda implements Function2 {
    public final int type;
    public final long start;
    public final long end;
    public final Object content;
    public final int changed;

    public TextLambda(long start, long end, ListState listState, int changed) {
        type = 0;
        this.start = start;
        this.end = end;
        this.content = listState;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (type) {
            case 0:
                {
                    Composer composer = (Composer) o;
                    // Both branches set the lowest bit of changed before updateChangedFlags; the
                    // second argument of invoke is unused.
                    int flags = Updater.updateChangedFlags(changed | 1);
                    ProgrammeGuideKt.TimelineHeader(start, end, (ListState) content, composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) o;
                    int flags = Updater.updateChangedFlags(changed | 1);
                    LiveTvScreen.ProgramTime((String) content, start, end, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }

    public TextLambda(String text, long start, long end, int changed) {
        type = 1;
        this.content = text;
        this.start = start;
        this.end = end;
        this.changed = changed;
    }
}
