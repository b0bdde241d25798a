/*
 * Draws the series home screen as one full-screen box of stacked layers: a backdrop loaded for the
 * current hero item, four gradient shading layers, a top bar, a detail panel for the hero series,
 * and a bottom area of rows. All data arrives through state holders passed to the constructor, so
 * each composition re-reads details, heroItem and items, and the callback lambdas carry clicks
 * back out. While items is null the screen is in its loading phase, so a skeleton takes the place
 * of the detail text and the rows area crossfades to its loading form. Children of the outer box
 * stack in declaration order, so later layers draw over earlier ones.
 */
package app.series

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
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
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State as MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.player.ui.qualityLabel
import app.components.SwitchRow
import app.tv.ui.TvIconButton as CircleIconButton
import app.model.SeriesDetails
import app.model.SeriesItem
import motion.MotionDefaults
import app.shared.UiHelpers
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds the screen's inputs and is run with a BoxScope, a Composer and a change mask to emit the
 * UI. This class reads only details, heroItem and items itself. selectedTab, focusedItem,
 * selection, progress, playback, isRefreshing and castNameFormatter are passed unchanged to
 * SeriesRows, along with both focus requesters, navigation, sectionKey and scrollState. The click
 * lambdas go to the top bar, except the Series switch, which has its own empty handler.
 */
