/*
 * Two composable holders for the series screen. PlaylistScreenContent picks one of three views
 * from isLoading and the shared item states: placeholder shimmer rails, a centered empty message,
 * or the browse rails, which get all of its states and focus requesters unchanged. ContentTypePage
 * shows one content-type page as a title, a description and rails. It reuses a scroll position
 * stored per kind name in a map the caller owns. Both pass the MutableState objects themselves,
 * not their values, so the hosted rails and the caller share the same state.
 */
package app.series

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Holds every state and callback the browse rails need; invoke reads only seriesItems and
 * libraryItems itself and forwards the rest.
 */
private class PlaylistScreenContent(
    private val seriesItems: MutableState<List<Channel>?>,
    private val libraryItems: MutableState<List<Channel>>,
    private val selectedPlaylist: MutableState<Channel?>,
    private val counts: MutableState<Map<ContentTypeKind, Int>>,
    private val countsByKind: MutableState<Map<ContentTypeKind, Int>>,
    private val playlistItems: MutableState<List<Channel>?>,
    private val selectedItem: MutableState<Channel?>,
    private val onSeriesClick: (Channel) -> Unit,
    private val contentFocus: FocusRequester,
    private val navigationFocus: FocusRequester,
    private val screenState: SeriesScreenState,
    private val playlistName: String,
    private val listState: LazyListState
) {

    @Composable
    operator fun invoke(isLoading: Boolean) {
        // Loading takes precedence: while isLoading is true, neither item list is looked at.
        if (isLoading) {
            // Placeholder rails while the library is loading
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 60.dp, top = 12.dp),
                verticalArrangement = Arrangement.spacedBy(26.dp)
            ) {
                // One shimmer value is created and passed to both placeholder rails.
                val shimmer = rememberShimmer()
                ShimmerRail(shimmer, 0, 0f, 0f, false)
                ShimmerRail(shimmer, 0, 0f, 0f, false)
            }
        } else {
            // Read once so that the null check and the emptiness check look at the same list.
            val seriesVisible = seriesItems.value
            // The empty message shows only when the series list is non-null and empty and the
            // library list is empty too. Example: seriesItems = [] with libraryItems = [] gives
            // the message, while seriesItems = null with an empty library still gives the rails.
            if (seriesVisible != null && seriesVisible.isEmpty() && libraryItems.value.isEmpty()) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(bottom = 60.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "No series found",
                        color = AppColors.TextPrimary,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = AppFonts.Heading
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    Text(
                        text = "This playlist has no series library, or it hasn't been imported yet.",
                        color = AppColors.TextSecondary,
                        fontSize = 16.sp,
                        fontFamily = AppFonts.Body
                    )
                }
            } else {
                FadingEdgeContainer {
                    // Arguments are positional, so their order must match the parameter order of
                    // SeriesBrowseRails; seriesItems comes after playlistItems here, unlike in the
                    // constructor.
                    SeriesBrowseRails(
                        selectedPlaylist,
                        counts,
                        countsByKind,
                        playlistItems,
                        seriesItems,
                        selectedItem,
                        libraryItems,
                        onSeriesClick,
                        contentFocus,
                        navigationFocus,
                        screenState,
                        playlistName,
                        listState
                    )
                }
            }
        }
    }
}

/**
 * Renders the page for a given ContentTypeKind and compares it with selectedKind to tell the rails
 * whether this page is the selected one.
 */
private class ContentTypePage(
    private val selectedKind: ContentTypeKind,
    private val scrollStates: MutableMap<String, ScrollState>,
    private val contentFocus: FocusRequester,
    private val browseState: ContentTypeBrowseState,
    private val onRetry: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onItemSelected: (Channel) -> Unit,
    private val onNavigateUp: () -> Unit,
    private val onNavigateDown: () -> Unit,
    private val onNavigateLeft: () -> Unit,
    private val onNavigateRight: () -> Unit,
    private val seriesItems: MutableState<List<Channel>?>,
    private val libraryItems: MutableState<List<Channel>>
) {

    /**
     * The scroll entry for a kind is created at offset 0 on first use and then reused from
     * scrollStates by kind.name, so a kind keeps its offset while the caller keeps the same map.
     */
    @Composable
    operator fun invoke(kind: ContentTypeKind) {
        // Only the page whose kind equals selectedKind gets true; every other page renders the
        // same rails with false.
        val isSelected = kind == selectedKind
        // Each content type keeps its own scroll position
        val scrollState = scrollStates.getOrPut(kind.name) { ScrollState(0) }

        Column(modifier = Modifier.fillMaxSize()) {
            Text(
                text = kind.title,
                color = AppColors.TextPrimary,
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.Heading
            )
            Text(
                text = kind.description,
                modifier = Modifier.padding(top = 6.dp, bottom = 20.dp),
                color = AppColors.TextSecondary,
                fontSize = 15.sp,
                fontFamily = AppFonts.Body
            )
            FadingEdgeContainer(0.18f) {
                ContentTypeRails(
                    scrollState,
                    isSelected,
                    contentFocus,
                    kind,
                    browseState,
                    onRetry,
                    onDismiss,
                    onItemSelected,
                    onNavigateUp,
                    onNavigateDown,
                    onNavigateLeft,
                    onNavigateRight,
                    seriesItems,
                    libraryItems
                )
            }
        }
    }
}
