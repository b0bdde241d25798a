package app.model;

/**
 * Import stages plus the DONE and ERROR outcomes; the order of the constants sets their ordinals.
 */
public enum ImportState {
    IDLE,
    CONNECTING,
    DOWNLOADING,
    PARSING,
    EPG,
    DONE,
    ERROR
}
