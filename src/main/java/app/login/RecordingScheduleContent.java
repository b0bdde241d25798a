/*
 * Captures a label, two long times, a busy flag and two ints. When invoked with a Composer, it
 * passes them to RecordingScreens.showBadge and does not read its second argument.
 */
package app.login;

import J.Composer;
import J.c_2;
import K3.Function2;
import x3.Unit;

public final class RecordingScheduleContent implements Function2 {
    public final String $combinedLabel;
    public final boolean $isBusy;
    public final int $size;
    public final long $startTime;
    public final long $timeMs;
    public final int $magnificationMode;

    public RecordingScheduleContent(String str, long j, long j2, boolean z, int i, int i2) {
        this.$combinedLabel = str;
        this.$startTime = j;
        this.$timeMs = j2;
        this.$isBusy = z;
        this.$size = i;
        this.$magnificationMode = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // $size gets bit 0 set before updateChangedFlags, so 2 becomes 3, while $magnificationMode
        // is passed unchanged as the last argument.
        RecordingScreens.showBadge(this.$combinedLabel, this.$startTime, this.$timeMs, this.$isBusy, (Composer) obj, c_2.updateChangedFlags(this.$size | 1), this.$magnificationMode);
        return Unit.INSTANCE;
    }
}
