/*
 * Lays out a full screen on the app background and, when a backdrop URL is given, loads that image
 * cropped to fill the screen.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.tv.theme.ColorPalette
import image.ImageLoader

/** A full screen on the app background, with an optional backdrop picture behind the content. */
@Composable
fun ScreenSurface(backdropUrl: String? = null, content: @Composable BoxScope.() -> Unit) {
    Box(modifier = Modifier.fillMaxSize().background(ColorPalette.background)) {
        // A null, empty or whitespace-only URL skips the image, so only the plain background
        // shows.
        if (!backdropUrl.isNullOrBlank()) {
            // It is composed before content, so the Box stacks the image beneath it.
            ImageLoader.load(backdropUrl, null, Modifier.fillMaxSize(), {}, {}, ContentScale.Crop)
        }
        content()
    }
}
