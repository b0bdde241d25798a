/*
 * Renders the root content inside MaterialTheme with the app's colour scheme, typography and
 * shapes, unless the composer allows this group to be skipped.
 */
package app.tv.theme;

import androidx.compose.runtime.Composer;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.Shapes;
import androidx.compose.material3.Typography;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ThemedContentLambda implements Function2 {
    public ThemedContentLambda() {
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        // When the low two flag bits equal 2 and the composer reports it may skip, the group is
        // skipped and the earlier output stays. Any other flag value, or a composer that cannot
        // skip, applies the theme again.
        if ((((Number) flagsArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Palette, typography and shapes are static singletons, so every call themes with the
            // same objects; the content is the app's root (LambdaCache).
            ColorScheme colorScheme = ColorPalette.getColorScheme();
            Typography typography = AppFonts.typography;
            Shapes shapes = CornerShapes.shapes;
            Function2 content = LambdaCache.content;
            MaterialThemeKt.MaterialTheme(colorScheme, shapes, typography, content, composer, 438, 0);
        }
        return Unit.INSTANCE;
    }
}
