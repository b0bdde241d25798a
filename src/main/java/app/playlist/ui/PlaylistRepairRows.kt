/*
 * Two focusable rows for the playlist repair screen: one per schedule that needs a relink, and one
 * per channel it can be bound to. Each row keeps its own focus flag in remembered state. While
 * focused, its background changes from surface to the soft accent. A click goes straight to the
 * caller's lambda, which decides what the row does.
 */
package app.playlist.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.Channel
import app.tv.ui.tvClickable
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import com.telvivik.player.data.playlist.edit.RepairSchedule

/** One schedule that needs a relink: its title and the channel it had. */
@Composable
fun RepairScheduleRow(item: RepairSchedule, onClick: () -> Unit) {
    // Remembered per row so the flag survives recomposition; onFocusChanged below is its only
    // writer, and the background reads it.
    var focused by remember { mutableStateOf(false) }
    // The background is applied before padding, so the rounded fill covers the padded area.
    // Padding comes last, so the texts sit inset inside the shape.
    Column(
        Modifier.fillMaxWidth().onFocusChanged { focused = it.isFocused }
            .background(if (focused) ColorPalette.accentSoft else ColorPalette.surface, RoundedCornerShape(14.dp))
            .tvClickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 12.dp),
    ) {
        // The title sits above the channel name, which is smaller and muted.
        Text(item.title, color = ColorPalette.textLight, fontSize = 18.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.heading)
        Text(item.channelName, color = ColorPalette.textMuted, fontSize = 14.sp, fontFamily = AppFonts.regular)
    }
}

/** A channel the selected schedule can be bound to. */
@Composable
fun SelectableLabel(channel: Channel, onSelect: () -> Unit) {
    // Same focus pattern as RepairScheduleRow, with a smaller corner radius and tighter vertical
    // padding for the denser channel list.
    var focused by remember { mutableStateOf(false) }
    Text(
        channel.name,
        Modifier.fillMaxWidth().onFocusChanged { focused = it.isFocused }
            .background(if (focused) ColorPalette.accentSoft else ColorPalette.surface, RoundedCornerShape(12.dp))
            .tvClickable(onClick = onSelect).padding(horizontal = 20.dp, vertical = 10.dp),
        color = ColorPalette.textLight, fontSize = 17.sp, fontFamily = AppFonts.regular,
    )
}
