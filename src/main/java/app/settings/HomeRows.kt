package app.settings

/**
 * The launcher rows as Settings uses them (clear, update now): HomeScreenIntegration's `clear` and
 * `refreshContent`, which the DI passes in.
 */
interface HomeRows {
    suspend fun clear()
    suspend fun refreshContent()
}
