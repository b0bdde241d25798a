/*
 * Holds a channel, a list, an index, two flags, a Recording, two callbacks, one more flag and a
 * mask, and replays LiveTvScreen.channelDetailPanel with them when invoked with a Composer.
 */
package app.guide.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.model.Channel;
import app.model.Recording;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProgramItemAction implements Function2 {
    public final Channel channelRef;
    public final List items;
    public final int index;
    public final boolean isSelected;
    public final boolean isFocused;
    public final Recording state;
    public final Function1 onSelect;
    public final Function1 onFocus;
    public final boolean isEnabled;
    public final int padding;

    public ProgramItemAction(Channel channel, List list, int i, boolean z, boolean z2, Recording recording, Function1 function1, Function1 function12, boolean z3, int i2) {
        this.channelRef = channel;
        this.items = list;
        this.index = i;
        this.isSelected = z;
        this.isFocused = z2;
        this.state = recording;
        this.onSelect = function1;
        this.onFocus = function12;
        this.isEnabled = z3;
        this.padding = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        Composer composerA = (Composer) p0;
        ((Integer) p1).getClass();
        // Values go over in constructor order. padding is used only as the changed mask, with bit
        // 0 set to force an update, and the incoming Integer is only null-checked.
        LiveTvScreen.channelDetailPanel(this.channelRef, this.items, this.index, this.isSelected, this.isFocused, this.state, this.onSelect, this.onFocus, this.isEnabled, composerA, RecomposeScopeImplKt.updateChangedFlags(this.padding | 1));
        return Unit.INSTANCE;
    }
}
