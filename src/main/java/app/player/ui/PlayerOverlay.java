/*
 * Five player overlay states; HIDDEN comes first, so its ordinal is 0.
 */
package app.player.ui;

public enum PlayerOverlay {
    HIDDEN,
    ROW,
    SEEK,
    AUDIO_PICKER,
    SUBS_PICKER
}
