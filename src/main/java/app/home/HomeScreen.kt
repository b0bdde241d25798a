/*
 * Draws the home screen entirely from one HomeUiState snapshot and keeps no state of its own:
 * every click goes back to the caller through the lambda parameters. Whether wallpaperUrl is set
 * picks the backdrop, either an image with two darkening layers under the content or a radial
 * gradient painted on the content column itself. The caller supplies a FocusRequester for each of
 * the three content cards, so it can move focus between them. The layout runs top to bottom as a
 * header bar, a weighted middle area holding the cards and a bottom row of navigation buttons,
 * announcement and status.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.announcements.HomeAnnouncementSummary
import app.components.AppLogo
import app.tv.ui.TvIconButton as IconLabelButton
import app.tv.icons.AppIcons
import app.tv.theme.ColorPalette
import app.tv.ui.ChannelHeader
import app.tv.ui.ChannelSection
import app.tv.ui.ChoiceButton
import app.tv.ui.NotificationSettingsRow
import coil.compose.SubcomposeAsyncImage

/**
 * onKindSelect opens a content kind and onKindClear is wired to a card's update action; both
 * receive the matching SchedulerInterface value. bannerContent defaults to null and is passed
 * straight to NotificationSettingsRow.
 */
@Composable
fun HomeScreen(
    state: HomeUiState,
    onSettingsClick: () -> Unit,
    onKindSelect: (SchedulerInterface) -> Unit,
    onKindClear: (SchedulerInterface) -> Unit,
    liveFocusRequester: FocusRequester,
    moviesFocusRequester: FocusRequester,
    seriesFocusRequester: FocusRequester,
    onTvGuideClick: () -> Unit,
    onDvrClick: () -> Unit,
    onMultiViewClick: () -> Unit,
    bannerContent: HomeAnnouncementSummary? = null,
    onAdClick: () -> Unit = {},
) {
    // Box draws its children in order, so the wallpaper layers come first and the Column below is
    // drawn over them.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.background),
    ) {
        // Background: the server's wallpaper when it provides one, covered by a dark scrim and
        // a gradient that darkens the top and bottom edges.
        if (state.wallpaperUrl != null) {
            // The loading and error slots are empty, so nothing is drawn in the image's place
            // while it loads or if it fails. The scrim and gradient below still cover the screen
            // in both cases. Crop keeps the image's aspect ratio and trims whatever overflows the
            // screen.
            SubcomposeAsyncImage(
                model = state.wallpaperUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                loading = {},
                error = {},
                contentScale = ContentScale.Crop,
            )
            // Scrim so the section cards, banner and header stay legible over any wallpaper.
            Box(Modifier.fillMaxSize().background(Color(0xB80A0B0F)))
            // Gradient: dark at the top, clear in the middle, darker at the bottom.
            Box(Modifier.fillMaxSize().background(Brush.verticalGradient(0f to Color(0x660A0B0F), 0.5f to Color.Transparent, 1f to Color(0xCC0A0B0F))))
        }
        // In this modifier chain the background comes before padding, so the gradient fills the
        // whole screen, padding area included.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .then(
                    // Without a wallpaper the screen gets a radial glow instead.
                    if (state.wallpaperUrl == null) {
                        // The radius is in pixels, and with no center given the gradient is
                        // centered on the column. The three colors are spread evenly from the
                        // center out to the radius.
                        Modifier.background(
                            Brush.radialGradient(
                                listOf(Color(0xFF161B26), ColorPalette.background, ColorPalette.backgroundEdge),
                                radius = 1700f,
                            ),
                        )
                    } else {
                        // The chain is left as it is, so the wallpaper layers drawn earlier show
                        // through.
                        Modifier
                    },
                )
                .padding(horizontal = 80.dp, vertical = 56.dp),
        ) {
            // Top bar: logo centered, Settings button on the right.
            Box(
                Modifier
                    .fillMaxWidth(),
            ) {
                AppLogo(Modifier.align(Alignment.TopCenter), 30, false)
                // TvIconButton is imported under the name IconLabelButton, and its arguments are
                // passed by position.
                IconLabelButton(
                    AppIcons.Settings,
                    "Settings",
                    onSettingsClick,
                    Modifier.align(Alignment.TopEnd),
                    56.dp,
                )
            }

            // Three content cards side by side (LIVE TV / MOVIES / SERIES). Each card is told
            // whether that kind of content is updating.
            Box(
                Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                // spacedBy puts 34.dp only between the cards, not at the outer edges. The row
                // wraps its content, and the surrounding Box centers it.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(34.dp),
                ) {
                    // updatingKinds is matched against the literal keys "LIVE", "VOD" and
                    // "SERIES", so whatever fills the set has to use exactly these strings. All
                    // three cards show the same lastUpdate label.
                    ChannelSection(
                        title = SchedulerInterface.LIVE,
                        count = state.channelCount,
                        updatedLabel = state.lastUpdate,
                        isUpdating = state.updatingKinds.contains("LIVE"),
                        focusRequester = liveFocusRequester,
                        onOpenKind = { onKindSelect(SchedulerInterface.LIVE) },
                        onUpdateKind = { onKindClear(SchedulerInterface.LIVE) },
                    )
                    // The Movies card checks for the key "VOD", not "MOVIES".
                    ChannelSection(
                        title = SchedulerInterface.MOVIES,
                        count = state.movieCount,
                        updatedLabel = state.lastUpdate,
                        modifier = Modifier,
                        isUpdating = state.updatingKinds.contains("VOD"),
                        focusRequester = moviesFocusRequester,
                        onOpenKind = { onKindSelect(SchedulerInterface.MOVIES) },
                        onUpdateKind = { onKindClear(SchedulerInterface.MOVIES) },
                    )
                    ChannelSection(
                        title = SchedulerInterface.SERIES,
                        count = state.seriesCount,
                        updatedLabel = state.lastUpdate,
                        modifier = Modifier,
                        isUpdating = state.updatingKinds.contains("SERIES"),
                        focusRequester = seriesFocusRequester,
                        onOpenKind = { onKindSelect(SchedulerInterface.SERIES) },
                        onUpdateKind = { onKindClear(SchedulerInterface.SERIES) },
                    )
                }
            }

            // Bottom row: nav buttons and the announcement on the left, clock/weather on the right.
            Row(
                Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ChoiceButton(AppIcons.TvGuide, "TV Guide", onTvGuideClick)
                Spacer(Modifier.width(30.dp))
                ChoiceButton(AppIcons.Dvr, "DVR", onDvrClick)
                Spacer(Modifier.width(30.dp))
                ChoiceButton(AppIcons.MultiView, "Multi-view", onMultiViewClick)
                Spacer(Modifier.width(30.dp))
                NotificationSettingsRow(bannerContent, onAdClick)
                // The weighted Spacer takes all the width left over after the buttons and banner,
                // which pushes ChannelHeader to the right edge.
                Spacer(Modifier.weight(1f))
                ChannelHeader(state)
            }
        }
    }
}
