/*
 * Turns remote-control key presses on the player screen into playback and overlay changes,
 * returning TRUE when the key is consumed and FALSE when it should pass on. Only key-down events
 * are acted on. An error in the current PlaybackUiState takes over all keys, moving a selection
 * across the error's actions and a Close row. Without an error, media keys act at once and every
 * other key is routed by the current PlayerOverlay: opening the control row, moving through it,
 * seeking, or choosing audio and subtitle tracks. Selections persist between calls in the shared
 * mutable states, chiefly overlayState, menuIndex, chipSelection and trackIndex.
 */
package app.player.ui;

import android.view.KeyEvent;

import androidx.media3.common.Player;

import app.player.PlaybackController;
import app.player.PlaybackError;
import app.player.PlaybackUiState;
import app.player.TrackOption;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class KeyEventHandler2 implements Function1 {
    public final PlayerViewModel playbackController;
    public final Function0 onDismiss;
    public final List trackList;
    public final MutableState screenState;
    public final MutableIntState chipSelection;
    public final MutableLongState lastInteraction;
    public final MutableState overlayState;
    public final MutableIntState menuIndex;
    public final MutableState statusMessage;
    public final MutableIntState trackIndex;
    public final MutableIntState aspectMode;
    public final Function1 onErrorAction;

    public KeyEventHandler2(PlayerViewModel playbackController, Function0 onDismiss, List trackList, MutableState screenState, MutableIntState chipSelection, MutableLongState lastInteraction, MutableState overlayState, MutableIntState menuIndex, MutableState statusMessage, MutableIntState trackIndex, MutableIntState aspectMode, Function1 onErrorAction) {
        this.onErrorAction = onErrorAction;
        this.playbackController = playbackController;
        this.onDismiss = onDismiss;
        this.trackList = trackList;
        this.screenState = screenState;
        this.chipSelection = chipSelection;
        this.lastInteraction = lastInteraction;
        this.overlayState = overlayState;
        this.menuIndex = menuIndex;
        this.statusMessage = statusMessage;
        this.trackIndex = trackIndex;
        this.aspectMode = aspectMode;
    }

    @Override
    public final Object invoke(Object keyEvent) {
        // handled starts as true and is set false only where a key is meant to pass on. The error
        // dialog and the subtitle picker's UP, DOWN and select branches rely on this default, and
        // in the error dialog every key except BACK ends up consumed.
        boolean handled = true;
        KeyEvent event = (KeyEvent) keyEvent;
        Boolean result;
        // Anything but ACTION_DOWN, such as the matching key-up, returns false without touching
        // state, so each press acts once. Held keys that repeat as further ACTION_DOWN events act
        // again on each repeat.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            result = Boolean.FALSE;
        } else {
            PlaybackError error = ((PlaybackUiState) screenState.getValue()).getError();
            PlayerViewModel controller = this.playbackController;
            // The error check comes before media-key handling. While an error is shown, play,
            // pause, fast-forward and rewind are consumed without effect, and lastInteraction is
            // not refreshed.
            if (error != null) {
                // Error dialog: UP/LEFT and DOWN/RIGHT move over its rows (the error's actions, then
                // Close), SELECT delivers the row's action and closes the dialog
                List actions = PlayerUiKt.errorActions(error);
                int key = event.getKeyCode();
                if (key == KeyEvent.KEYCODE_DPAD_LEFT || key == KeyEvent.KEYCODE_DPAD_UP) {
                    chipSelection.setIntValue(Math.max(chipSelection.getIntValue() - 1, 0));
                } else if (key == KeyEvent.KEYCODE_DPAD_RIGHT || key == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // The upper bound is actions.size(), not size minus one, because the Close row
                    // sits one past the last action. With two actions the selection runs over 0, 1
                    // and 2, and 2 is Close.
                    chipSelection.setIntValue(Math.min(chipSelection.getIntValue() + 1, actions.size()));
                } else if (key != KeyEvent.KEYCODE_DPAD_CENTER && key != KeyEvent.KEYCODE_ENTER) {
                    // Only BACK passes on here. Other keys outside the list are swallowed while
                    // the dialog is up.
                    if (key == KeyEvent.KEYCODE_BACK) {
                        handled = false;
                    }
                } else {
                    // The last row, Close, runs onDismiss alone.
                    if (chipSelection.getIntValue() < actions.size()) onErrorAction.invoke(actions.get(chipSelection.getIntValue()));
                    // onDismiss runs after any chosen action, so the dialog closes on every SELECT
                    // or ENTER.
                    onDismiss.invoke();
                }
                result = handled;
            } else {
                long now = System.currentTimeMillis();
                // Every key-down outside the error dialog refreshes lastInteraction with the
                // wall-clock time, even a key that ends up not handled.
                lastInteraction.setLongValue(now);
                int key = event.getKeyCode();
                PlaybackController playback = controller.playerController;
                // The three play/pause keycodes all reach the last branch, which flips
                // playWhenReady, so PLAY and PAUSE toggle just as PLAY_PAUSE does.
                if (key != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE && key != KeyEvent.KEYCODE_MEDIA_PLAY && key != KeyEvent.KEYCODE_MEDIA_PAUSE) {
                    if (key == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                        // Fast-forward and rewind seek by 10 000 ms in each direction whatever
                        // overlay is open, and they are always consumed.
                        controller.seekBy(10000L);
                        result = Boolean.TRUE;
                    } else if (key == KeyEvent.KEYCODE_MEDIA_REWIND) {
                        controller.seekBy(-10000L);
                        result = Boolean.TRUE;
                    } else {
                        // The cases follow PlayerOverlay's declaration order by ordinal, 0 to 4.
                        // Reordering that enum would remap every branch, and an ordinal beyond 4
                        // throws NoWhenBranchMatchedException.
                        int overlay = ((PlayerOverlay) overlayState.getValue()).ordinal();
                        switch (overlay) {
                            case 0: {
                                // Overlay not shown: any navigation key opens the control row
                                int navKey = event.getKeyCode();
                                if (navKey == KeyEvent.KEYCODE_DPAD_CENTER || navKey == KeyEvent.KEYCODE_ENTER || navKey == KeyEvent.KEYCODE_DPAD_UP
                                        || navKey == KeyEvent.KEYCODE_DPAD_DOWN || navKey == KeyEvent.KEYCODE_DPAD_LEFT || navKey == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                    // Each opening puts the row's focus on index 2 of
                                    // getControlActions, wherever it was when the row last closed.
                                    menuIndex.setIntValue(2);
                                    overlayState.setValue(PlayerOverlay.ROW);
                                    handled = true;
                                } else {
                                    // BACK and all other keys pass on while the overlay is hidden.
                                    handled = false;
                                }
                                break;
                            }
                            case 1: {
                                // Control row
                                int navKey = event.getKeyCode();
                                if (navKey == KeyEvent.KEYCODE_DPAD_LEFT) {
                                    int index = menuIndex.getIntValue() - 1;
                                    // LEFT and RIGHT clamp to the ends of the control list without
                                    // wrapping. With seven controls, for example, lastIndex is 6,
                                    // so RIGHT at 6 stays at 6.
                                    menuIndex.setIntValue(index < 0 ? 0 : index);
                                    handled = true;
                                } else if (navKey == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                    int index = menuIndex.getIntValue() + 1;
                                    int lastIndex = PlayerUiKt.getControlActions().size() - 1;
                                    menuIndex.setIntValue(index > lastIndex ? lastIndex : index);
                                    handled = true;
                                } else if (navKey == KeyEvent.KEYCODE_DPAD_UP) {
                                    // UP from the row moves to the seek bar and DOWN hides the
                                    // overlay. The seek bar's DOWN returns here.
                                    overlayState.setValue(PlayerOverlay.SEEK);
                                    handled = true;
                                } else if (navKey == KeyEvent.KEYCODE_DPAD_DOWN) {
                                    overlayState.setValue(PlayerOverlay.HIDDEN);
                                    handled = true;
                                } else if (navKey != KeyEvent.KEYCODE_DPAD_CENTER && navKey != KeyEvent.KEYCODE_ENTER) {
                                    handled = false;
                                } else {
                                    // Dispatch uses the chosen control's PlayerControl ordinal,
                                    // not its position in getControlActions. The list can
                                    // therefore be reordered freely, but the enum order has to
                                    // stay in step with the cases below.
                                    int action = ((PlayerControl) PlayerUiKt.getControlActions().get(menuIndex.getIntValue())).ordinal();
                                    // -1 stands for no track marked selected, and it stays -1 when
                                    // no entry in the track list has its selected flag set.
                                    int selectedIndex = -1;
                                    switch (action) {
                                        case 0:
                                            // Ordinal 0 restarts from position 0 and posts a
                                            // status message. Ordinals 1 and 3 seek back and
                                            // forward by 10 000 ms, and 2 flips playWhenReady.
                                            playback.seekTo(0L);
                                            statusMessage.setValue("Playing from beginning");
                                            break;
                                        case 1:
                                            controller.seekBy(-10000L);
                                            break;
                                        case 2: {
                                            Player player = playback.getPlayer();
                                            player.setPlayWhenReady(!player.getPlayWhenReady());
                                            break;
                                        }
                                        case 3:
                                            controller.seekBy(10000L);
                                            break;
                                        case 4:
                                            // The audio picker opens only when there is at least
                                            // one audio track. The break inside the if leaves the
                                            // switch before the fallback message is set.
                                            if (!((PlaybackUiState) screenState.getValue()).getAudioTracks().isEmpty()) {
                                                int position = 0;
                                                for (TrackOption option : (List<TrackOption>) ((PlaybackUiState) screenState.getValue()).getAudioTracks()) {
                                                    if (option.getSelected()) {
                                                        selectedIndex = position;
                                                        break;
                                                    }
                                                    position++;
                                                }
                                                // The picker opens on the first track marked
                                                // selected, or on index 0 when none is.
                                                PlayerUiKt.updateSelection(trackIndex, selectedIndex < 0 ? 0 : selectedIndex);
                                                overlayState.setValue(PlayerOverlay.AUDIO_PICKER);
                                                break;
                                            }
                                            statusMessage.setValue("No alternate audio tracks");
                                            break;
                                        case 5:
                                            if (!((PlaybackUiState) screenState.getValue()).getSubtitleTracks().isEmpty()) {
                                                int position = 0;
                                                for (TrackOption option : (List<TrackOption>) ((PlaybackUiState) screenState.getValue()).getSubtitleTracks()) {
                                                    if (option.getSelected()) {
                                                        selectedIndex = position;
                                                        break;
                                                    }
                                                    position++;
                                                }
                                                // The subtitle picker lists an extra entry before the tracks
                                                int pickerIndex = selectedIndex + 1;
                                                // For example, with no subtitle marked selected, -1
                                                // + 1 = 0 points at the extra entry, and a selected
                                                // track at position 2 gives picker index 3.
                                                PlayerUiKt.updateSelection(trackIndex, pickerIndex < 0 ? 0 : pickerIndex);
                                                overlayState.setValue(PlayerOverlay.SUBS_PICKER);
                                                break;
                                            }
                                            statusMessage.setValue("No subtitles in this stream");
                                            break;
                                        case 6: {
                                            int mode = aspectMode.getIntValue();
                                            // The aspect mode cycles 0 to 4 to 3 and back to 0,
                                            // and any other stored value resets to 0. The message
                                            // is then read back from the new value: 3 shows
                                            // Stretch, 4 shows Zoom, and anything else shows Fit.
                                            aspectMode.setIntValue(mode != 0 ? (mode != 4 ? 0 : 3) : 4);
                                            int newMode = aspectMode.getIntValue();
                                            statusMessage.setValue(newMode != 3 ? (newMode != 4 ? "Aspect: Fit" : "Aspect: Zoom") : "Aspect: Stretch");
                                            break;
                                        }
                                        default:
                                            throw new NoWhenBranchMatchedException();
                                    }
                                    // Every control selection counts as handled, including those
                                    // that only post a status message.
                                    handled = true;
                                }
                                break;
                            }
                            case 2: {
                                // Seek bar
                                int navKey = event.getKeyCode();
                                // On the seek bar, LEFT and RIGHT seek by 10 000 ms, DOWN goes
                                // back to the row and SELECT flips playWhenReady. UP is not
                                // handled here and passes on.
                                if (navKey == KeyEvent.KEYCODE_DPAD_LEFT) {
                                    controller.seekBy(-10000L);
                                    handled = true;
                                } else if (navKey == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                    controller.seekBy(10000L);
                                    handled = true;
                                } else if (navKey == KeyEvent.KEYCODE_DPAD_DOWN) {
                                    overlayState.setValue(PlayerOverlay.ROW);
                                    handled = true;
                                } else if (navKey != KeyEvent.KEYCODE_DPAD_CENTER && navKey != KeyEvent.KEYCODE_ENTER) {
                                    handled = false;
                                } else {
                                    Player player = playback.getPlayer();
                                    player.setPlayWhenReady(!player.getPlayWhenReady());
                                    handled = true;
                                }
                                break;
                            }
                            case 3: {
                                // Audio track picker
                                int navKey = event.getKeyCode();
                                if (navKey == KeyEvent.KEYCODE_DPAD_UP) {
                                    int index = trackIndex.getIntValue() - 1;
                                    // UP and DOWN clamp to the audio track list's bounds through
                                    // updateSelection. With three tracks, for example, DOWN at
                                    // index 2 stays at 2.
                                    PlayerUiKt.updateSelection(trackIndex, index < 0 ? 0 : index);
                                    handled = true;
                                } else if (navKey == KeyEvent.KEYCODE_DPAD_DOWN) {
                                    int index = trackIndex.getIntValue() + 1;
                                    int lastIndex = ((PlaybackUiState) screenState.getValue()).getAudioTracks().size() - 1;
                                    PlayerUiKt.updateSelection(trackIndex, index > lastIndex ? lastIndex : index);
                                    handled = true;
                                } else if (navKey == KeyEvent.KEYCODE_DPAD_CENTER || navKey == KeyEvent.KEYCODE_ENTER) {
                                    List audioTracks = ((PlaybackUiState) screenState.getValue()).getAudioTracks();
                                    // getOrNull returns null for an index outside the list. In
                                    // that case no track is selected and no message is posted, but
                                    // the overlay still returns to the row.
                                    TrackOption track = (TrackOption) CollectionsKt.getOrNull(audioTracks, trackIndex.getIntValue());
                                    if (track != null) {
                                        playback.selectTrack(track);
                                        statusMessage.setValue("Audio: " + track.getLabel());
                                    }
                                    overlayState.setValue(PlayerOverlay.ROW);
                                    handled = true;
                                } else {
                                    // In the audio picker, BACK and other keys pass on and leave
                                    // the picker open.
                                    handled = false;
                                }
                                break;
                            }
                            case 4: {
                                // Subtitle picker
                                int navKey = event.getKeyCode();
                                if (navKey == KeyEvent.KEYCODE_DPAD_UP) {
                                    int index = trackIndex.getIntValue() - 1;
                                    PlayerUiKt.updateSelection(trackIndex, index < 0 ? 0 : index);
                                } else {
                                    // Bounds and selection here come from the trackList given to
                                    // the constructor, not from the screenState subtitle tracks
                                    // that set the starting index.
                                    List tracks = this.trackList;
                                    if (navKey == KeyEvent.KEYCODE_DPAD_DOWN) {
                                        int index = trackIndex.getIntValue() + 1;
                                        int lastIndex = tracks.size() - 1;
                                        PlayerUiKt.updateSelection(trackIndex, index > lastIndex ? lastIndex : index);
                                    } else if (navKey == KeyEvent.KEYCODE_DPAD_CENTER || navKey == KeyEvent.KEYCODE_ENTER) {
                                        TrackOption track = (TrackOption) CollectionsKt.getOrNull(tracks, trackIndex.getIntValue());
                                        // A null from getOrNull, whether from an index outside
                                        // trackList or a null element, turns subtitles off by
                                        // disabling track type 3 in the player's track selection
                                        // parameters. Otherwise the chosen track is selected.
                                        if (track == null) {
                                            Player player = playback.getPlayer();
                                            player.setTrackSelectionParameters(player.getTrackSelectionParameters()
                                                    .buildUpon().setTrackTypeDisabled(3, true).build());
                                        } else {
                                            playback.selectTrack(track);
                                        }
                                        // Either way, the status message reports the outcome and
                                        // the overlay returns to the control row.
                                        statusMessage.setValue(track == null ? "Subtitles off" : "Subtitles: " + track.getLabel());
                                        overlayState.setValue(PlayerOverlay.ROW);
                                    } else {
                                        handled = false;
                                    }
                                }
                                break;
                            }
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                        result = handled;
                    }
                } else {
                    // Reading getPlayWhenReady and setting its negation toggles between playing
                    // and paused.
                    Player player = playback.getPlayer();
                    player.setPlayWhenReady(!player.getPlayWhenReady());
                    result = Boolean.TRUE;
                }
            }
        }
        return result;
    }
}
