/*
 * Draws one onboarding page as a horizontal row. On the left is a rounded icon card; on the right
 * is the page's title, followed by one dot-marked row for each body line. The page is looked up by
 * index in OnboardingPages.pages, so the caller chooses which page shows and this code only lays
 * it out.
 */
package onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette

/** Content of one onboarding page: an icon card beside the title and its bullet lines. */
object OnboardingPageContent {
    @Composable
    operator fun invoke(index: Int) {
            // The index must lie in 0..pages.lastIndex, which is 0 to 5 for the six pages; any
            // other value makes the list lookup throw IndexOutOfBoundsException.
            val page = OnboardingPages.pages[index]
            val modifier = Modifier
            val rowModifier = modifier.padding(horizontal = 140.dp)
            val centerVertically = Alignment.CenterVertically
            // The arguments are the modifier, the horizontal arrangement and the vertical
            // alignment, in that order. The row needs 140 + 260 + 70 + 900 + 140 = 1510 dp across.
            Row(rowModifier, Arrangement.spacedBy(70.dp), centerVertically) {

            // Icon card
            val cardWidth = modifier.size(260.dp)
            val cornerRadius = 40.dp
            // Clipping comes before the background, so the fill is cut to the 40 dp corners and
            // the background can use a plain rectangle. The border repeats the same radius so its
            // outline matches the clipped edge.
            val clippedCard = cardWidth.clip(RoundedCornerShape(cornerRadius))
            val cardColor = ColorPalette.cardBackground
            val rectangle = RectangleShape
            val cardModifier = clippedCard.background(cardColor, rectangle).border(
                1.dp,
                ColorPalette.cardBorder,
                RoundedCornerShape(cornerRadius)
            )
            Box(cardModifier, contentAlignment = Alignment.Center) {
            val icon = page.icon
            val iconTint = ColorPalette.accent()
            // A null content description marks the icon as decorative for accessibility services.
            // At 120 dp inside the 260 dp card, the icon leaves 70 dp on each side.
            Icon(icon, null, modifier.size(120.dp), iconTint)
            }

            // Title and bullet lines
            val columnModifier = modifier.width(900.dp)
            Column(columnModifier, Arrangement.Top, Alignment.Start) {
            val displayFont = AppFonts.display
            val bold = FontWeight.Bold
            val titleSize = 44.sp
            val titleColor = ColorPalette.titleText
            Text(page.title, color = titleColor, fontSize = titleSize, fontWeight = bold, fontFamily = displayFont)
            Spacer(modifier.height(26.dp))
            // An empty body list leaves only the title and the 26 dp spacer below it.
            for (line in page.body) {
                val bulletRowModifier = modifier.padding(bottom = 14.dp)
                val top = Alignment.Top
                // Top alignment, together with the dot's 10 dp top padding, keeps the 8 dp dot
                // beside the first line of text when a line wraps, instead of centring it on the
                // whole text block.
                Row(bulletRowModifier, Arrangement.Start, top) {
                // Round bullet dot
                Box(modifier.padding(top = 10.dp).size(8.dp).clip(CircleShape).background(ColorPalette.accent(), rectangle))
                Spacer(modifier.width(16.dp))
                val bodyFont = AppFonts.body
                val bodySize = 20.sp
                // A 30 sp line height on 20 sp text gives 1.5 times spacing between wrapped lines.
                val lineHeight = 30.sp
                Text(line, color = ColorPalette.bodyText, fontSize = bodySize, fontFamily = bodyFont, lineHeight = lineHeight)
                }
            }
            }
            }
    }
}
