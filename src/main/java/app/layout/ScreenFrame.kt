package app.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.tv.theme.ColorPalette

/** A full-screen frame on [background] (the theme background when null) holding [content]. */
@Composable
fun ScreenFrame(background: Color?, content: @Composable BoxScope.() -> Unit) {
    Box(Modifier.fillMaxSize().background(background ?: ColorPalette.background), content = content)
}

/** A full-screen frame on the theme background with [content] centred in a column. */
@Composable
fun ScreenFrame(content: @Composable ColumnScope.() -> Unit) {
    ScreenFrame(null) {
        Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally, content)
    }
}
