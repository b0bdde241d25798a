/*
 * Handles key presses on the recording player screen and returns true when a key is consumed,
 * false to let it propagate. Only key-down events count; an error or missing-file state takes
 * priority over everything else, and rename mode lets every key through. Otherwise the current
 * MenuMode chooses between playback keys, which seek or toggle play and show the overlay, and menu
 * keys, which move a clamped highlight over PlayerControl entries and run the chosen one. All
 * effects go through the Compose states and PlayerViewModel passed to the constructor.
 */
package app.login;

import android.view.KeyEvent;
import androidx.media3.common.Player;
import app.common.KeyMap;
import app.model.Recording;
import app.player.ui.KeyCodes;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

public final class KeyHandler implements Function1 {
    /**
     * Run when OK or Enter is pressed in the error state, and by the close entry when there is no
     * recording.
     */
    public final Function0 callback;
    public final PlayerViewModel viewModel;
    public final State uiState;
    public final MutableState screenState;
    public final MutableState overlayShown;
    /**
     * Highlighted index into PlayerControl entries; the menu keys keep it between 0 and the last
     * index.
     */
    public final MutableIntState playlistIndex;
    public final MutableState titleText;
    /**
     * Set to true by the menu entry with ordinal 2; nothing in this handler resets it.
     */
    public final MutableState pendingFlag;

    public KeyHandler(Function0 onOk, PlayerViewModel viewModel, State pending,
                      MutableState state, MutableState mutableState, MutableIntState selectedIndex,
                      MutableState mutableState2, MutableState mutableState3) {
        this.callback = onOk;
        this.viewModel = viewModel;
        this.uiState = pending;
        this.screenState = state;
        this.overlayShown = mutableState;
        this.playlistIndex = selectedIndex;
        this.titleText = mutableState2;
        this.pendingFlag = mutableState3;
    }

    @Override
    public final Object invoke(Object wrapper) {
        androidx.compose.ui.input.key.KeyEvent wrapper2 = (androidx.compose.ui.input.key.KeyEvent) wrapper;
        KeyEvent keyEvent = wrapper2.getNativeKeyEvent();

        // Only key-down events are handled.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return Boolean.FALSE;
        }

        boolean handled = false;

        // -----------------------------
        // Playback error handler
        // -----------------------------
        if (((RecordingPlaybackState) this.uiState.getValue()).getError() != null
                || ((RecordingPlaybackState) this.uiState.getValue()).getFileMissing()) {
            // In the error state OK and Enter run the callback and are consumed, Back returns
            // false so an outer handler can act on it, and every other key is swallowed so no
            // playback key acts.
            long keyId = KeyCodes.toKeyId(keyEvent.getKeyCode());
            if (KeyMap.matches(keyId, KeyMap.OK) || KeyMap.matches(keyId, KeyMap.ENTER)) {
                this.callback.invoke();
                handled = true;
            } else if (!KeyMap.matches(keyId, KeyMap.BACK)) {
                handled = true;
            }
            return handled;
        }

        // In RENAME mode nothing is consumed here, so every key reaches other handlers.
        if ((MenuMode) this.screenState.getValue() == MenuMode.RENAME) {
            return Boolean.FALSE;
        }

