/*
 * Saves and restores app settings and stored data through one JSON file. The suspend entry points
 * switch to the IO dispatcher and hand this manager to helper objects, which can reach its
 * internal DAOs, settings repository and json instance. Settings cross the file as BackupSettings,
 * with enums stored by name: toBackupSettings builds it and applySettings pushes it back into the
 * repository. backupStatus checks the path chosen by backupFile.
 */
package com.telvivik.player.data.backup

import android.content.Context
import app.model.AppSettings
import app.model.Quality
import app.model.ScaleMode
import com.telvivik.player.data.local.dao.CategoryDao
import com.telvivik.player.data.local.dao.ChannelDao
import com.telvivik.player.data.local.dao.WatchProgressDao
import com.telvivik.player.data.settings.SettingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.io.File

class BackupManager(
    private val context: Context,
    internal val settingsRepository: SettingsRepository,
    internal val channelDao: ChannelDao,
    internal val categoryDao: CategoryDao,
    internal val progressDao: WatchProgressDao,
) {
  /**
   * ignoreUnknownKeys lets a file carrying fields the target classes don't declare still decode
   * instead of throwing.
   */
  internal val json = Json { ignoreUnknownKeys = true }

  /**
   * The path depends on whether external storage is available at call time, so a backup written to
   * one location won't be found if availability changes before a later call.
   */
  fun backupFile(): File {
    // Falls back to internal storage when external storage is unavailable
    val externalFilesDir =
        context.getExternalFilesDir("Backups")
            ?: File(context.filesDir, "Backups").apply { mkdirs() }
    return File(externalFilesDir, FILE_NAME)
  }

  /** Writes the backup file and returns its info. */
  suspend fun createBackup(): Result<BackupInfo> =
      withContext(Dispatchers.IO) { WriteBackupCoroutine(this@BackupManager)(this) }

  /**
   * Steps run in sequence without rollback: settings are applied before the rows, and a failed row
   * is skipped.
   */
  suspend fun restoreLatest(): Result<Unit> =
      withContext(Dispatchers.IO) { RestoreBackupCoroutine(this@BackupManager)(this) }

  /**
   * lastModified is in milliseconds and is divided down to seconds, e.g. 1700000000123 becomes
   * 1700000000; a missing file reports zero time, zero size and false.
   */
  fun backupStatus(): BackupInfo {
    val file = backupFile()
    return if (file.exists()) {
      BackupInfo(file.lastModified() / 1000, file.length(), true)
    } else {
      BackupInfo(0, 0, false)
    }
  }

  /**
   * Setters run one after another, so a setter that throws stops the rest. Only the two enum
   * lookups are guarded, because valueOf throws for a name not in the enum; that setting then
   * keeps its current value while the others still apply.
   */
  internal suspend fun applySettings(s: BackupSettings) {
    settingsRepository.setHardwareDecoding(s.hardwareDecoding)
    runCatching { settingsRepository.setQuality(Quality.valueOf(s.bufferProfile)) }
    runCatching { settingsRepository.setAspectRatio(ScaleMode.valueOf(s.aspectRatio)) }
    settingsRepository.setAutoReconnect(s.autoReconnect)
    settingsRepository.setPreferredAudioLang(s.preferredAudioLang)
    settingsRepository.setPreferredSubtitleLang(s.preferredSubtitleLang)
    settingsRepository.setParentalEnabled(s.parentalEnabled)
    settingsRepository.setParentalPinHash(s.parentalPinHash)
    settingsRepository.setHideLockedContent(s.hideLockedContent)
    settingsRepository.setLockSettings(s.lockSettings)
    settingsRepository.setShowChannelLogos(s.showChannelLogos)
    settingsRepository.setClock24h(s.clock24h)
    settingsRepository.setResumeLastScreen(s.resumeLastScreen)
    settingsRepository.setMetadataEnrichment(s.metadataEnrichment)
    settingsRepository.setWatchedThresholdPct(s.watchedThresholdPct)
    settingsRepository.setShowContinueWatching(s.showContinueWatching)
    settingsRepository.setEpgRefreshHours(s.epgRefreshHours)
    settingsRepository.setRecPadStartMin(s.recPadStartMin)
    settingsRepository.setRecPadEndMin(s.recPadEndMin)
    settingsRepository.setLowRamMode(s.lowRamMode)
  }

  /**
   * Enums are written by name to match the valueOf calls in applySettings, so renaming a Quality
   * or ScaleMode constant makes older files skip that setting.
   */
  internal fun toBackupSettings(s: AppSettings): BackupSettings =
      BackupSettings(
          hardwareDecoding = s.hardwareDecoding,
          bufferProfile = s.bufferProfile.name,
          aspectRatio = s.aspectRatio.name,
          autoReconnect = s.autoReconnect,
          preferredAudioLang = s.preferredAudioLang,
          preferredSubtitleLang = s.preferredSubtitleLang,
          parentalEnabled = s.parentalEnabled,
          parentalPinHash = s.parentalPinHash,
          hideLockedContent = s.hideLockedContent,
          lockSettings = s.lockSettings,
          showChannelLogos = s.showChannelLogos,
          clock24h = s.clock24h,
          resumeLastScreen = s.resumeLastScreen,
          metadataEnrichment = s.metadataEnrichment,
          watchedThresholdPct = s.watchedThresholdPct,
          showContinueWatching = s.showContinueWatching,
          epgRefreshHours = s.epgRefreshHours,
          recPadStartMin = s.recPadStartMin,
          recPadEndMin = s.recPadEndMin,
          lowRamMode = s.lowRamMode,
      )

  companion object {
    // backupFile never varies this name, so a new backup written there replaces the previous one.
    private const val FILE_NAME = "1clicktv-backup.json"
  }
}
