/*
 * Marks which guide area holds focus; KeyHandler compares focusArea against these two values.
 */
package app.guide;

public enum GuideFocus { CHANNELS, PROGRAMS }
