/*
 * Draws the movie area of a playlist screen in one of three states. It shows two skeleton
 * placeholders while loading, and a centered message when both the loaded and the filtered movie
 * lists are empty. Otherwise the rows are drawn by HomeSections2.showContentRows. All data is read
 * from MutableState holders, so the screen recomposes as they change, and filter choices flow back
 * through viewModel.setPlaylistFilter.
 */
package app.player.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import app.shared.UiHelpers
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette

@Composable
fun PlaylistContent(loading: Boolean, viewModel: VodPlayerViewModel, playlistId: String, movieLoader: FocusRequester, refreshAction: FocusRequester, callbacks: x.y_2, onSelect: (Long?) -> Unit, moviesState: MutableState<List<Any>?>, filteredMoviesState: MutableState<List<Any>>, filterEnabledState: MutableState<Boolean>, filterListState: MutableState<List<Any>>, genresState: MutableState<List<Any>>, yearsState: MutableState<List<Any>>, ratingsState: MutableState<List<Any>>, selectedPlaylistState: MutableState<Long?>, filterMapState: MutableState<Map<String, List<String>>>) {
    // Loading wins over data: skeletons appear even if moviesState already holds movies.
    if (loading) {
        Column(modifier = Modifier.fillMaxWidth().padding(start = 60.dp, top = 12.dp), verticalArrangement = Arrangement.spacedBy(26.dp), horizontalAlignment = Alignment.Start) {
            val brush = UiHelpers.skeletonBrush()
            UiHelpers.SkeletonScreen(brush, 0, 0f, 0f, false)
            UiHelpers.SkeletonScreen(brush, 0, 0f, 0f, false)
        }
    } else {
        val movies = moviesState.value
        // A null movie list, meaning not loaded, does not count as empty, so it falls through to
        // the rows branch instead of showing the message.
        val isEmpty = movies != null && movies.isEmpty() && filteredMoviesState.value.isEmpty()
        if (isEmpty) {
            Column(modifier = Modifier.fillMaxWidth().padding(bottom = 60.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                Text(text = "No movies found", color = ColorPalette.pureWhite, fontSize = 24.sp, fontWeight = I0.y_2.j, fontFamily = AppFonts.primary)
                Spacer(modifier = Modifier.padding(10.dp))
                Text(text = "This playlist has no movie library, or it hasn't been imported yet.", color = ColorPalette.glowColor, fontSize = 16.sp, fontFamily = AppFonts.secondary)
            }
        } else {
            // The null case from above lands here and is drawn as an empty list.
            val list = movies ?: emptyList()
            val filterEnabled = filterEnabledState.value
            // With filtering off, an empty list is passed, so the stored filterListState is
            // ignored but kept for when filtering is switched back on.
            val filterList = if (filterEnabled) {
                filterListState.value
            } else {
                emptyList()
            }
            // movieLoader becomes the focus target for the active item and refreshAction the one
            // for the playlist filter; onSelect is handed on unchanged as itemSelected.
            HomeSections2.showContentRows(allMovies = list, filterList = filterList, suggestedGenres = genresState.value, suggestedYears = yearsState.value, filteredMovies = filteredMoviesState.value, suggestedRatings = ratingsState.value, selectedPlaylistId = selectedPlaylistState.value, filterSelection = viewModel::setPlaylistFilter, filterMap = filterMapState.value, playlistViewModel = viewModel, filterPlaylistId = playlistId, activeItemFocus = movieLoader, playlistFilterFocus = refreshAction, callbacks = callbacks, itemSelected = onSelect)
        }
    }
}
