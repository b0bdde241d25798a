package app.model;

/**
 * Ways a recording can be started; reordering the constants changes their ordinal values.
 */
public enum RecordingMode { INSTANT, SCHEDULED_PROGRAM, MANUAL }
