/*
 * Each branch casts the argument to String and reads the current draft. It calls copy with the new
 * value in one of six string positions, the rest null, and a nine-bit mask, then sets the result
 * as the new draft.
 */
package app.playlist.ui;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

/**
 * Text-change callback for the edit form. The index picks which PlaylistEditUiState slot receives the
 * new string. Each case copies the current draft and stores the copy, so the other slots keep
 * their values.
 */
public final class FieldUpdateLambda implements Function1 {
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
                MutableStateFlow n = viewModel.draftState;
                // 507 is 511 - 4, leaving only bit 2 clear, matching the single non-null argument
                // in the first string position.
                n.setValue(PlaylistEditUiState.copy((PlaylistEditUiState) viewModel.draftState.getValue(), it, null, null, null, null, null, 507));
                return Unit.INSTANCE;
            }
            case 1 -> {
                final String it2 = (String) p0;
                MutableStateFlow this$draftState = viewModel.draftState;
                // 503 is 511 - 8, clearing bit 3 for the second string position.
                this$draftState.setValue(PlaylistEditUiState.copy((PlaylistEditUiState) this$draftState.getValue(), null, it2, null, null, null, null, 503));
                return Unit.INSTANCE;
            }
            case 2 -> {
                final String it3 = (String) p0;
                MutableStateFlow this$draftState2 = viewModel.draftState;
                // 495 is 511 - 16, clearing bit 4 for the third string position.
                this$draftState2.setValue(PlaylistEditUiState.copy((PlaylistEditUiState) this$draftState2.getValue(), null, null, it3, null, null, null, 495));
                return Unit.INSTANCE;
            }
            case 3 -> {
                final String it4 = (String) p0;
                MutableStateFlow n2 = viewModel.draftState;
                // 479 is 511 - 32, clearing bit 5 for the fourth string position.
                n2.setValue(PlaylistEditUiState.copy((PlaylistEditUiState) viewModel.draftState.getValue(), null, null, null, it4, null, null, 479));
                return Unit.INSTANCE;
            }
            case 4 -> {
                final String it5 = (String) p0;
                MutableStateFlow this$draftState3 = viewModel.draftState;
                this$draftState3.setValue(PlaylistEditUiState.copy((PlaylistEditUiState) this$draftState3.getValue(), null, it5, null, null, null, null, 503));
                return Unit.INSTANCE;
            }
            case 5 -> {
                final String it6 = (String) p0;
                MutableStateFlow this$draftState4 = viewModel.draftState;
                // 383 is 511 - 128, clearing bit 7 for the fifth string position. Bit 6 stays set
                // in every mask here, so no branch passes a value for it.
                this$draftState4.setValue(PlaylistEditUiState.copy((PlaylistEditUiState) this$draftState4.getValue(), null, null, null, null, it6, null, 383));
                return Unit.INSTANCE;
            }
            default -> {
                final String it7 = (String) p0;
                MutableStateFlow this$draftState5 = viewModel.draftState;
                // 255 is 511 - 256, clearing bit 8 for the sixth string position.
                this$draftState5.setValue(PlaylistEditUiState.copy((PlaylistEditUiState) this$draftState5.getValue(), null, null, null, null, null, it7, 255));
                return Unit.INSTANCE;
            }
        }
    }
}
