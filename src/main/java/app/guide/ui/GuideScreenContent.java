/*
 * Restarts the recording section of the live TV screen with the arguments from its last
 * composition. Both variants call LiveTvScreen.RecordingSection with the same stored values, so
 * the variant number does not change the call.
 */
package app.guide.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.model.Channel;
import app.model.Program;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Every field is final and set in the constructor, so a restart redraws with exactly the values
 * present when this instance was built.
 */
public final class GuideScreenContent implements Function2<Composer, Integer, Unit> {
    public final int variant;
    public final GuideSection section;
    public final Program channel;
    public final Channel category;
    public final List list;
    public final int count;
    public final int index;
    public final int padding;
    public final boolean isSelected;
    public final boolean isFocused;
    public final boolean isEnabled;
    public final Pair pagedItems;
    /**
     * Two words of changed flags, matching the two flag parameters that RecordingSection takes
     * last.
     */
    public final int changedFlags;
    public final int changedFlags2;

    public GuideScreenContent(GuideSection section, Program channel, Channel category, List list, int count, int index, int padding, boolean isSelected, boolean isFocused, boolean isEnabled, Pair pagedItems, int changedFlags, int changedFlags2, int variant) {
        this.variant = variant;
        this.section = section;
        this.channel = channel;
        this.category = category;
        this.list = list;
        this.count = count;
        this.index = index;
        this.padding = padding;
        this.isSelected = isSelected;
        this.isFocused = isFocused;
        this.isEnabled = isEnabled;
        this.pagedItems = pagedItems;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(Composer composer, Integer num) {
        switch (this.variant) {
            case 0: {
                Composer composer2 = composer;
                // The Integer argument is read and discarded; only the stored flags reach the
                // callee.
                num.intValue();
                // Only the first flags word gets its low bit set before conversion. The second
                // word is converted as stored.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                int changed1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
                // The argument order must match RecordingSection's parameters. channel holds a
                // Program and category holds a Channel, and both are passed as stored.
                LiveTvScreen.RecordingSection(this.section, this.channel, this.category, this.list, this.count, this.index, this.padding, this.isSelected, this.isFocused, this.isEnabled, this.pagedItems, composer2, changed, changed1);
                return Unit.INSTANCE;
            }
            // Identical to case 0, so every variant value produces the same call.
            default: {
                Composer composer2 = composer;
                num.intValue();
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                int changed1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
                LiveTvScreen.RecordingSection(this.section, this.channel, this.category, this.list, this.count, this.index, this.padding, this.isSelected, this.isFocused, this.isEnabled, this.pagedItems, composer2, changed, changed1);
                return Unit.INSTANCE;
            }
        }
    }
}
