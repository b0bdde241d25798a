/*
 * Builds the pieces of a TV series detail page in Compose: an action button, episode and cast
 * cards, an initials placeholder, season labels, headers, and the screen that wires them to a view
 * model. Most interactive pieces keep a local focused flag set from onFocusChanged and use it to
 * pick border width, colours and, for the buttons and cards, an animated scale. tvClickable makes
 * each of them selectable. SeriesDetailScreen collects the view model's state flows, hands them
 * with two focus requesters to SeriesDetailContent inside ScreenSurface, and moves focus to the
 * episodes once a season with episodes is present.
 */
@file:JvmName("SeriesCardsKt")

package app.series

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import icons.LibraryIcons
import image.ImageLoader
import app.common.resizeImageUrl
import app.model.Episode
import app.model.Person
import app.ui.ScreenSurface
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import app.tv.ui.tvClickable

/**
 * Pill button whose fill depends on selected, and whose border colour, border width and scale
 * depend on focus; a selected button that gains focus gets a white border instead of the accent
 * one.
 */
@Composable
public fun ActionButton(
    label: String,
    icon: ImageVector,
    selected: Boolean,
    modifier: Modifier = Modifier,
    tint: Color? = null,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    var focused by remember { mutableStateOf(false) }
    val scale = animateFloatAsState(if (focused) 1.04f else 1f, label = "btnScale")
    // Scale comes before clip and border, so the rounded outline grows with the pill; the trailing
    // padding is applied inside the clipped, bordered and clickable area, so the 28dp margin is
    // also clickable.
    Row(
        modifier = modifier.height(60.dp).scale(scale.value).onFocusChanged { state -> focused = state.isFocused }
            .clip(RoundedCornerShape(14.dp))
            .background(if (selected) ColorPalette.background else Color(if (focused) 0x33FFFFFF else 0x1FFFFFFF))
            .border(
                if (focused) 3.dp else 1.dp,
                if (focused) (if (selected) ColorPalette.pure_white else ColorPalette.background) else Color(0x2EFFFFFF),
                RoundedCornerShape(14.dp)
            )
            .tvClickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 28.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A caller-supplied tint overrides the colour, which otherwise follows the same selected
        // rule as the label text below.
        Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(22.dp), tint = tint ?: if (selected) ColorPalette.on_background else ColorPalette.pure_white)
        Text(text = label, color = if (selected) ColorPalette.on_background else ColorPalette.pure_white, fontFamily = AppFonts.secondaryFont, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * The whole column takes focus and clicks, but only the thumbnail box is scaled, so the title and
 * duration lines stay in place when the card grows by 5%.
 */
@Composable
public fun EpisodeCard(episode: Episode, imageUrl: String?, progress: Float?, onClick: () -> Unit) {
    var focused by remember { mutableStateOf(false) }
    val scale = animateFloatAsState(if (focused) 1.05f else 1f, label = "epScale")
    Column(
        modifier = Modifier.width(300.dp).onFocusChanged { state -> focused = state.isFocused }.tvClickable(onClick = onClick)
    ) {
        Box(
            modifier = Modifier.size(300.dp, 168.dp).scale(scale.value).clip(RoundedCornerShape(14.dp)).background(Color(0xFF141821))
                .border(if (focused) 2.5.dp else 1.dp, if (focused) ColorPalette.background else Color(0x1AFFFFFF), RoundedCornerShape(14.dp))
        ) {
            // Prefers the episode's own image URL and falls back to the imageUrl argument only
            // when it is null; a blank episode URL is kept, so no image is drawn in that case.
            val thumbUrl = episode.imageUrl.takeUnless { it == null } ?: imageUrl
            if (!thumbUrl.isNullOrBlank()) {
                // The image is requested at width 480. The two empty lambdas supply no fallback
                // content, so the dark box fill shows wherever the image does not.
                ImageLoader.load(resizeImageUrl(480, thumbUrl), episode.title, Modifier.fillMaxSize(), {}, {}, ContentScale.Crop)
            }
            Box(
                modifier = Modifier.align(Alignment.TopStart).padding(10.dp).clip(RoundedCornerShape(6.dp)).background(Color(0x99000000))
                    .padding(horizontal = 9.dp, vertical = 3.dp)
            ) {
                // Badge text is "E" followed by the number, so episode 3 reads "E3".
                Text(text = ("E" + episode.number), color = ColorPalette.pure_white, fontFamily = AppFonts.secondaryFont, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            }
            if (focused) {
                Box(
                    modifier = Modifier.align(Alignment.Center).size(50.dp).clip(CircleShape).background(ColorPalette.background),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(imageVector = LibraryIcons.PlayArrow, contentDescription = null, modifier = Modifier.size(24.dp), tint = ColorPalette.on_background)
                }
            }
            // The progress bar draws only when progress is not null. The full-width dim track is
            // drawn first and the accent fill second, so the fill sits on top.
            if (progress != null) {
                Box(modifier = Modifier.align(Alignment.BottomStart).fillMaxWidth(1f).height(4.dp).background(Color(0x59000000)))
                // Progress is a width fraction: 0.25 fills a quarter of the 300dp card, which is
                // 75dp.
                Box(modifier = Modifier.align(Alignment.BottomStart).fillMaxWidth(progress).height(4.dp).background(ColorPalette.background))
            }
        }
        Text(text = episode.title, modifier = Modifier.padding(top = 12.dp), color = if (focused) ColorPalette.pure_white else Color(0xFFE7E9ED), fontFamily = AppFonts.primaryFont, fontSize = 17.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis, style = defaultTextStyle)
        // Duration is shown only when positive. 5400 s gives 1 hour and 30 minutes, shown as "1h
        // 30m". 2700 s gives "45m" and 3600 s gives "1h 0m". Anything under 60 s reads "0m".
        if (episode.durationSec > 0L) {
            val mins = (episode.durationSec % 3600L) / 60L
            val hours = episode.durationSec / 3600L
            Text(
                text = if (hours > 0L) (hours.toString() + "h " + mins + "m") else (mins.toString() + "m"),
                modifier = Modifier.padding(top = 4.dp),
                color = Color(0xFFAEB3BE),
                fontFamily = AppFonts.secondaryFont,
                fontSize = 14.sp,
                style = defaultTextStyle
            )
        }
    }
}

/**
 * A 4dp grey dot.
 */
@Composable
public fun Divider() {
    Box(
        modifier = Modifier.size(4.dp).clip(CircleShape).background(Color(0xFF9BA0AA))
    )
}

/**
 * Its onClick is empty, so selecting a person only shows the focus styling.
 */
@Composable
public fun PersonCard(person: Person) {
    var focused by remember { mutableStateOf(false) }
    val scale = animateFloatAsState(if (focused) 1.06f else 1f, label = "personScale")
    Column(
        modifier = Modifier.width(124.dp).onFocusChanged { state -> focused = state.isFocused }.tvClickable(onClick = {}),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.size(104.dp).scale(scale.value).clip(CircleShape).background(Color(0xFF1B1F29))
                .border(if (focused) 3.dp else 1.dp, if (focused) ColorPalette.background else Color(0x24FFFFFF), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            val photoUrl = person.photoUrl
            if (!photoUrl.isNullOrBlank()) {
                // TagLine fills both image slots as well as the no-URL branch, so the initials
                // appear whenever a photo is absent. The photo is requested at size 256.
                ImageLoader.load(resizeImageUrl(256, photoUrl), person.name, Modifier.fillMaxSize(), { TagLine(person.name) }, { TagLine(person.name) }, ContentScale.Crop)
            } else {
                TagLine(person.name)
            }
        }
        Text(text = person.name, color = if (focused) ColorPalette.pure_white else Color(0xFFD9DEE4), fontFamily = AppFonts.secondaryFont, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis, style = defaultTextStyle)
        // The role line is omitted entirely when role is null.
        person.role?.let { role ->
            Text(text = role, color = ColorPalette.text_muted, fontFamily = AppFonts.secondaryFont, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis, style = defaultTextStyle)
        }
    }
}

// Placeholder showing the initials of the first two words of the text, or "?" when there are none.
@Composable
public fun TagLine(text: String) {
    // The text is split on single spaces only and blank pieces are dropped, so runs of spaces
    // produce no empty parts: "ab  cd ef" gives "AC". Tabs are not treated as separators.
    val parts = text.split(' ').filter { !it.isBlank() }
    val initials = parts.take(2).joinToString("") { it.take(1).uppercase() }
    Box(
        modifier = Modifier.fillMaxSize().background(Brush.linearGradient(listOf(Color(0xFF262B38), Color(0xFF141821)))),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = if (initials.isEmpty()) "?" else initials,
            color = Color(0xFF8A8F99),
            fontFamily = AppFonts.primaryFont,
            fontSize = 26.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * This label has no scale animation. For the fill, selected wins over focus; for the border, focus
 * wins over selected. The text turns white when either is true.
 */
@Composable
public fun SelectableLabel(label: String, selected: Boolean, onClick: () -> Unit) {
    var focused by remember { mutableStateOf(false) }
    Box(
        modifier = Modifier.height(42.dp).clip(RoundedCornerShape(21.dp)).onFocusChanged { state -> focused = state.isFocused }
            .background(if (selected) ColorPalette.selected_fill else if (focused) Color(0x1AFFFFFF) else Color.Transparent)
            .border(
                if (focused) 2.dp else 1.dp,
                if (focused) ColorPalette.background else if (selected) Color(0x80F5A524) else Color(0x1FFFFFFF),
                RoundedCornerShape(21.dp)
            )
            .tvClickable(onClick = onClick)
            .padding(horizontal = 20.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = label,
            color = if (selected || focused) ColorPalette.pure_white else Color(0xFFAEB3BE),
            fontFamily = AppFonts.secondaryFont,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * The caller sets the top gap, while the gap below is fixed at 14dp.
 */
@Composable
public fun SectionHeader(title: String, paddingTop: Dp) {
    Text(text = title, modifier = Modifier.padding(top = paddingTop, bottom = 14.dp), color = ColorPalette.pure_white, fontFamily = AppFonts.primaryFont, fontSize = 22.sp, fontWeight = FontWeight.SemiBold, style = defaultTextStyle)
}

@Composable
public fun SeriesDetailScreen(
    onBack: () -> Unit,
    onPlay: (String) -> Unit,
    onOpenSeries: (String) -> Unit,
    viewModel: SeriesViewModel2 = hiltViewModel()
) {
    val selectedSeason by viewModel.selectedSeason.collectAsState()
    val details by viewModel.details.collectAsState()
    val episodes by viewModel.episodes.collectAsState()
    val people by viewModel.people.collectAsState()
    val progress by viewModel.progress.collectAsState()
    val loading by viewModel.loading.collectAsState()
    val seasons by viewModel.seasons.collectAsState()
    // The episode of this series watched last, for the resume button.
    val watched by viewModel.latestState.collectAsState()
    // This runs on first composition and again whenever the collected seasons value changes,
    // passing the new list back to the view model.
    LaunchedEffect(seasons) {
        viewModel.onSeasonsChanged(seasons)
    }
    // The focus requesters are remembered, so the same instances survive recomposition. They are
    // passed to SeriesDetailContent, which must attach them before focus can be requested.
    val episodesFocus = remember { FocusRequester() }
    val actionsFocus = remember { FocusRequester() }
    ScreenSurface(null) {
        SeriesDetailContent(actionsFocus, onBack, details, selectedSeason, people, viewModel, progress, onPlay, seasons, watched, onOpenSeries, episodes, episodesFocus, loading)
    }
    // This is keyed on both the season and the episode list, so switching seasons or receiving a
    // new list moves focus back to the episodes. It runs only when a season is chosen and the list
    // is non-empty.
    LaunchedEffect(selectedSeason, episodes) {
        if (selectedSeason != null && episodes.isNotEmpty()) {
            // requestFocus throws if the requester is not attached to any node yet; runCatching
            // turns that into a skipped focus move rather than a crash.
            runCatching { episodesFocus.requestFocus() }
        }
    }
}

/**
 * A dark shadow, offset 2px down with a 12px blur, that keeps text readable over artwork. Only the
 * shadow is set, so font, size and colour come from each Text call.
 */
public val defaultTextStyle: TextStyle = TextStyle(
    shadow = Shadow(color = Color(0xE6000000), offset = Offset(0f, 2f), blurRadius = 12f)
)

/** The series page as the route body calls it; null takes the route's view model. */
@Composable
public fun ShowDetailsScreen(onBack: () -> Unit, onPlay: (String) -> Unit, onOpenSeries: (String) -> Unit, viewModel: SeriesViewModel2?) {
    // There are two calls because the hiltViewModel() default is used only when the argument is
    // omitted; passing null explicitly would not trigger it.
    if (viewModel == null) SeriesDetailScreen(onBack, onPlay, onOpenSeries) else SeriesDetailScreen(onBack, onPlay, onOpenSeries, viewModel)
}