class SeriesHomeContent(
    val details: MutableState<SeriesDetails?>,
    val heroItem: MutableState<SeriesItem?>,
    val onHomeClick: () -> Unit,
    val onLiveTvClick: () -> Unit,
    val onMoviesClick: () -> Unit,
    val navigation: SeriesViewModel,
    val onSearchClick: () -> Unit,
    val onSettingsClick: () -> Unit,
    val items: MutableState<List<Any>?>,
    val selectedTab: MutableState<Any?>,
    val scrollState: LazyListState,
    val focusedItem: MutableState<Any?>,
    val selection: MutableState<Any?>,
    val progress: MutableState<Any?>,
    val playback: MutableState<Any?>,
    val castNameFormatter: (app.model.Channel) -> Unit,
    val sectionKey: String,
    val isRefreshing: MutableState<Any?>,
    val focusRequester: FocusRequester,
    val rowsModifier: FocusRequester
): Any() {
    /**
     * Builds the whole screen in one pass and must run inside composition, because it calls
     * remember, LaunchedEffect and other composables.
     */
    @androidx.compose.runtime.Composable fun invoke(scaffold: androidx.compose.foundation.layout.BoxScope, composer: Composer, changed: Int) {
        val `$changed` = changed
        // If the change mask test matches and the composer reports it may skip, the earlier output
        // is kept and nothing below runs. Any other mask value, or a composer that cannot skip,
        // goes on to a full build.
        if ((`$changed` and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The root box and every shading layer share this one fill-size modifier, so each
            // layer covers the whole screen.
            val fillMaxSize = Modifier.fillMaxSize()
            Box(modifier = fillMaxSize.background(ColorPalette.background)) {
                // The backdrop URL starts as null and survives recomposition. In this code it is
                // passed only to loadBackdrop, so the crossfade first shows HeroBackdrop with a
                // null URL.
                val backdropUrl = remember { mutableStateOf<String?>(null) }
                // Keyed on both the hero id and the details value. When either changes, the
                // running load is cancelled and a new one starts, so switching heroes quickly does
                // not let an older load run to completion.
                LaunchedEffect(heroItem.value?.id, details.value) {
                    loadBackdrop(details, heroItem, backdropUrl)
                }
                // A duration of 0 when the backdrop crossfade is off (or animations are reduced) makes the backdrop swap instantly
                // while keeping one code path.
                Crossfade(
                    targetState = backdropUrl.value,
                    animationSpec = tween(if (MotionDefaults.defaultConfig.value.heroCrossfade) 350 else 0),
                    label = "seriesHero"
                ) { url ->
                    HeroBackdrop(url)
                }
                // Shading layers over the backdrop: top fade, right side behind the details, left edge, bottom fade
                Box(
                    fillMaxSize.background(
                        Brush.verticalGradient(
                            0.0f to ColorPalette.background,
                            0.1f to Color(0xE60A0B0F),
                            0.55f to Color.Transparent
                        )
                    )
                )
                // This horizontal shade stays clear up to 22% of the width. It then darkens toward
                // the right, where the detail column sits, and reaches the solid background colour
                // at 82%.
                Box(
                    fillMaxSize.background(
                        Brush.horizontalGradient(
                            0.22f to Color.Transparent,
                            0.46f to Color(0x730A0B0F),
                            0.82f to ColorPalette.background
                        )
                    )
                )
                // A narrow left-edge darkening that fades to clear by 20% of the width.
                Box(
                    fillMaxSize.background(
                        Brush.horizontalGradient(
                            0.0f to Color(0x8C0A0B0F),
                            0.2f to Color.Transparent
                        )
                    )
                )
                // Bottom darkening begins below 45% of the height and deepens toward the bottom
                // edge, behind the rows area.
                Box(
                    fillMaxSize.background(
                        Brush.verticalGradient(
                            0.45f to Color.Transparent,
                            0.78f to Color(0x590A0B0F),
                            1.0f to Color(0x8C0A0B0F)
                        )
                    )
                )
                // The top bar is inset 60dp from each side and 36dp from the top. SpaceBetween
                // pushes the navigation pill to the left and the date and action buttons to the
                // right.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(start = 60.dp, top = 36.dp, end = 60.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The pill is 68dp tall with a 34dp corner radius, half its height, so both
                    // ends are fully round. clip comes before background so the fill follows the
                    // rounded shape.
                    Row(
                        modifier = Modifier
                            .height(68.dp)
                            .clip(RoundedCornerShape(34.dp))
                            .background(Color(0x9914161C))
                            .border(1.dp, ColorPalette.outline, RoundedCornerShape(34.dp))
                            .padding(8.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        CircleIconButton(
                            icon = Icons.Filled.Home,
                            contentDescription = "Home",
                            onClick = onHomeClick,
                            size = 52.dp
                        )
                        // The two brand words sit in one Row so each part can take its own colour
                        // while staying side by side.
                        Row(modifier = Modifier.padding(horizontal = 14.dp)) {
                            Text(
                                text = "1Click",
                                color = ColorPalette.accent,
                                fontSize = 24.sp,
                                fontWeight = FontWeight.Black,
                                fontFamily = AppFonts.primary
                            )
                            Text(
                                text = "TV",
                                color = ColorPalette.textLight,
                                fontSize = 24.sp,
                                fontWeight = FontWeight.Black,
                                fontFamily = AppFonts.primary
                            )
                        }
                        // Section switches. Series is the one marked selected, and it has an empty
                        // handler, so pressing it on this screen does nothing. Live TV and Movies
                        // hand off through their callbacks.
                        SwitchRow(
                            label = "Live TV",
                            isSelected = false,
                            onSelect = onLiveTvClick
                        )
                        SwitchRow(
                            label = "Movies",
                            isSelected = false,
                            onSelect = onMoviesClick
                        )
                        SwitchRow(
                            label = "Series",
                            isSelected = true,
                            onSelect = {}
                        )
                    }
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(18.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Formats today as full weekday name, full month name and day number in US
                        // English, whatever the device locale is. A new formatter and Date are
                        // made on each composition, so the text changes only when this part
                        // recomposes.
                        Text(
                            text = SimpleDateFormat("EEEE, MMMM d", Locale.US).format(Date()),
                            color = ColorPalette.textMuted,
                            fontSize = 19.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = AppFonts.secondary
                        )
                        // Search and Settings are 54dp, a little larger than the 52dp Home button
                        // inside the pill.
                        CircleIconButton(
                            icon = Icons.Filled.Search,
                            contentDescription = "Search",
                            onClick = onSearchClick,
                            size = 54.dp
                        )
                        CircleIconButton(
                            icon = Icons.Filled.Settings,
                            contentDescription = "Settings",
                            onClick = onSettingsClick,
                            size = 54.dp
                        )
                    }
                }
                // Only a null items list counts as loading and shows the skeleton. An empty list
                // counts as loaded and skips the skeleton.
                if (items.value == null) {
                    // The skeleton uses the same right inset and 820dp width as the detail column,
                    // so it fills the space where the text will appear.
                    UiHelpers.skeletonList(
                        UiHelpers.skeletonBrush(),
                        Modifier.align(Alignment.TopEnd).padding(top = 220.dp, end = 70.dp).width(820.dp),
                        560.dp
                    )
                }
                // The column is always placed, 30dp higher than the skeleton, but its content is
                // composed only once items is non-null. This way the skeleton and the detail text
                // never show together.
                Column(
                    modifier = Modifier.align(Alignment.TopEnd).padding(top = 190.dp, end = 70.dp).width(820.dp)
                ) {
                    if (items.value != null) {
                        // Uses the details genres when the list is non-empty, so ["Drama",
                        // "Crime"] gives "Drama · Crime". An empty or missing list falls back to
                        // the hero item's single genre, and then to an empty string.
                        Text(
                            text = details.value?.genres?.ifEmpty { null }?.joinToString(" \u00b7 ")
                                ?: heroItem.value?.genre ?: "",
                            color = ColorPalette.textLight,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = AppFonts.primary,
                            maxLines = 1,
                            style = heroTextStyle
                        )
                        // The title prefers the loaded details name, then the hero item's name,
                        // and finally the fixed word "Series". It wraps to at most two lines.
                        Text(
                            text = details.value?.name ?: heroItem.value?.name ?: "Series",
                            modifier = Modifier.padding(top = 12.dp),
                            color = ColorPalette.textBright,
                            fontSize = 56.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = AppFonts.secondary,
                            lineHeight = 60.sp,
                            maxLines = 2,
                            style = heroTextStyle
                        )
                        // A metadata row whose three chips each appear only when their value
                        // exists, so the row can be empty.
                        Row(
                            modifier = Modifier.padding(top = 14.dp),
                            horizontalArrangement = Arrangement.spacedBy(14.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The rating chip is shown only when details carry a rating. The value
                            // is printed in its plain string form with a fixed suffix after it.
                            val rating = details.value?.rating
                            if (rating != null) {
                                Row(
                                    modifier = Modifier
                                        .clip(RoundedCornerShape(8.dp))
                                        .background(Color(0xCC0A0B0F))
                                        .border(1.dp, Color(0x66F5A524), RoundedCornerShape(8.dp))
                                        .padding(horizontal = 10.dp, vertical = 5.dp),
                                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Icon(
                                        imageVector = Icons.Filled.Star,
                                        contentDescription = null,
                                        modifier = Modifier.size(16.dp),
                                        tint = ColorPalette.textLight
                                    )
                                    Text(
                                        text = "$rating IMDb",
                                        color = ColorPalette.textLight,
                                        fontSize = 15.sp,
                                        fontWeight = FontWeight.Bold,
                                        fontFamily = AppFonts.primary
                                    )
                                }
                            }
                            // The year comes only from details. The hero item alone does not
                            // supply one.
                            val year = details.value?.year
                            if (year != null) {
                                Text(
                                    text = year.toString(),
                                    color = ColorPalette.textBright,
                                    fontSize = 17.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    fontFamily = AppFonts.primary,
                                    style = heroTextStyle
                                )
                            }
                            // qualityLabel gets the hero item's name, not the details name. A
                            // bordered chip appears only when it returns a non-null tag.
                            val name = heroItem.value?.name
                            if (name != null) {
                                val tag = qualityLabel(name)
                                if (tag != null) {
                                    Box(
                                        modifier = Modifier
                                            .clip(RoundedCornerShape(7.dp))
                                            .border(1.dp, Color(0x40FFFFFF), RoundedCornerShape(7.dp))
                                            .padding(horizontal = 9.dp, vertical = 4.dp)
                                    ) {
                                        Text(
                                            text = tag,
                                            color = Color(0xFFD7DAE0),
                                            fontSize = 13.sp,
                                            fontWeight = FontWeight.Bold,
                                            fontFamily = AppFonts.primary
                                        )
                                    }
                                }
                            }
                        }
                        // The plot is shown only when details contain one. It is cut to three
                        // lines so the panel height stays bounded.
                        val plot = details.value?.plot
                        if (plot != null) {
                            Text(
                                text = plot,
                                modifier = Modifier.padding(top = 16.dp),
                                color = ColorPalette.textBright,
                                fontSize = 18.sp,
                                fontFamily = AppFonts.primary,
                                lineHeight = 28.sp,
                                maxLines = 3,
                                style = heroTextStyle
                            )
                        }
                        // Takes only the first three cast members and turns an empty list into
                        // null, so no text is built. For a cast of A, B, C and D this gives "A, B,
                        // C".
                        val castNames = details.value?.cast?.take(3)?.ifEmpty { null }
                            ?.joinToString(", ") { it.name }
                        // castText is either "Cast: " followed by the names, or an empty string.
                        // The blank check below then hides the line when there are no names.
                        val castText = listOfNotNull(castNames?.let { "Cast: $it" }).joinToString("")
                        if (!castText.isBlank()) {
                            Text(
                                text = castText,
                                modifier = Modifier.padding(top = 10.dp),
                                color = Color(0xFFD9DEE4),
                                fontSize = 15.sp,
                                fontFamily = AppFonts.primary,
                                maxLines = 1,
                                style = heroTextStyle
                            )
                        }
                    }
                }
                // The rows area is anchored bottom-left across the full width at a fixed 520dp
                // height. It is declared last, so it draws over every earlier layer wherever they
                // overlap.
                Box(
                    modifier = Modifier.align(Alignment.BottomStart).fillMaxWidth().height(520.dp)
                ) {
                    // The crossfade is keyed only on whether items is null. Changes within a
                    // loaded list do not start a fade; only the switch between loading and loaded
                    // does. SeriesRows receives that flag along with every forwarded state.
                    Crossfade(targetState = items.value == null, label = "seriesRows") { loading ->
                        SeriesRows(
                            loading,
                            items,
                            selectedTab,
                            focusedItem,
                            selection,
                            progress,
                            playback,
                            isRefreshing,
                            castNameFormatter,
                            focusRequester,
                            rowsModifier,
                            navigation,
                            sectionKey,
                            scrollState
                        )
                    }
                }
            }
        }
    }
}
