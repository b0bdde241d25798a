/*
 * Writes one playlist id into the settings slot chosen by variant: 0 is the EPG playlist, 1 to 4
 * are fixed slots, and any other value goes to the recent playlist.
 */
package app.settings

import com.telvivik.player.data.epg.EpgRefreshScheduler

class EpgRefreshLambda(
    private val variant: Int,
    private val viewModel: SettingsViewModel,
    private val playlistId: Int,
) {
    suspend operator fun invoke() {
        when (variant) {
            0 -> {
                viewModel.settingsStore.setEpgPlaylist(playlistId)
                // Only variant 0 schedules a refresh, and only after setEpgPlaylist has returned.
                EpgRefreshScheduler.scheduleRefresh(viewModel.appContext, playlistId)
            }
            1 -> viewModel.settingsStore.setDefaultPlaylist(playlistId)
            2 -> viewModel.settingsStore.setStartupPlaylist(playlistId)
            3 -> viewModel.settingsStore.setFavoritePlaylist(playlistId)
            4 -> viewModel.settingsStore.setHiddenPlaylist(playlistId)
            else -> viewModel.settingsStore.setRecentPlaylist(playlistId)
        }
    }
}
