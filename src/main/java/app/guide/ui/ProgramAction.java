/*
 * Enumerates seven program actions covering watching, reminders, recording, favoriting and
 * closing.
 */
package app.guide.ui;

public enum ProgramAction {
    WATCH_NOW,
    SET_REMINDER,
    REMOVE_REMINDER,
    RECORD,
    CANCEL_RECORDING,
    FAVORITE,
    CLOSE
}
