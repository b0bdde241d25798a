/*
 * Lays out the series detail page as one vertically scrolling column whose sections appear only
 * when their data exists. First come the title, facts and plot, then a Resume row when an episode
 * was watched. Next comes a loading note, an empty note, or the season labels with the episode
 * row, then cast and related series. Back calls onBack. A season label calls selectSeason, and the
 * caller passes in that season's episodes. Each play action is a remembered LaunchTaskAction
 * handed onPlay. A related series opens through the key seriesKey builds for it.
 */
package app.series

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.Channel
import app.model.Episode
import app.model.Person
import app.model.Season
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import com.telvivik.player.data.local.entity.MovieMetadataEntity
import icons.LibraryIcons
import kotlinx.coroutines.CoroutineScope

/**
 * The series page body: title and facts, Resume (the episode watched last), the season picker,
 * the picked season's episodes with their watched part, the cast, and more series of the same
 * category. An episode is handed to the VOD player and [onPlay] gets its key; a series of the
 * category opens through [onOpenSeries].
 */
@Composable
fun SeriesDetailContent(
    actionsFocus: FocusRequester,
    onBack: () -> Unit,
    details: MovieMetadataEntity?,
    selectedSeason: Int,
    people: List<Person>,
    viewModel: SeriesViewModel2,
    progress: Map<String, Float>,
    onPlay: (String) -> Unit,
    seasons: List<Season>?,
    watched: Episode?,
    onOpenSeries: (String) -> Unit,
    episodes: List<Episode>,
    episodesFocus: FocusRequester,
    loading: Boolean,
) {
    BackHandler(onBack = onBack)
    val series by viewModel.playlistState.collectAsState()
    // Kept as a State so LoadSeriesSuspend receives the holder itself; the next line only reads
    // its value.
    val relatedState = viewModel.listState.collectAsState()
    val related by relatedState
    // Each series of the "More like this" row is enriched (LoadSeriesSuspend) for its title.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(related) { (LoadSeriesSuspend(viewModel, relatedState, null) as suspend CoroutineScope.() -> Unit)(this) }
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 48.dp, vertical = 32.dp)
    ) {
        // Falls back from the enriched title to the series' own name, then to an empty string, so
        // the header line always exists.
        Text(text = details?.title ?: series?.name ?: "", color = ColorPalette.pure_white, fontFamily = AppFonts.primaryFont, fontSize = 40.sp, fontWeight = FontWeight.Bold, style = defaultTextStyle)
        // Null facts are dropped, and a season count of zero is left out. For example, year 2019,
        // genres "Drama" and 3 seasons show as "2019  ·  Drama  ·  3 seasons".
        val facts = listOfNotNull(details?.year?.toString(), details?.genres, seasons?.size?.takeIf { it > 0 }?.let { "$it seasons" })
        if (facts.isNotEmpty()) {
            Text(text = facts.joinToString("  ·  "), modifier = Modifier.padding(top = 8.dp), color = ColorPalette.text_muted, fontFamily = AppFonts.secondaryFont, fontSize = 16.sp)
        }
        // The enriched plot, else the provider's (known once the seasons have loaded).
        (details?.plot ?: seasons?.let { viewModel.seriesRepository.plots[viewModel.routeId] })?.let { plot ->
            Text(text = plot, modifier = Modifier.padding(top = 12.dp), color = ColorPalette.pure_white, fontFamily = AppFonts.secondaryFont, fontSize = 16.sp, maxLines = 4, style = defaultTextStyle)
        }
        // No watched episode means no Resume row, so actionsFocus has nothing attached here.
        if (watched != null) {
            Row(modifier = Modifier.padding(top = 20.dp).focusRequester(actionsFocus)) {
                @Suppress("UNCHECKED_CAST")
                val resume = remember(viewModel, watched, onPlay) { LaunchTaskAction(viewModel, watched, onPlay) as () -> Unit }
                // The label shows season and episode numbers; season 2, episode 5 reads "Resume S2
                // E5".
                ActionButton(label = "Resume S${watched.season} E${watched.number}", icon = LibraryIcons.PlayArrow, selected = true, onClick = resume)
            }
        }
        // Loading wins over the empty check, so an empty season list shows "No episodes" only
        // after loading ends. A null list counts as empty.
        if (loading) {
            Text(text = "Loading…", modifier = Modifier.padding(top = 24.dp), color = ColorPalette.text_muted, fontFamily = AppFonts.secondaryFont, fontSize = 16.sp)
        } else if (seasons.isNullOrEmpty()) {
            Text(text = "No episodes", modifier = Modifier.padding(top = 24.dp), color = ColorPalette.text_muted, fontFamily = AppFonts.secondaryFont, fontSize = 16.sp)
        } else {
            Row(modifier = Modifier.padding(top = 24.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // A label is selected when its season number equals selectedSeason; a click only
                // asks the view model to switch seasons.
                seasons.forEach { season ->
                    SelectableLabel(label = "Season ${season.number}", selected = season.number == selectedSeason) {
                        viewModel.selectSeason(season.number)
                    }
                }
            }
            SectionHeader(title = "Episodes", paddingTop = 24.dp)
            // The end padding of 48 dp matches the column's horizontal padding, so the last card
            // can scroll clear of the edge.
            LazyRow(modifier = Modifier.focusRequester(episodesFocus), horizontalArrangement = Arrangement.spacedBy(20.dp), contentPadding = PaddingValues(end = 48.dp)) {
                // The same episodeKey keys the list item and looks up its watched fraction in
                // progress.
                items(episodes, key = { it.episodeKey() }) { episode ->
                    @Suppress("UNCHECKED_CAST")
                    val play = remember(viewModel, episode, onPlay) { LaunchTaskAction(episode, viewModel, onPlay) as () -> Unit }
                    // A missing progress entry passes null, which EpisodeCard receives for an
                    // episode with no recorded progress.
                    EpisodeCard(episode, details?.backdropUrl, progress[episode.episodeKey()], play)
                }
            }
        }
        if (people.isNotEmpty()) {
            SectionHeader(title = "Cast", paddingTop = 28.dp)
            LazyRow(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                items(people) { PersonCard(it) }
            }
        }
        // Read through the delegated value, so this section recomposes whenever the related list
        // changes.
        if (related.isNotEmpty()) {
            SectionHeader(title = "More like this", paddingTop = 28.dp)
            LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Keyed by channel id; a click converts the channel to its series key before
                // calling onOpenSeries.
                items(related, key = Channel::id) { channel ->
                    SelectableLabel(label = channel.name, selected = false) { onOpenSeries(viewModel.seriesKey(channel)) }
                }
            }
        }
    }
}
