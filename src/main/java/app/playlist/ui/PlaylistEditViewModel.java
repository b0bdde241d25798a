/*
 * Reads the playlist id from the id argument, starts an AspectRatio job in the constructor, and
 * exposes draftFlow and uiStateFlow read-only. Field setters route through FieldUpdateLambda with
 * indexes 0 to 6. Saving moves Idle to Confirming in requestSave, then Confirming to Saving in
 * confirmSave, which launches EditSaveJob with false. compareAndSet lets each step happen only
 * from the expected state. toUiModel maps the service's three callback types to Saved, Failed or
 * RefreshFailed.
 */
package app.playlist.ui;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import app.repository.PlaylistRepository;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModel;

import app.model.PlaylistSource;

import com.telvivik.player.data.playlist.edit.PlaylistEditCallback;
import com.telvivik.player.data.playlist.edit.PlaylistEditService;
import com.telvivik.player.data.playlist.edit.RefreshFailed;
import com.telvivik.player.data.playlist.edit.RelinkSuccess;
import com.telvivik.player.data.playlist.edit.ValidationFailed;

import dagger.hilt.android.lifecycle.HiltViewModel;

/**
 * Edit-screen state for one playlist. draftState holds the form values, and uiStateMutable starts
 * at EditSaveState.Idle.
 */
@HiltViewModel
public final class PlaylistEditViewModel extends ViewModel {
    public final PlaylistEditService repository;
    public final PlaylistRepository playlistSource;
    public final long playlistId;
    public final MutableStateFlow draftState;
    public final StateFlow draftFlow;
    public final MutableStateFlow uiStateMutable;
    public final StateFlow uiStateFlow;

    public PlaylistEditViewModel(final PlaylistEditService repository, final PlaylistRepository playlistSource, final SavedStateHandle savedStateHandle) {
        super();
        this.repository = repository;
        this.playlistSource = playlistSource;
        // get returns null for a missing key, and a value that is not a String fails the cast with
        // ClassCastException.
        final String s = (String) savedStateHandle.get("id");
        Long parsed;
        // -1 when the id argument is missing or not a number
        if (s != null && (parsed = kotlin.text.StringsKt.toLongOrNull(s)) != null) {
            this.playlistId = parsed;
        } else {
            this.playlistId = -1L;
        }
        // The first and seventh arguments are false, the source is XTREAM, and the six text values
        // start as empty strings.
        this.draftState = StateFlowKt.MutableStateFlow(new PlaylistEditUiState(false, PlaylistSource.XTREAM, "", "", "", "", false, "", ""));
        this.draftFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(this.draftState);
        this.uiStateMutable = StateFlowKt.MutableStateFlow(EditSaveState.Idle.INSTANCE);
        this.uiStateFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(this.uiStateMutable);
        // Runs last in the constructor, so both flows are assigned before the job receives this.
        launch(new AspectRatio(this, null));
    }

    public static final EditSaveState toUiModel(final PlaylistEditViewModel this$0, final PlaylistEditCallback callback) {
        EditSaveState playlistEditUiModel;
        if (callback instanceof RelinkSuccess) {
            playlistEditUiModel = new EditSaveState.Saved(((RelinkSuccess)callback).getRelink());
        }
        else if (callback instanceof ValidationFailed) {
            playlistEditUiModel = new EditSaveState.Failed(((ValidationFailed)callback).getMessage());
        }
        else {
            // A callback of any other type throws NoWhenBranchMatchedException.
            if (!(callback instanceof RefreshFailed)) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            playlistEditUiModel = new EditSaveState.RefreshFailed(((RefreshFailed)callback).getMessage());
        }
        return playlistEditUiModel;
    }

    private void launch(kotlin.jvm.functions.Function2 block) {
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, block);
    }

    public final void updateName(final String value) { new FieldUpdateLambda(this, 0).invoke(value); }
    public final void updateHost(final String value) { new FieldUpdateLambda(this, 1).invoke(value); }
    public final void updateUsername(final String value) { new FieldUpdateLambda(this, 2).invoke(value); }
    public final void updatePassword(final String value) { new FieldUpdateLambda(this, 3).invoke(value); }
    public final void updateUrl(final String value) { new FieldUpdateLambda(this, 4).invoke(value); }
    public final void updateEpgUrl(final String value) { new FieldUpdateLambda(this, 5).invoke(value); }
    public final void updateUserAgent(final String value) { new FieldUpdateLambda(this, 6).invoke(value); }

    /** Test & Save asks for a confirmation first; only an idle form can ask. */
    public final void requestSave() {
        // A request made while Saving or showing a result is ignored, because the compare against
        // Idle fails.
        this.uiStateMutable.compareAndSet(EditSaveState.Idle.INSTANCE, EditSaveState.Confirming.INSTANCE);
    }

    public final void confirmSave() {
        // Only one caller can win the swap from Confirming to Saving, so a second confirmSave
        // during Saving launches nothing.
        if (this.uiStateMutable.compareAndSet(EditSaveState.Confirming.INSTANCE, EditSaveState.Saving.INSTANCE)) {
            // false selects the normal save, while retryRefresh passes true.
            launch(new EditSaveJob(this, false));
        }
    }

    public final void cancelConfirm() {
        // Unlike requestSave, this sets Idle from any state, including Saving.
        this.uiStateMutable.setValue(EditSaveState.Idle.INSTANCE);
    }

    public final void dismissError() {
        // Same unconditional reset to Idle as cancelConfirm.
        this.uiStateMutable.setValue(EditSaveState.Idle.INSTANCE);
    }

    /** Refresh and re-link with the details already saved (PlaylistEditService.refreshAndRelink). */
    public final void retryRefresh() {
        // Goes straight to Saving, with no confirm step and no state check, and then launches the
        // job with true.
        this.uiStateMutable.setValue(EditSaveState.Saving.INSTANCE);
        launch(new EditSaveJob(this, true));
    }
}
