/*
 * Takes a snapshot of the current settings, favorite and hidden channel uids, watch progress and
 * locked categories into a BackupData. It then encodes the snapshot as JSON and writes it to the
 * backup file. Errors become a failed Result; on success the Result holds manager.backupStatus().
 */
package com.telvivik.player.data.backup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class WriteBackupCoroutine(private val manager: BackupManager) {
    suspend operator fun invoke(scope: CoroutineScope) = runCatching {
        // first() suspends until the flow emits once, then takes that value.
        val appSettings = manager.settingsRepository.settingsFlow.first()
        // Integer division drops milliseconds, so 5_999 ms becomes 5 s.
        val now = System.currentTimeMillis() / 1000
        val backup = BackupData(
            version = 0,
            createdAtSec = now,
            settings = manager.toBackupSettings(appSettings),
            favoriteUids = manager.channelDao.getFavoriteUids(),
            hiddenUids = manager.channelDao.getHiddenUids(),
            progress = manager.progressDao.getAllWatchProgress().map {
                BackupProgress(it.uid, it.playlistId, it.positionMs, it.durationMs, it.updatedAtSec)
            },
            lockedCategories = manager.categoryDao.getLockedCategories().map {
                BackupLockedCategory(it.playlistId, it.id, it.kind)
            },
        )

        val file = manager.backupFile()
        // Missing parent directories are created so writeText can open the file. parentFile is
        // null when the path has no parent.
        file.parentFile?.mkdirs()
        file.writeText(manager.json.encodeToString(BackupData.serializer(), backup))
        manager.backupStatus()
    }
}
