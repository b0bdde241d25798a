package app.tv.theme

import androidx.compose.runtime.Composable
import app.ui.channel.AppRoot

/** The content ThemedContentLambda themes: the app's root, as MainActivity shows it. */
object LambdaCache {
    @JvmField
    val content: @Composable () -> Unit = { AppRoot() }
}
