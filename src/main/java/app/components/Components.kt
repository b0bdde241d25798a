/*
 * Shared pieces of the TV interface: a selectable pill that tracks its own focus to pick fill,
 * border and text colour, and the app logo whose icon, gap and name all scale from one size.
 */
package app.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import app.tv.ui.tvClickable
import com.telvivik.player.R

/**
 * A pill the user picks from a row or a list: the accent fill when [isSelected], the accent's
 * surface tone with an accent border while focused.
 */
@Composable
fun SwitchRow(label: String, isSelected: Boolean, onSelect: () -> Unit) {
    var focused by remember { mutableStateOf(false) }
    // A 999 dp radius is larger than any pill's height, so both ends stay fully round.
    val shape = RoundedCornerShape(999.dp)
    // Clip comes before the fill so the fill is rounded, and padding comes last so it sits inside
    // the border and the click area. Selection wins for the fill: a focused selected pill keeps
    // the accent fill with a 2 dp accent border.
    Box(
        Modifier.onFocusChanged { focused = it.isFocused }.clip(shape)
            .background(if (isSelected) ColorPalette.accent else if (focused) ColorPalette.accentSurface else ColorPalette.chipBackground)
            .border(if (focused) 2.dp else 1.dp, if (focused) ColorPalette.accent else ColorPalette.chipBorder, shape)
            .tvClickable(onClick = onSelect)
            .padding(horizontal = 22.dp, vertical = 10.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Text colour follows selection only, not focus.
        Text(
            label,
            color = if (isSelected) ColorPalette.onAccent else ColorPalette.textPrimary,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFonts.body,
        )
    }
}

/** The app's mark, [size] dp tall, followed by its name unless [iconOnly]. */
@Composable
fun AppLogo(modifier: Modifier = Modifier, size: Int = 32, iconOnly: Boolean = false) {
    // The gap is a third of the size in whole dp: 32 gives 10.
    Row(modifier, horizontalArrangement = Arrangement.spacedBy((size / 3).dp), verticalAlignment = Alignment.CenterVertically) {
        Image(painterResource(R.mipmap.ic_launcher_telvivik), null, Modifier.size(size.dp))
        if (!iconOnly) {
            // The name is three quarters of the icon size: 32 gives 24 sp.
            Text("TelviVik", color = ColorPalette.textPrimary, fontSize = (size * 0.75f).sp, fontWeight = FontWeight.Black, fontFamily = AppFonts.heading)
        }
    }
}
