/*
 * Captures a label, a start time, a second long time, an icon and a flags int. On invocation it
 * passes them to RecordingScreens.showIconLabel with bit 0 of the flags set, ignoring the Integer
 * argument.
 */
package app.login;

import J.Composer;
import J.c_2;
import K3.Function2;
import graphics.path.f_2;
import x3.Unit;

public final class RecordingTimeContent implements Function2 {
    public final String $label;
    public final f_2 $leadingIcon;
    public final long $startTime;
    public final long $timeMs;
    public final int $changed;

    public RecordingTimeContent(String str, long j, long j2, f_2 imageVector, int i) {
        this.$label = str;
        this.$startTime = j;
        this.$timeMs = j2;
        this.$leadingIcon = imageVector;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RecordingScreens.showIconLabel(this.$label, this.$startTime, this.$timeMs, this.$leadingIcon, (Composer) obj, c_2.updateChangedFlags(this.$changed | 1));
        return Unit.INSTANCE;
    }
}
