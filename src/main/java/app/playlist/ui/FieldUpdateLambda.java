package app.playlist.ui;

import Z3.r0;

import x3.B_2;

import K3.c_2;

/**
 * Text-change callback for the edit form. The index picks which BufferProfile slot receives the
 * new string. Each case copies the current draft and stores the copy, so the other slots keep
 * their values.
 */
public final class FieldUpdateLambda implements c_2 {
    public final PlaylistEditViewModel viewModel;
    public final int index;

    public FieldUpdateLambda(final PlaylistEditViewModel viewModel, final int index) {
        this.index = index;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(final Object p0) {
        switch (this.index) {
            case 0 -> {
                final String it = (String) p0;
                r0 n = viewModel.draftState;
                // Each mask is 511 with one bit cleared: 507 clears 4, 503 clears 8, 495 clears
                // 16, 479 clears 32, 383 clears 128 and 255 clears 256.
                n.n(null, BufferProfile.copy((BufferProfile) viewModel.draftState.getValue(), it, null, null, null, null, null, 507));
                return B_2.a;
            }
            case 1 -> {
                final String it2 = (String) p0;
                r0 this$draftState = viewModel.draftState;
                this$draftState.n(null, BufferProfile.copy((BufferProfile) this$draftState.getValue(), null, it2, null, null, null, null, 503));
                return B_2.a;
            }
            case 2 -> {
                final String it3 = (String) p0;
                r0 this$draftState2 = viewModel.draftState;
                this$draftState2.n(null, BufferProfile.copy((BufferProfile) this$draftState2.getValue(), null, null, it3, null, null, null, 495));
                return B_2.a;
            }
            case 3 -> {
                final String it4 = (String) p0;
                r0 n2 = viewModel.draftState;
                n2.n(null, BufferProfile.copy((BufferProfile) viewModel.draftState.getValue(), null, null, null, it4, null, null, 479));
                return B_2.a;
            }
            case 4 -> {
                final String it5 = (String) p0;
                r0 this$draftState3 = viewModel.draftState;
                // Index 4 sends the string to the same slot, with the same mask, as index 1.
                this$draftState3.n(null, BufferProfile.copy((BufferProfile) this$draftState3.getValue(), null, it5, null, null, null, null, 503));
                return B_2.a;
            }
            case 5 -> {
                final String it6 = (String) p0;
                r0 this$draftState4 = viewModel.draftState;
                this$draftState4.n(null, BufferProfile.copy((BufferProfile) this$draftState4.getValue(), null, null, null, null, it6, null, 383));
                return B_2.a;
            }
            // Any index above 5 or below 0 lands here and fills the last slot.
            default -> {
                final String it7 = (String) p0;
                r0 this$draftState5 = viewModel.draftState;
                this$draftState5.n(null, BufferProfile.copy((BufferProfile) this$draftState5.getValue(), null, null, null, null, null, it7, 255));
                return B_2.a;
            }
        }
    }
}
