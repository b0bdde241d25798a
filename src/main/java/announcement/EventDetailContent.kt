/*
 * Renders an event detail screen as an invokable composable and picks one of three views from the
 * shared details state and the two nullable inputs. The full view stacks two parts: a fixed-height
 * hero header, which layers an optional poster, a darkening gradient and a title block, and a lazy
 * list below it. The header's metadata line joins a formatted start time and a location, and may
 * be followed by a live badge. The list's item content is built by LruMap from the lists, state
 * holders and callbacks passed to the constructor.
 */
package announcement

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.announcements.Announcement
import app.announcements.AnnouncementEvent
import app.announcements.ResolvedBroadcastChannel
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import app.ui.channel.StatusMessage
import coil.compose.AsyncImage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Holds every input the screen needs; the state holders are read here and also handed on to the
 * list content.
 */
class EventDetailContent(
    val banner: Announcement?,
    val event: AnnouncementEvent?,
    val state: MutableState<PpvDetailsState>,
    val dataSource: LazyListState,
    val items: List<Any?>,
    val selection: MutableState<Boolean>,
    val enabled: Boolean,
    val keys: List<Any?>,
    val onClick: IntState,
    val callbacks: ResolvedBroadcastChannel?,
    val onAction: ListAccessor,
    val onRetry: IntState
) {
    /**
     * Calling the instance like a function emits the whole screen into the current composition.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Branch order matters: a loading state shows the loading message even when banner or
        // event is still null, and the else branch can only use banner and event without null
        // checks because the second branch has already excluded null.
        when {
            state.value.loading -> StatusMessage("Loading event…")
            state.value.notFound || banner == null || event == null -> StatusMessage("This event is no longer available.")
            else -> {
                Column(Modifier.fillMaxSize()) {
                    // The fixed header height means long titles and metadata grow upward from the
                    // bottom-anchored block, toward the image.
                    Box(Modifier.fillMaxWidth().height(360.dp)) {
                        val poster = banner.imageUrl
                        // A null or blank URL skips the image, so the gradient is drawn over an
                        // empty box.
                        if (!poster.isNullOrBlank()) {
                            AsyncImage(
                                model = poster,
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop
                            )
                        }
                        // The stops darken from the top toward the middle and end in the palette
                        // background, so the bottom of the header blends into the list area below.
                        val gradient =
                            Brush.verticalGradient(
                                0f to Color(0x33000000),
                                0.55f to Color(0xCC05070C),
                                1f to ColorPalette.background
                            )
                        // Box draws its children in order, so this overlay covers the image and
                        // sits under the title block that follows.
                        Box(Modifier.fillMaxSize().background(gradient))
                        Column(
                            Modifier
                                .align(Alignment.BottomStart)
                                .padding(horizontal = 64.dp, vertical = 24.dp)
                        ) {
                            // A blank event title falls back to the banner's title, so the header
                            // never shows an empty heading.
                            val title = if (event.title.isBlank()) banner.title else event.title
                            BasicText(
                                title,
                                style = TextStyle(
                                    color = ColorPalette.textPrimary,
                                    fontSize = 40.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = AppFonts.display
                                )
                            )
                            Spacer(Modifier.height(8.dp))
                            // Start time is in seconds; a blank or unknown zone falls back to UTC
                            val dateText = event.startTime?.let { start ->
                                runCatching {
                                    // Locale.US keeps weekday and month names in English whatever
                                    // the device locale is.
                                    val format = SimpleDateFormat("EEEE, MMM d · h:mm a", Locale.US)
                                    val zone = runCatching {
                                        TimeZone.getTimeZone(if (event.timezone.isBlank()) "UTC" else event.timezone)
                                    }.getOrDefault(TimeZone.getTimeZone("UTC"))
                                    format.timeZone = zone
                                    // Start is converted from seconds to milliseconds, so 90
                                    // becomes 90000. The suffix is the raw zone string, or UTC
                                    // when it is blank.
                                    format.format(Date(start * 1000)) + " " +
                                        (if (event.timezone.isBlank()) "UTC" else event.timezone)
                                }.getOrNull()
                            }
                            // Date comes first and location second. With both present they are
                            // joined by a dot with two spaces on each side, one alone appears by
                            // itself, and with neither the result is empty.
                            val metaParts = mutableListOf<String>()
                            dateText?.let { metaParts.add(it) }
                            if (!event.location.isBlank()) metaParts.add(event.location)
                            val meta = metaParts.joinToString("  ·  ")
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                if (!meta.isBlank()) {
                                    BasicText(
                                        meta,
                                        style = TextStyle(
                                            color = ColorPalette.textSecondary,
                                            fontSize = 17.sp,
                                            fontWeight = FontWeight.Medium,
                                            fontFamily = AppFonts.body
                                        )
                                    )
                                }
                                if (event.isLive) {
                                    // The gap is added only when text precedes the badge, so a
                                    // live event with no metadata shows the badge flush left.
                                    if (!meta.isBlank()) {
                                        Spacer(Modifier.width(14.dp))
                                    }
                                    // Clipping comes before the background so the fill gets
                                    // rounded corners, and the padding after the background puts
                                    // space inside the red pill.
                                    Box(
                                        Modifier
                                            .clip(RoundedCornerShape(6.dp))
                                            .background(Color(0xFFFF4D4D))
                                            .padding(horizontal = 9.dp, vertical = 3.dp)
                                    ) {
                                        BasicText(
                                            "● LIVE NOW",
                                            style = TextStyle(
                                                color = Color.White,
                                                fontSize = 13.sp,
                                                fontWeight = FontWeight.Bold,
                                                fontFamily = AppFonts.body
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // The list fills the height left below the header and uses the passed scroll
                    // state, so scroll position is kept outside this class.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize().padding(horizontal = 64.dp),
                        state = dataSource,
                        contentPadding = PaddingValues(top = 4.dp, bottom = 48.dp),
                        verticalArrangement = Arrangement.spacedBy(9.dp),
                        content = remember(items, state, selection, enabled, keys, onClick, callbacks, onAction, onRetry) {
                            // The remember keys are the same inputs passed to LruMap, so its
                            // content object is rebuilt only when one of them changes. State
                            // holders are compared as objects, not by their current values.
                            LruMap(items, keys, callbacks, onAction, state, selection, onClick, enabled, onRetry)
                        }
                    )
                }
            }
        }
    }

}
