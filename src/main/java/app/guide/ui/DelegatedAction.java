/*
 * Packs seven values so that invoke can later call one of three composables with a Composer. The
 * three branches pass the stored values in the same shape (string, Modifier, int, callback, then
 * the changed mask and a trailing int) and differ only in the target.
 */
package app.guide.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.player.ui.SearchKeyboardComponents;
import app.series.SeriesScreens;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// kind selects the composable: 0 InputComposables, 1 SearchKeyboardComponents, otherwise SeriesScreens.
public final class DelegatedAction implements Function2 {
    public final int kind;
    public final String channelId;
    public final Modifier state;
    public final int index;
    public final Function0 callback;
    public final int index2;
    public final int count;

    /**
     * kind is taken from the last parameter, not the first, so callers list the three ints before
     * it: i2 becomes the mask source, i3 the trailing int and i4 the kind.
     */
    public DelegatedAction(String str, Modifier modifier, int i, Function0 function0, int i2, int i3, int i4) {
        this.kind = i4;
        this.channelId = str;
        this.state = modifier;
        this.index = i;
        this.callback = function0;
        this.index2 = i2;
        this.count = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // The Integer argument's value is ignored; getClass only makes a null throw.
                Composer composerA = (Composer) obj;
                ((Integer) obj2).getClass();
                String str = this.channelId;
                Modifier modifier = this.state;
                int i = this.index;
                Function0 function0 = this.callback;
                // index2 with bit 0 set becomes the changed mask, forcing the replayed call past
                // the skip check of Compose. count is handed over untouched as the trailing int.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.index2 | 1);
                int i2 = this.count;
                InputComposables.StyledLabel(str, modifier, i, function0, composerA, iUpdateChangedFlags, i2);
                return Unit.INSTANCE;
            case 1:
                Composer composerA2 = (Composer) obj;
                ((Integer) obj2).getClass();
                String str2 = this.channelId;
                Modifier modifier2 = this.state;
                int i3 = this.index;
                Function0 function02 = this.callback;
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.index2 | 1);
                int i4 = this.count;
                SearchKeyboardComponents.keyButton(str2, modifier2, i3, function02, composerA2, iUpdateChangedFlags2, i4);
                return Unit.INSTANCE;
            default:
                Composer composerA3 = (Composer) obj;
                ((Integer) obj2).getClass();
                String str3 = this.channelId;
                Modifier modifier3 = this.state;
                int i5 = this.index;
                Function0 function03 = this.callback;
                int iUpdateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.index2 | 1);
                int i6 = this.count;
                SeriesScreens.renderSeriesField(str3, modifier3, i5, function03, composerA3, iUpdateChangedFlags3, i6);
                return Unit.INSTANCE;
        }
    }
}
