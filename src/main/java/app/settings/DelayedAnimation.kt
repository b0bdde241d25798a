package app.settings

// Scrolls so that the selected row sits four rows below the top.
private suspend fun J.Y_2.scheduleAnimation(
    lazyListState: r.o0_2,
    settings: P0.b_2,
) {
    val itemHeight = settings.y(54)
    // Indices below 4 give offset 0; index 10 gives six item heights.
    val offset = (maxOf(0, (value as Number).toInt() - 4) * itemHeight).toInt()
    r.o0_2.f(lazyListState, offset)
}
