package app.player.ui;

import android.view.KeyEvent;

import androidx.media3.common.Player;

import app.common.AppHelpers;
import app.common.KeyEventWrapper;
import app.common.KeyMap;
import app.player.PlaybackController;
import app.player.PlaybackError;
import app.player.PlaybackUiState;
import app.player.TrackOption;
import app.startup.StartupException;

import functions.Function0;
import functions.Function1;
import runtime.IntState;
import runtime.LongState;
import runtime.MutableState2;
import util.BorderModifiers;
import util.CollectionUtils2;

import java.util.List;

/**
 * Key handler for the player screen. It returns Boolean.TRUE when the key was consumed and
 * Boolean.FALSE to let it pass on. An active error takes every key; otherwise the overlay state
 * decides what a key does.
 */
public final class KeyEventHandler2 implements Function1 {
    public final PlaybackViewModel playbackController;
    public final Function0 onDismiss;
    public final List trackList;
    public final MutableState2 screenState;
    public final IntState chipSelection;
    public final LongState lastInteraction;
    public final MutableState2 overlayState;
    public final IntState menuIndex;
    public final MutableState2 statusMessage;
    public final IntState trackIndex;
    public final IntState aspectMode;

    public KeyEventHandler2(PlaybackViewModel playbackController, Function0 onDismiss, List trackList, MutableState2 screenState, IntState chipSelection, LongState lastInteraction, MutableState2 overlayState, IntState menuIndex, MutableState2 statusMessage, IntState trackIndex, IntState aspectMode) {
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
        // Starts true, so any branch that never clears it reports the key as consumed.
        boolean handled = true;
        KeyEvent event = ((KeyEventWrapper) keyEvent).event;
        Boolean result;
        // Only events whose kind matches 2 are handled; every other kind returns false with no
        // state changed.
        if (!BorderModifiers.isKind(AppHelpers.getKeyEventKind(event), 2)) {
            result = Boolean.FALSE;
        } else {
            PlaybackError error = ((PlaybackUiState) screenState.getValue()).error;
            PlaybackViewModel controller = this.playbackController;
            // While an error is shown, keys never reach the playback controls and lastInteraction
            // is not refreshed.
            if (error != null) {
                // Error screen: LEFT/RIGHT pick one of two buttons, SELECT activates it
                long key = KeyCodes.normalize(event.getKeyCode());
                if (KeyMap.matches(key, KeyMap.LEFT)) {
                    chipSelection.setValue(0);
                } else if (KeyMap.matches(key, KeyMap.RIGHT)) {
                    chipSelection.setValue(1);
                } else if (!KeyMap.matches(key, KeyMap.SELECT) && !KeyMap.matches(key, KeyMap.SELECT_ALT)) {
                    if (KeyMap.matches(key, KeyMap.BACK)) {
                        // BACK is the only key left unconsumed on the error screen; any other
                        // unmatched key is still reported as handled, so it stops here.
                        handled = false;
                    }
                } else if (chipSelection.getValue() == 0) {
                    // Chip 0 stops playback; chip 1, or any other stored value, runs onDismiss.
                    controller.stopPlayback();
                } else {
                    onDismiss.invoke();
                }
                result = handled;
            } else {
                long now = System.currentTimeMillis();
                // Recorded before dispatch, so every key refreshes it, including keys that end up
                // unhandled.
                lastInteraction.setValue(now);
                long key = KeyCodes.normalize(event.getKeyCode());
                PlaybackController playback = controller.playerController;
                // Play, pause and play/pause all toggle playWhenReady in any overlay state, so a
                // PAUSE key also resumes a paused player.
                if (!KeyMap.matches(key, KeyMap.PLAY_PAUSE) && !KeyMap.matches(key, KeyMap.PLAY) && !KeyMap.matches(key, KeyMap.PAUSE)) {
                    // Seek keys jump 10000 ms (10 s) either way in every overlay state, without
                    // opening the overlay.
                    if (KeyMap.matches(key, KeyMap.SEEK_FORWARD)) {
                        controller.seekBy(10000L);
                        result = Boolean.TRUE;
                    } else if (KeyMap.matches(key, KeyMap.SEEK_BACK)) {
                        controller.seekBy(-10000L);
                        result = Boolean.TRUE;
                    } else {
                        // Case numbers are PlayerOverlay ordinals; reordering that enum changes
                        // which branch handles a key.
                        int overlay = ((PlayerOverlay) overlayState.getValue()).ordinal();
                        switch (overlay) {
                            case 0: {
                                // Overlay not shown: any navigation key opens the control row
                                long navKey = KeyCodes.normalize(event.getKeyCode());
                                if (KeyMap.matches(navKey, KeyMap.SELECT) || KeyMap.matches(navKey, KeyMap.SELECT_ALT) || KeyMap.matches(navKey, KeyMap.UP)
                                        || KeyMap.matches(navKey, KeyMap.DOWN) || KeyMap.matches(navKey, KeyMap.LEFT) || KeyMap.matches(navKey, KeyMap.RIGHT)) {
                                    // Opening the row always puts focus on index 2 of
                                    // controlActions, whatever was focused last time.
                                    menuIndex.setValue(2);
                                    overlayState.setValue(PlayerOverlay.ROW);
                                    handled = true;
                                } else {
                                    handled = false;
                                }
                                break;
                            }
                            case 1: {
                                // Control row
                                long navKey = KeyCodes.normalize(event.getKeyCode());
                                if (KeyMap.matches(navKey, KeyMap.LEFT)) {
                                    // Clamped to 0 at the left end; there is no wrap-around.
                                    int index = menuIndex.getValue() - 1;
                                    menuIndex.setValue(index < 0 ? 0 : index);
                                    handled = true;
                                } else if (KeyMap.matches(navKey, KeyMap.RIGHT)) {
                                    int index = menuIndex.getValue() + 1;
                                    // The right edge follows the size of controlActions, so the
                                    // index never goes past the last entry.
                                    int lastIndex = PlayerUiKt.controlActions.size() - 1;
                                    menuIndex.setValue(index > lastIndex ? lastIndex : index);
                                    handled = true;
                                } else if (KeyMap.matches(navKey, KeyMap.UP)) {
                                    overlayState.setValue(PlayerOverlay.SEEK);
                                    handled = true;
                                } else if (KeyMap.matches(navKey, KeyMap.DOWN)) {
                                    overlayState.setValue(PlayerOverlay.HIDDEN);
                                    handled = true;
                                } else if (!KeyMap.matches(navKey, KeyMap.SELECT) && !KeyMap.matches(navKey, KeyMap.SELECT_ALT)) {
                                    handled = false;
                                } else {
                                    // Cases are PlayerControl ordinals of the focused action, not
                                    // menu positions, so the order of controlActions may differ
                                    // from the enum order.
                                    int action = ((PlayerControl) PlayerUiKt.controlActions.get(menuIndex.getValue())).ordinal();
                                    int selectedIndex = -1;
                                    switch (action) {
                                        case 0:
                                            // Seeks straight to 0 ms, unlike the -10 s step of the
                                            // next case.
                                            playback.seekTo(0L);
                                            statusMessage.setValue("Playing from beginning");
                                            break;
                                        case 1:
                                            controller.seekBy(-10000L);
                                            break;
                                        case 2: {
                                            Player player = playback.player;
                                            player.setPlayWhenReady(!player.getPlayWhenReady());
                                            break;
                                        }
                                        case 3:
                                            controller.seekBy(10000L);
                                            break;
                                        case 4:
                                            // With tracks, opens the picker on the track marked
                                            // selected, or on row 0 when none is marked. With no
                                            // tracks, only a status message is posted and the
                                            // overlay stays on the row.
                                            if (!((PlaybackUiState) screenState.getValue()).audioTracks.isEmpty()) {
                                                int position = 0;
                                                for (TrackOption option : (List<TrackOption>) ((PlaybackUiState) screenState.getValue()).audioTracks) {
                                                    if (option.selected) {
                                                        selectedIndex = position;
                                                        break;
                                                    }
                                                    position++;
                                                }
                                                PlayerUiKt.updateSelection(trackIndex, selectedIndex < 0 ? 0 : selectedIndex);
                                                overlayState.setValue(PlayerOverlay.AUDIO_PICKER);
                                                break;
                                            }
                                            statusMessage.setValue("No alternate audio tracks");
                                            break;
                                        case 5:
                                            if (!((PlaybackUiState) screenState.getValue()).subtitleTracks.isEmpty()) {
                                                int position = 0;
                                                for (TrackOption option : (List<TrackOption>) ((PlaybackUiState) screenState.getValue()).subtitleTracks) {
                                                    if (option.selected) {
                                                        selectedIndex = position;
                                                        break;
                                                    }
                                                    position++;
                                                }
                                                // The subtitle picker lists an extra entry before the tracks
                                                int pickerIndex = selectedIndex + 1;
                                                // If no subtitle is selected, selectedIndex stays -1
                                                // and the picker opens on row 0, the extra entry; a
                                                // track at position 2 opens row 3.
                                                PlayerUiKt.updateSelection(trackIndex, pickerIndex < 0 ? 0 : pickerIndex);
                                                overlayState.setValue(PlayerOverlay.SUBS_PICKER);
                                                break;
                                            }
                                            statusMessage.setValue("No subtitles in this stream");
                                            break;
                                        case 6: {
                                            int mode = aspectMode.getValue();
                                            // Cycles 0 -> 4 -> 3 -> 0; any other stored value
                                            // falls back to 0.
                                            aspectMode.setValue(mode != 0 ? (mode != 4 ? 0 : 3) : 4);
                                            int newMode = aspectMode.getValue();
                                            // The label follows the new mode: 3 is Stretch, 4 is
                                            // Zoom, and everything else is Fit.
                                            statusMessage.setValue(newMode != 3 ? (newMode != 4 ? "Aspect: Fit" : "Aspect: Zoom") : "Aspect: Stretch");
                                            break;
                                        }
                                        default:
                                            // An action ordinal outside 0..6 throws instead of
                                            // being ignored.
                                            throw new StartupException();
                                    }
                                    // SELECT on the row is always consumed, even when it only
                                    // posts a status message.
                                    handled = true;
                                }
                                break;
                            }
                            case 2: {
                                // Seek bar
                                long navKey = KeyCodes.normalize(event.getKeyCode());
                                // On the seek bar, LEFT and RIGHT step 10 s; UP is not handled
                                // here and returns false.
                                if (KeyMap.matches(navKey, KeyMap.LEFT)) {
                                    controller.seekBy(-10000L);
                                    handled = true;
                                } else if (KeyMap.matches(navKey, KeyMap.RIGHT)) {
                                    controller.seekBy(10000L);
                                    handled = true;
                                } else if (KeyMap.matches(navKey, KeyMap.DOWN)) {
                                    overlayState.setValue(PlayerOverlay.ROW);
                                    handled = true;
                                } else if (!KeyMap.matches(navKey, KeyMap.SELECT) && !KeyMap.matches(navKey, KeyMap.SELECT_ALT)) {
                                    handled = false;
                                } else {
                                    // SELECT on the seek bar toggles play/pause, the same as
                                    // action 2 on the control row.
                                    Player player = playback.player;
                                    player.setPlayWhenReady(!player.getPlayWhenReady());
                                    handled = true;
                                }
                                break;
                            }
                            case 3: {
                                // Audio track picker
                                long navKey = KeyCodes.normalize(event.getKeyCode());
                                if (KeyMap.matches(navKey, KeyMap.UP)) {
                                    int index = trackIndex.getValue() - 1;
                                    PlayerUiKt.updateSelection(trackIndex, index < 0 ? 0 : index);
                                    handled = true;
                                } else if (KeyMap.matches(navKey, KeyMap.DOWN)) {
                                    int index = trackIndex.getValue() + 1;
                                    // With an empty track list, lastIndex is -1, so DOWN stores
                                    // -1.
                                    int lastIndex = ((PlaybackUiState) screenState.getValue()).audioTracks.size() - 1;
                                    PlayerUiKt.updateSelection(trackIndex, index > lastIndex ? lastIndex : index);
                                    handled = true;
                                } else if (KeyMap.matches(navKey, KeyMap.SELECT) || KeyMap.matches(navKey, KeyMap.SELECT_ALT)) {
                                    List audioTracks = ((PlaybackUiState) screenState.getValue()).audioTracks;
                                    // An index outside audioTracks yields null: no track changes,
                                    // but the picker still closes back to the row.
                                    TrackOption track = (TrackOption) CollectionUtils2.getOrNull(trackIndex.getValue(), audioTracks);
                                    if (track != null) {
                                        playback.setTrackEnabled(track);
                                        statusMessage.setValue("Audio: " + track.label);
                                    }
                                    overlayState.setValue(PlayerOverlay.ROW);
                                    handled = true;
                                } else {
                                    handled = false;
                                }
                                break;
                            }
                            case 4: {
                                // Subtitle picker
                                long navKey = KeyCodes.normalize(event.getKeyCode());
                                // UP, DOWN and SELECT leave handled at its initial true; only
                                // other keys clear it.
                                if (KeyMap.matches(navKey, KeyMap.UP)) {
                                    int index = trackIndex.getValue() - 1;
                                    PlayerUiKt.updateSelection(trackIndex, index < 0 ? 0 : index);
                                } else {
                                    // Rows here index trackList, while the opening row was
                                    // computed from subtitleTracks plus one. Both must line up for
                                    // the preselected row to be the current track.
                                    List tracks = this.trackList;
                                    if (KeyMap.matches(navKey, KeyMap.DOWN)) {
                                        int index = trackIndex.getValue() + 1;
                                        int lastIndex = tracks.size() - 1;
                                        PlayerUiKt.updateSelection(trackIndex, index > lastIndex ? lastIndex : index);
                                    } else if (KeyMap.matches(navKey, KeyMap.SELECT) || KeyMap.matches(navKey, KeyMap.SELECT_ALT)) {
                                        TrackOption track = (TrackOption) CollectionUtils2.getOrNull(trackIndex.getValue(), tracks);
                                        if (track == null) {
                                            Player player = playback.player;
                                            // A null lookup turns subtitles off: 3 is Media3's
                                            // C.TRACK_TYPE_TEXT, disabled in the player's track
                                            // selection parameters.
                                            player.setTrackSelectionParameters(player.getTrackSelectionParameters()
                                                    .buildUpon().setTrackTypeDisabled(3, true).build());
                                        } else {
                                            playback.setTrackEnabled(track);
                                        }
                                        // Both outcomes post a status message and close the picker
                                        // back to the row.
                                        statusMessage.setValue(track == null ? "Subtitles off" : "Subtitles: " + track.label);
                                        overlayState.setValue(PlayerOverlay.ROW);
                                    } else {
                                        handled = false;
                                    }
                                }
                                break;
                            }
                            default:
                                // An overlay ordinal outside 0..4 throws.
                                throw new StartupException();
                        }
                        result = handled;
                    }
                } else {
                    Player player = playback.player;
                    player.setPlayWhenReady(!player.getPlayWhenReady());
                    result = Boolean.TRUE;
                }
            }
        }
        return result;
    }
}
