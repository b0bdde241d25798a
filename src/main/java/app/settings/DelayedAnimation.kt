package app.settings

import androidx.compose.ui.unit.dp

// Scrolls so that the selected row sits four rows below the top.
private suspend fun androidx.compose.runtime.MutableState<*>.scheduleAnimation(
    lazyListState: androidx.compose.foundation.ScrollState,
    settings: androidx.compose.ui.unit.Density,
) {
    val itemHeight = with(settings) { 54.dp.toPx() }
    // Indices below 4 give offset 0; index 10 gives six item heights.
    val offset = (maxOf(0, (value as Number).toInt() - 4) * itemHeight).toInt()
    lazyListState.animateScrollTo(offset)
}
