package image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.SubcomposeAsyncImage

/** Loads a picture with Coil, showing [loading] while it loads and [error] when it fails. */
object ImageLoader {
    @Composable
    fun load(
        url: String?,
        contentDescription: String?,
        modifier: Modifier,
        loading: @Composable () -> Unit,
        error: @Composable () -> Unit,
        contentScale: ContentScale,
    ) {
        SubcomposeAsyncImage(
            model = url,
            contentDescription = contentDescription,
            modifier = modifier,
            loading = { loading() },
            error = { error() },
            contentScale = contentScale,
        )
    }
}
