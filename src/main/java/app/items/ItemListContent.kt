package app.items

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.Channel
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette

/**
 * The chooser's channel column (kind 3 of the merged list content): each channel's number and
 * name, the one at [index] marked, in the accent while the channel pane ([pane] 1) has the keys.
 */
class ItemListContent(
    private val items: List<*>,
    private val pane: MutableIntState,
    private val index: MutableIntState,
    kind: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.itemsIndexed(items) { i, item ->
            val channel = item as Channel
            ChooserRow(listOfNotNull(channel.number?.toString(), channel.name).joinToString("  "), i == index.intValue, pane.intValue == 1, false)
        }
    }
}

/** One row of the chooser: marked when [selected], filled with the accent when its pane is [active]. */
@Composable
fun ChooserRow(text: String, selected: Boolean, active: Boolean, locked: Boolean) {
    val color = if (selected && active) ColorPalette.accent else if (selected) ColorPalette.surfaceHigh else Color.Transparent
    Row(
        Modifier.fillMaxWidth().background(color, RoundedCornerShape(12.dp)).padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically,
    ) {
        val textColor = if (selected && active) ColorPalette.onAccent else ColorPalette.textPrimary
        Text(text, Modifier.weight(1f), color = textColor, fontSize = 17.sp, fontFamily = AppFonts.body, maxLines = 1, overflow = TextOverflow.Ellipsis)
        if (locked) Icon(Icons.Filled.Lock, "Locked", Modifier.size(18.dp), tint = textColor)
    }
}
