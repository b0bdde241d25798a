/*
 * Seven sections of the guide screen, from the channel list to the recording picker.
 */
package app.guide.ui;

public enum GuideSection {
    CHANNELS,
    CATEGORIES,
    CAT_CHIPS,
    PROGRAMS,
    POPUP,
    REMINDER_PICKER,
    RECORDING_PICKER
}
