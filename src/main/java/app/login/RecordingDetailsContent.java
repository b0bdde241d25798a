/*
 * Holds the arguments for one of two composable calls and makes that call when invoked with a
 * Composer. The constructor used fixes classId: the Recording form sets 0 and calls
 * RecordingScreens.showRecordingRow, and the image-vector form sets 1 and calls
 * PlayerUiKt.showLabeledIcon. The two forms share fields, so $recording and $statusIcon$delegate
 * hold different types depending on classId.
 */
package app.login;

import android.content.Context;

import J.Composer;
import J.c_2;
import K3.Function2;
import app.model.Recording;
import app.player.ui.PlayerUiKt;
import graphics.path.f_2;
import x3.Unit;

public final class RecordingDetailsContent implements Function2 {
    public final boolean $isAnimating;
    public final Object $recording;
    public final Object $statusIcon$delegate;
    public final int classId;
    public final int $changed;

    public RecordingDetailsContent(f_2 imageVector, String str, boolean z, int i) {
        this.classId = 1;
        this.$recording = imageVector;
        this.$statusIcon$delegate = str;
        this.$isAnimating = z;
        this.$changed = i;
    }

    public RecordingDetailsContent(Recording recording, boolean z, Context context, int i) {
        this.classId = 0;
        this.$recording = recording;
        this.$isAnimating = z;
        this.$statusIcon$delegate = context;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object obj3 = this.$recording;
        Composer composer = (Composer) obj;
        // Case 0 unboxes the Integer, while the default case only calls getClass on it; both throw
        // on null before drawing.
        switch (this.classId) {
            case 0:
                ((Integer) obj2).intValue();
                RecordingScreens.showRecordingRow((Recording) obj3, this.$isAnimating, (Context) this.$statusIcon$delegate, composer, c_2.updateChangedFlags(this.$changed | 1));
                break;
            default:
                ((Integer) obj2).getClass();
                PlayerUiKt.showLabeledIcon((f_2) obj3, (String) this.$statusIcon$delegate, this.$isAnimating, composer, c_2.updateChangedFlags(this.$changed | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
