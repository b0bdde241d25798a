/*
 * Draws an announcement card: a fixed-width rounded panel with an optional 16:9 image area on top
 * and, below it, one of three sections picked by the focus state. The shown image comes from the
 * pager index, clamped to the page list so an out-of-range index shows the nearest end page. With
 * more than one page, dot indicators and a position badge are overlaid on the image. The lower
 * section reads the focus value and passes the matching integer (pending, selected or scroll
 * index) to reminder, channel or event-detail content. The composable only reads its states and
 * never writes them.
 */
package announcement

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import components.ChannelsSection
import components.EventDetails
import components.ReminderOptions
import kotlin.enums.EnumEntries
import app.announcements.Announcement
import app.announcements.AnnouncementMedia
import theme.AccentColor
import theme.AppFontFamily
import theme.CardBackground
import theme.CardBorder

/**
 * All index inputs arrive as IntState holders that are read here, so the card recomposes whenever
 * the code owning those states changes them.
 */
@Composable
fun ImageCarouselContent(
    pages:          List<AnnouncementMedia>,
    pagerState:     IntState,
    config:         Announcement,
    captions:       List<String>,
    thumbnails:     List<String>,
    showControls:   Boolean,
    errorState:     EnumEntries<*>,
    uiState:        MutableState<AnnouncementFocus>,
    scrollState:    IntState,
    selectedState: IntState,
    pendingState: IntState

) {
    // The card is centred in the available space at 760 dp wide, with the same 26 dp corner shape
    // used for both the clip and the border.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            Modifier
                .width(760.dp)
                .clip(RoundedCornerShape(26.dp))
                .background(CardBackground)
                .border(1.dp, CardBorder, RoundedCornerShape(26.dp))
        ) {
            // With no pages the whole image area is left out, which also keeps the clamp below
            // from getting an empty range.
            if (pages.isNotEmpty()) {
                // The dark backdrop shows behind the cropped image until it loads.
                Box(Modifier.fillMaxWidth().aspectRatio(16f / 9f).background(Color(0xFF05070C))) {
                    // For example, index 5 with 3 pages clamps to 2, and the badge reads "Image 3
                    // of 3".
                    val current = pagerState.intValue.coerceIn(0, pages.size - 1)
                    val page = pages[current]
                    AsyncImage(page.url, page.alt, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                    // Indicators and the badge appear only for two or more pages; a single image
                    // is shown bare.
                    if (pages.size > 1) {
                        // Indicadores da imagem atual
                        Row(
                            Modifier.align(Alignment.BottomCenter).padding(bottom = 12.dp),
                            horizontalArrangement = Arrangement.spacedBy(7.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The current page's dot is larger (9 dp against 7 dp) and uses the
                            // accent colour, while the others are translucent white.
                            pages.forEachIndexed { index, _ ->
                                Box(
                                    Modifier
                                        .size(if (index == current) 9.dp else 7.dp)
                                        .clip(CircleShape)
                                        .background(if (index == current) AccentColor else Color(0x80FFFFFF))
                                )
                            }
                        }
                        // Shows a one-based position, so index 0 of 4 pages reads "Image 1 of 4",
                        // followed by left and right angle-quote glyphs.
                        BasicText(
                            "Image ${current + 1} of ${pages.size}   \u2039 \u203a",
                            Modifier
                                .align(Alignment.TopEnd)
                                .padding(10.dp)
                                .background(Color(0x99000000), RoundedCornerShape(8.dp))
                                .padding(horizontal = 8.dp, vertical = 4.dp),
                            style = TextStyle(color = Color(0xCCFFFFFF), fontSize = 12.sp, fontFamily = AppFontFamily)
                        )
                    }
                }
            }
            Column(Modifier.padding(horizontal = 36.dp, vertical = 28.dp)) {
                // Reading uiState.value here swaps the section when focus changes: REMINDER gets
                // the pending index, CHANNELS the selected index, and MAIN the scroll index.
                // Captions are passed to both the channel and the detail content.
                when (uiState.value) {
                    AnnouncementFocus.REMINDER -> ReminderOptions(errorState, pendingState.intValue)
                    AnnouncementFocus.CHANNELS -> ChannelsSection(captions, selectedState.intValue)
                    AnnouncementFocus.MAIN -> EventDetails(config, captions, thumbnails, scrollState.intValue, showControls)
                }
            }
        }
    }
}
