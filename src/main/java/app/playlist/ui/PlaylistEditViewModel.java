package app.playlist.ui;

import Z3.Z_2;
import Z3.e0_2;
import Z3.r0;

import app.data.PlaylistRepository;

import androidx.lifecycle.P_2;
import androidx.lifecycle.T_2;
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
 * at SchedulerInterface.INSTANCE.
 */
@HiltViewModel
public final class PlaylistEditViewModel extends ViewModel {
    public final PlaylistEditService repository;
    public final PlaylistRepository playlistSource;
    public final long playlistId;
    public final r0 draftState;
    public final Z_2 draftFlow;
    public final r0 uiStateMutable;
    public final Z_2 uiStateFlow;

    public PlaylistEditViewModel(final PlaylistEditService repository, final PlaylistRepository playlistSource, final P_2 savedStateHandle) {
        super();
        this.repository = repository;
        this.playlistSource = playlistSource;
        final String s = (String) savedStateHandle.b("id");
        Long parsed;
        // -1 when the id argument is missing or not a number
        if (s != null && (parsed = T3.v_2.W(s)) != null) {
            this.playlistId = parsed;
        } else {
            this.playlistId = -1L;
        }
        // The draft starts out blank, with empty strings, both flags false and XTREAM as the
        // source.
        this.draftState = e0_2.c(new BufferProfile(false, PlaylistSource.XTREAM, "", "", "", "", false, "", ""));
        this.draftFlow = new Z_2(this.draftState);
        this.uiStateMutable = e0_2.c(SchedulerInterface.INSTANCE);
        this.uiStateFlow = new Z_2(this.uiStateMutable);
        // This must stay last, because AspectRatio receives this and every state field has to be
        // assigned before it starts.
        W3.w_2.u(T_2.h(this), null, 0, new AspectRatio(this, null), 3);
    }

    /**
     * Maps each callback type to its UI model. Any other PlaylistEditCallback subtype reaches the
     * throw, so a new subtype needs its own branch here.
     */
    public static final PlaylistEditUiModel toUiModel(final PlaylistEditViewModel this$0, final PlaylistEditCallback callback) {
        PlaylistEditUiModel playlistEditUiModel;
        if (callback instanceof RelinkSuccess) {
            playlistEditUiModel = new OverlayMode(((RelinkSuccess)callback).getRelink());
        }
        else if (callback instanceof ValidationFailed) {
            playlistEditUiModel = new ValidationErrorModel(((ValidationFailed)callback).getMessage());
        }
        else {
            if (!(callback instanceof RefreshFailed)) {
                throw new O1.c_2();
            }
            playlistEditUiModel = new RefreshErrorModel(((RefreshFailed)callback).getMessage());
        }
        return playlistEditUiModel;
    }
}
