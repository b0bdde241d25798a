/*
 * Loads channel, programme and storage statistics for a profile into the view model's state
 * holders, running the database queries on the IO dispatcher.
 */
package app.settings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadSettings(vm: SettingsViewModel, profileId: Long) {
    // Each block has its own runCatching, so a failing query leaves only that state null and the
    // others still load.
    vm.matchedChannelsState.value = runCatching {
        withContext(Dispatchers.IO) { vm.playerSettings.getChannelStats(profileId) }
    }.getOrNull()
    vm.programsState.value = runCatching {
        withContext(Dispatchers.IO) { vm.playerSettings.getProgramStats() }
    }.getOrNull()
    // StorageInfo is all-or-nothing: one failing getter nulls the whole value, and channel stats
    // are queried again here for the programme count.
    vm.storageInfoState.value = runCatching {
        StorageInfo(
            cacheSize = vm.playerSettings.getCacheSize(),
            dbSize = vm.playerSettings.getDatabaseSize(),
            programCount = withContext(Dispatchers.IO) { vm.playerSettings.getChannelStats(profileId) }.programs,
            playlistCount = withContext(Dispatchers.IO) { vm.playerSettings.getPlaylistsCount() },
            readCount = vm.storageState.readCount(),
            readBytes = vm.storageState.readBytes(),
        )
    }.getOrNull()
}
