/*
 * Captures a Recording and a flags int. When invoked with a Composer and an Integer, it draws the
 * recording with RecordingScreens.showStatusIcon for classId 0, or with
 * LiveTvScreen.RecordingDetails for any other classId.
 */
package app.login;

import J.Composer;
import J.c_2;
import K3.Function2;
import app.guide.ui.LiveTvScreen;
import app.model.Recording;
import x3.Unit;

public final class RecordingScreenContent implements Function2 {
    public final int $changed;
    public final Recording $recording;
    public final int classId;

    public RecordingScreenContent(Recording recording, int i, int i2) {
        this.$recording = recording;
        this.$changed = i;
        this.classId = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Recording recording = this.$recording;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The Integer argument is only cast and unboxed, which throws for a null or non-Integer
        // value before either call.
        switch (this.classId) {
            case 0:
                RecordingScreens.showStatusIcon(recording, composer, c_2.updateChangedFlags(this.$changed | 1));
                break;
            default:
                LiveTvScreen.RecordingDetails(recording, composer, c_2.updateChangedFlags(this.$changed | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
