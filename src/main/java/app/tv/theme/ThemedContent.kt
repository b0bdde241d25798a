package app.tv.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * The app theme around [content]: the palette's colour scheme (rebuilt from the accent states, so
 * an accent change recomposes the themed tree), the app typography and the corner shapes.
 * ThemedContentLambda.java is the compiled form of this wrapper.
 */
@Composable
fun ThemedContent(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = ColorPalette.colorScheme,
        shapes = CornerShapes.shapes,
        typography = AppFonts.typography,
        content = content,
    )
}
