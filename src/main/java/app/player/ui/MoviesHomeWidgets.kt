package app.player.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.Channel
import app.model.MovieDetails
import app.model.MovieMetadata
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette

// The movies home's own widgets (HomeSections2.kt), drawn with its chips and captions and the
// poster card of MediaCardKt.kt: focusing a card calls its onClick, OK its onLongClick.

/** The frame of the home's rows, below the details pane. */
@Composable
fun HomeScreen(content: @Composable () -> Unit) {
    Box(Modifier.fillMaxWidth()) { content() }
}

/**
 * A movie's poster in a row: focusing it selects the movie for the details pane, OK calls [onClick].
 * [playlist] holds the stored metadata and [extras] the watched fractions, both by the movie's key.
 * [focusRequester] goes to one card (a requester given to several focuses the last): the movie last
 * selected when the first row holds it, else the first row's first movie. The Latest row hands its
 * cards the menu requester as [secondaryFocusRequester], which each other card of it takes (as the
 * series cards take theirs); [sectionKey] is the rows' title.
 */
@Composable
fun PosterCard(
    channel: Channel,
    viewModel: VodPlayerViewModel,
    sectionKey: String,
    focusRequester: FocusRequester,
    secondaryFocusRequester: FocusRequester?,
    playlist: Map<String, MovieMetadata?>,
    extras: Map<String, Any>,
    onClick: () -> Unit,
) {
    val key = viewModel.buildCacheKey(channel)
    val first = viewModel.items.value
    val target = first.find { viewModel.buildCacheKey(it) == viewModel.currentKey } ?: first.firstOrNull()
    mediaCard(
        channel,
        key?.let { playlist[it] },
        key?.let { extras[it] as? Float },
        if (channel == target) Modifier.focusRequester(focusRequester)
        else if (secondaryFocusRequester != null) Modifier.focusRequester(secondaryFocusRequester) else Modifier,
        onClick = { viewModel.selectChannel(channel) },
        onLongClick = onClick,
    )
}

/** A continue-watching card: focusing it calls [onClick], OK [onLongClick]. */
@Composable
fun ChannelCard(channel: Channel, onClick: () -> Unit, onLongClick: () -> Unit) {
    mediaCard(channel, null, null, onClick = onClick, onLongClick = onLongClick)
}

/**
 * The selected movie above the rows: title, facts, plot and more like it, under the home's links.
 * The route hands the links on in the order back, live TV, series, search and settings.
 */
@Composable
fun DetailsPane(
    channel: Channel,
    metadata: MovieMetadata?,
    details: MovieDetails?,
    related: List<Channel>,
    onBack: () -> Unit,
    onPlay: () -> Unit,
    onToggleFavorite: () -> Unit,
    onPlayNext: () -> Unit,
    onNextVideo: () -> Unit,
    viewModel: VodPlayerViewModel,
) {
    Column(Modifier.padding(bottom = 20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            showFilterChip("Home", false, onBack)
            showFilterChip("Live TV", false, onPlay)
            showFilterChip("Series", false, onToggleFavorite)
            showFilterChip("Search", false, onPlayNext)
            showFilterChip("Settings", false, onNextVideo)
        }
        Text(
            text = metadata?.title ?: channel.name,
            color = ColorPalette.textLight,
            fontSize = 34.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.bold,
            maxLines = 1,
            style = defaultStyle
        )
        val facts = listOfNotNull(
            details?.year ?: metadata?.year?.toString(),
            details?.rating ?: metadata?.formatRating(),
            (details?.durationSec?.takeIf { it > 0 } ?: metadata?.runtimeSec)?.let { "${it / 60} min" },
        )
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
            if (facts.isNotEmpty()) showCaption(facts.joinToString("  ·  "))
            val genres = details?.genre?.split(',')?.map { it.trim() } ?: metadata?.genres.orEmpty()
            genres.filter { it.isNotBlank() }.take(3).forEach { showSubtitle(it) }
        }
        (details?.plot ?: metadata?.plot)?.takeIf { it.isNotBlank() }?.let {
            Text(it, color = ColorPalette.textMuted, fontSize = 16.sp, fontFamily = AppFonts.regular, maxLines = 3)
        }
        if (related.isNotEmpty()) {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                showHint("More like this")
                showCaption(related.take(4).joinToString("  ·  ") { it.name })
            }
        }
    }
}
