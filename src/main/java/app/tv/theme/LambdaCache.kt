package app.tv.theme

import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import app.ui.channel.AppRoot
import motion.MotionDefaults
import motion.SpringFlingDecay

/** The content ThemedContentLambda themes: the app's root, as MainActivity shows it. */
object LambdaCache {
    @JvmField
    val content: @Composable () -> Unit = {
        // Smooth scrolling (A8): focused items glide to the middle of their list with SpringFlingDecay.
        val motion by MotionDefaults.defaultConfig.collectAsState()
        val pivot = remember { SpringFlingDecay(0.5f) }
        CompositionLocalProvider(
            LocalBringIntoViewSpec provides if (motion.smoothScrolling) pivot else LocalBringIntoViewSpec.current
        ) { AppRoot() }
    }
}
