package app.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.tv.theme.ColorPalette

/** A full-screen frame on [background] (the theme background when null) holding [content]. */
@Composable
fun ScreenFrame(background: Color?, content: @Composable BoxScope.() -> Unit) {
    Box(Modifier.fillMaxSize().background(background ?: ColorPalette.background), content = content)
}
