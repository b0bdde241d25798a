package app.events;

import app.text.util.g_2;

/**
 * Notified after work for workId has executed.
 */
public interface ExecutionListener {
    void onExecuted(g_2 workId, boolean needsReschedule);
}