        MutableState screenMode = this.screenState;
        switch (((MenuMode) screenMode.getValue()).ordinal()) {
            case 0: {
                // -----------------------------
                // Playback control
                // -----------------------------
                long keyId = KeyCodes.toKeyId(keyEvent.getKeyCode());
                // OK and Enter both flip playWhenReady, so a paused player resumes and a playing
                // one pauses.
                boolean isCenterKey = KeyMap.matches(keyId, KeyMap.OK);
                MutableState mutableState = this.overlayShown;
                Player player = this.viewModel.player;
                handled = true;
                if (!isCenterKey && !KeyMap.matches(keyId, KeyMap.ENTER)) {
                    if (KeyMap.matches(keyId, KeyMap.REWIND)) {
                        // Worked values: rewind and fast-forward pass -10000 and 10000 to
                        // seekRelative; the skip keys pass -30000 and 30000, three times as far.
                        // Each also sets overlayShown to true.
                        this.viewModel.seekRelative(-10000L);
                        mutableState.setValue(Boolean.TRUE);
                    } else if (KeyMap.matches(keyId, KeyMap.FAST_FORWARD)) {
                        this.viewModel.seekRelative(10000L);
                        mutableState.setValue(Boolean.TRUE);
                    } else if (KeyMap.matches(keyId, KeyMap.SKIP_BACK)) {
                        this.viewModel.seekRelative(-30000L);
                        mutableState.setValue(Boolean.TRUE);
                    } else if (KeyMap.matches(keyId, KeyMap.SKIP_FORWARD)) {
                        this.viewModel.seekRelative(30000L);
                        mutableState.setValue(Boolean.TRUE);
                    } else if (KeyMap.matches(keyId, KeyMap.PLAY_PAUSE)) {
                        player.setPlayWhenReady(!player.getPlayWhenReady());
                        mutableState.setValue(Boolean.TRUE);
                    } else if (KeyMap.matches(keyId, KeyMap.DOWN)) {
                        // Down opens the menu with the highlight on the first entry; Up only shows
                        // the overlay. A key not listed leaves handled false.
                        this.playlistIndex.setIntValue(0);
                        screenMode.setValue(MenuMode.MENU);
                        mutableState.setValue(Boolean.TRUE);
                    } else if (KeyMap.matches(keyId, KeyMap.UP)) {
                        mutableState.setValue(Boolean.TRUE);
                    } else {
                        handled = false;
                    }
                } else {
                    player.setPlayWhenReady(!player.getPlayWhenReady());
                    mutableState.setValue(Boolean.TRUE);
                }
                break;
            }
            case 1: {
                // -----------------------------
                // Menu
                // -----------------------------
                long keyId = KeyCodes.toKeyId(keyEvent.getKeyCode());
                if (KeyMap.matches(keyId, KeyMap.UP)) {
                    // Clamping: at index 0, Up computes -1 and max keeps 0; at the last index,
                    // Down computes one past it and min keeps the last index, e.g. 3 when there
                    // are four entries.
                    int newIdx = this.playlistIndex.getIntValue() - 1;
                    this.playlistIndex.setIntValue(Math.max(0, newIdx));
                    handled = true;
                } else if (KeyMap.matches(keyId, KeyMap.DOWN)) {
                    int newIdx = this.playlistIndex.getIntValue() + 1;
                    this.playlistIndex.setIntValue(Math.min(
                            CollectionsKt.getLastIndex(PlayerControl.getEntries()), newIdx));
                    handled = true;
                } else if (KeyMap.matches(keyId, KeyMap.OK)
                        || KeyMap.matches(keyId, KeyMap.ENTER)) {
                    // The highlighted entry is looked up by index and dispatched on its ordinal;
                    // an ordinal above 3 throws NoWhenBranchMatchedException.
                    switch (((PlayerControl) PlayerControl.getEntries().get(this.playlistIndex.getIntValue())).ordinal()) {
                        case 0: {
                            // Rename
                            Recording recording = ((RecordingPlaybackState) this.uiState.getValue()).getRecording();
                            String title;
                            // A missing recording or null title seeds the rename text with an
                            // empty string.
                            if (recording == null || (title = recording.getTitle()) == null) {
                                title = "";
                            }
                            this.titleText.setValue(title);
                            this.screenState.setValue(MenuMode.RENAME);
                            break;
                        }
                        case 1: {
                            // Close playback
                            Recording recording = ((RecordingPlaybackState) this.viewModel.state.getValue()).getRecording();
                            if (recording == null) {
                                this.callback.invoke();
                            } else {
                                RecordingPlayer.launchClose(recording, this.viewModel, this.callback);
                            }
                            break;
                        }
                        case 2:
                            this.pendingFlag.setValue(Boolean.TRUE);
                            break;
                        case 3:
                            // Back to playback control
                            this.screenState.setValue(MenuMode.CONTROLS);
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    // Every dispatched entry counts as consumed; in the menu, keys other than Up,
                    // Down, OK and Enter, Back included, return false.
                    handled = true;
                }
                break;
            }
            // Ordinal 2 consumes nothing and returns false.
            case 2:
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return handled;
    }
}
