package app.guide;

import app.model.Recording;
import app.runtime.MutableState2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetFocusAction implements Function0 {
    public final int kind;
    public final GuideViewModel owner;
    public final Recording recording;
    public final MutableState2 isVisible;

    public ResetFocusAction(GuideViewModel owner, Recording recording, MutableState2 isVisible, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.recording = recording;
        this.isVisible = isVisible;
    }

    @Override
    public final Object invoke() {
        // Both kinds do the same thing: hide first, then remove the recording, so the view is
        // already hidden even if removal throws.
        switch (kind) {
            case 0:
                isVisible.setValue(Boolean.FALSE);
                GuideViewModel.removeRecording(owner, recording);
                return Unit.INSTANCE;
            default:
                isVisible.setValue(Boolean.FALSE);
                GuideViewModel.removeRecording(owner, recording);
                return Unit.INSTANCE;
        }
    }
}
