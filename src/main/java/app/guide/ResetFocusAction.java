/*
 * Sets the isVisible state to false and then asks the owner to cancel the recording, with a
 * callback that discards its argument. Both kind values run the same two steps in that order.
 */
package app.guide;

import app.model.Recording;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetFocusAction implements Function0 {
    public final int kind;
    public final GuideViewModel owner;
    public final Recording recording;
    public final MutableState isVisible;

    public ResetFocusAction(GuideViewModel owner, Recording recording, MutableState isVisible, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.recording = recording;
        this.isVisible = isVisible;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                isVisible.setValue(Boolean.FALSE);
                // The callback ignores what it receives, so this action learns nothing about the
                // outcome.
                owner.cancelRecording(recording, removed -> Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                isVisible.setValue(Boolean.FALSE);
                owner.cancelRecording(recording, removed -> Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
