package app.common;

import androidx.compose.runtime.Composer;

/** The route bodies' remembered callbacks: each is kept in its own replace group. */
public final class ComposeInsertHelper {
    private ComposeInsertHelper() {
    }

    /** Ends the current group, starts the next one under key and reports whether value changed. */
    public static boolean changedKey(Composer composer, boolean node, int key, Object value) {
        composer.endReplaceGroup();
        composer.startReplaceGroup(key);
        return composer.changed(value);
    }
}
