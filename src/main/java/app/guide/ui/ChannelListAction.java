/*
 * Holds the arguments of one of two LiveTvScreen composables and replays that call when invoked
 * with a Composer: kind 0 calls CategoryRow and kind 1 calls ReminderPanel. The constructor chosen
 * fixes kind, and kind fixes which concrete types subtitle and extra hold, so the casts in invoke
 * match.
 */
package app.guide.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChannelListAction implements Function2 {
    public final int kind;
    public final String title;
    /**
     * A List under kind 0 and a String under kind 1.
     */
    public final Object subtitle;
    public final Serializable extra;
    public final int index;
    public final List items;
    /**
     * start and end swap roles by kind. Under kind 0, start is an ordinary argument and end is the
     * changed mask; under kind 1, start is the mask and end goes last as a plain int.
     */
    public final int start;
    public final int end;

    // extra holds a Long here
    public ChannelListAction(List list, int i, String str, List list2, Long l, int i2, int i3) {
        this.kind = 0;
        this.items = list;
        this.index = i;
        this.title = str;
        this.subtitle = list2;
        this.extra = l;
        this.start = i2;
        this.end = i3;
    }

    // extra holds an ArrayList here
    public ChannelListAction(String str, String str2, ArrayList arrayList, int i, List list, int i2, int i3) {
        this.kind = 1;
        this.title = str;
        this.subtitle = str2;
        this.extra = arrayList;
        this.index = i;
        this.items = list;
        this.start = i2;
        this.end = i3;
    }

    @Override // Function2
    public final Object invoke(Object p0, Object p1) {
        int kind = this.kind;
        Composer composerA = (Composer)p0;
        Integer changed = (Integer)p1;
        switch (kind) {
            case 0: {
                changed.intValue();
                List items = this.items;
                int index = this.index;
                String title = this.title;
                List subtitle = (List)this.subtitle;
                Long extra = (Long)this.extra;
                // Bit 0 is ORed into the stored mask before updateChangedFlags. Compose reads that
                // bit as a forced update, so the replayed call does not skip.
                LiveTvScreen.CategoryRow(items, index, title, subtitle, extra, start, composerA, RecomposeScopeImplKt.updateChangedFlags(end | 1));
                return Unit.INSTANCE;
            }
            default: {
                changed.getClass();
                String title = this.title;
                String subtitle = (String)this.subtitle;
                ArrayList extra = (ArrayList)this.extra;
                int index = this.index;
                List items = this.items;
                int start = this.start;
                int end = this.end;
                LiveTvScreen.ReminderPanel(title, subtitle, extra, index, items, composerA, RecomposeScopeImplKt.updateChangedFlags(start | 1), end);
                return Unit.INSTANCE;
            }
        }
    }
}
