/*
 * Draws the inside of a horizontal settings card. The accent flag picks the header colour. A
 * weighted spacer pushes the value text and arrow icon to the right. Both are tinted with the
 * background colour.
 */
package app.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import app.shared.UiHelpers
import androidx.compose.foundation.layout.RowScope

/** Card content: header, then the value text with an arrow. */
@Composable
fun RowScope.SourceCard(
    title: String, subtitle: String, accent: Boolean, subscribeUrl: String
) {
    val cardColor = if (accent) ColorPalette.pureWhite else ColorPalette.glowColor
    ComposeWidgets.sectionHeader(title, subtitle, cardColor)
    // Inside a RowScope, weight(1f) takes all the leftover width, which pushes the following Row
    // to the trailing edge.
    Spacer(modifier = Modifier.weight(1f))
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // maxLines = 1 keeps a long value on a single line.
        Text(
            subscribeUrl,
            color = ColorPalette.background,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.body,
            maxLines = 1,
        )
        // The arrow is decorative, so contentDescription is null and accessibility services skip
        // it.
        Icon(
            UiHelpers.keyboardArrowRightIcon(),
            contentDescription = null,
            modifier = Modifier.size(22.dp),
            tint = ColorPalette.background
        )
    }
}
