/*
 * Actions an error screen can offer, each carrying its button label; LOGOUT is labelled Manage
 * Playlists.
 */
package app.error;

public enum ErrorAction {
    TRY_AGAIN("Try Again"),
    EDIT_LOGIN("Edit Login Details"),
    OPEN_PLAYER_SETTINGS("Open Player Settings"),
    OPEN_NETWORK_SETTINGS("Open Network Settings"),
    CONTACT_PROVIDER("Contact Provider"),
    CHOOSE_ANOTHER_CHANNEL("Choose Another Channel"),
    LOGOUT("Manage Playlists"),
    CLOSE("Close");

    public final String message;

    ErrorAction(String message) {
        this.message = message;
    }
}
