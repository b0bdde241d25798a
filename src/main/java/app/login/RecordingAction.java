/*
 * Enumerates nine recording actions, each storing the display text given to its constructor in the
 * public label field.
 */
package app.login;

public enum RecordingAction {
    PLAY("Play Recording"),
    STOP("Stop Recording"),
    EDIT("Edit Recording Time"),
    CANCEL("Cancel Scheduled Recording"),
    RETRY("Retry Recording"),
    RENAME("Rename"),
    DETAILS("View Details"),
    DELETE("Delete"),
    CLOSE("Close");

    public final String label;
    RecordingAction(String label) {
        this.label = label;
    }
}
