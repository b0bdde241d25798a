/*
 * Holds a 1920 by 1080 design size and BoxContent, a composable wrapper that centers content
 * through SpacerComposable.render. When its group's scope is returned, it registers an id-0
 * ScreenInvoker so the group can rerun with the same arguments.
 */
package app.ui;

import app.announcements.AnnouncementUtils;
import app.foundation.SpacerComposable;
import app.lambda.ComposableLambda;
import app.lambda.ComposableLambda2;
import app.layout.Alignment;
import app.layout.EmptyModifier;
import app.layout.Modifier;
import app.runtime.Composer;
import app.runtime.ScopeUpdate;

public abstract class UiConstants {
    public static final float DesignWidth = 1920;
    public static final float DesignHeight = 1080;

    public static final void BoxContent(Modifier modifier, ComposableLambda content, Composer composer, int changed) {
        composer.startGroup(702779588);
        // The modifier argument is always treated as defaulted
        int dirty = changed | 6;
        // Content's change bits are computed only when the caller left bits 4 and 5 empty: 32
        // means changed, 16 unchanged.
        if ((changed & 48) == 0) {
            dirty |= composer.changed(content) ? 32 : 16;
        }
        // Example: changed 0 with unchanged content gives dirty 22, and 22 & 19 is 18, so a
        // skipping composer skips the body.
        if ((dirty & 19) == 18 && composer.isSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The passed modifier is replaced before use, and the restart block captures the
            // replacement.
            modifier = EmptyModifier.INSTANCE;
            SpacerComposable.render(AnnouncementUtils.combine(androidx.compose.foundation.layout.a_2.c, modifier), Alignment.CENTER, false, ComposableLambda2.create(-1772245094, composer, new ContentInvoker(0, content)), composer, 3120, 4);
        }
        ScopeUpdate scope = composer.endGroup();
        if (scope != null) {
            // The restart passes the original changed mask, not dirty.
            scope.updateBlock = new ScreenInvoker(changed, 0, modifier, content);
        }
    }
}
