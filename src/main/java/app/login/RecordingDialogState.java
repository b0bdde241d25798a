/*
 * Seven dialog states; RenameDialogEffect tests for RENAME and EnumSwitchMaps numbers each one.
 */
package app.login;

public enum RecordingDialogState {
    CHIPS,
    LIST,
    POPUP,
    DETAILS,
    EDIT_START,
    EDIT_END,
    RENAME,
}
