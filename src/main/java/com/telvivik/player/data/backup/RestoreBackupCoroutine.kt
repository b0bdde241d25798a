/*
 * Restores app state from the JSON backup file. It decodes the file, applies the saved settings,
 * marks favorite and hidden channels by uid, writes back watch progress and re-flags locked
 * categories. Any thrown error becomes a failed Result.
 */
package com.telvivik.player.data.backup

import com.telvivik.player.data.local.entity.WatchProgressEntity
import kotlinx.coroutines.CoroutineScope

class RestoreBackupCoroutine(private val manager: BackupManager) {
    suspend operator fun invoke(scope: CoroutineScope): Result<Unit> {
        return runCatching {
            // If reading or decoding fails, the call ends here with a failed Result, before any
            // setting or flag has changed.
            val backup = manager.json.decodeFromString(BackupData.serializer(), manager.backupFile().readText())
            manager.applySettings(backup.settings)
            // A failing entry is skipped so the rest of the backup is still restored.
            backup.favoriteUids.forEach { runCatching { manager.channelDao.setFlagByUid(it, true) } }
            backup.hiddenUids.forEach { runCatching { manager.channelDao.updateByUid(it) } }
            if (backup.progress.isNotEmpty()) {
                // The progress batch is a single call with no per-entry guard. An exception here
                // fails the whole Result after settings and channel flags were already applied.
                manager.progressDao.upsertAll(
                    backup.progress.map {
                        WatchProgressEntity(it.uid, it.playlistId, it.positionMs, it.durationMs, it.updatedAtSec)
                    },
                )
            }
            backup.lockedCategories.forEach {
                runCatching {
                    manager.categoryDao.setFavoriteByPlaylistAndName(it.playlistId, it.id, it.kind, true)
                }
            }
        }
    }
}
