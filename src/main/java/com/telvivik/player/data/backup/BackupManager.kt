package com.telvivik.player.data.backup

import android.content.Context
import app.model.AppSettings
import app.model.Quality
import app.model.ScaleMode
import com.telvivik.player.BuildConfig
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
    private val settingsRepository: SettingsRepository,
    private val channelDao: ChannelDao,
    private val categoryDao: CategoryDao,
    private val progressDao: WatchProgressDao,
) {
  /**
   * Unknown keys are skipped, so a backup holding fields this build does not know still decodes.
   */
  private val json = Json { ignoreUnknownKeys = true }

  /**
   * Write, restore and info all resolve this same path, so there is one backup file and each write
   * replaces it.
   */
  fun backupFile(): File {
    // Falls back to internal storage when external storage is unavailable
    val externalFilesDir =
        context.getExternalFilesDir("Backups")
            ?: File(context.filesDir, "Backups").apply { mkdirs() }
    return File(externalFilesDir, FILE_NAME)
  }

  suspend fun writeBackup(): Result<Unit> =
      withContext(Dispatchers.IO) {
        runCatching {
          val backup =
              BackupData(
                  versionCode = BuildConfig.VERSION_CODE,
                  versionName = BuildConfig.VERSION_NAME,
                  exportedAtMs = System.currentTimeMillis(),
                  settings = toBackupSettings(settingsRepository.getAppSettings()),
                  watchProgress = progressDao.getAllProgressAsMap(),
                  categories = categoryDao.getAllCategories(),
                  channelPrefs = channelDao.getAllPrefs(),
              )
          val file = backupFile()
          // writeText does not create missing parent directories, so the directory is ensured just
          // before writing.
          file.parentFile?.mkdirs()
          file.writeText(json.encodeToString(backup))
          Unit
        }
      }

  /**
   * Steps run in sequence without rollback: if a later import throws, the result is a failure but
   * settings and earlier imports stay applied.
   */
  suspend fun restoreBackup(): Result<BackupData> =
      withContext(Dispatchers.IO) {
        runCatching {
          val file = backupFile()
          // Inside runCatching this becomes a failed Result rather than a thrown exception.
          if (!file.exists()) error("Backup file not found")
          val backup = json.decodeFromString<BackupData>(file.readText())

          // Restore settings
          applySettings(backup.settings)
          // Restore watch progress
          progressDao.importBackupProgress(backup.watchProgress)
          // Restore categories
          categoryDao.importBackupCategories(backup.categories)
          // Restore channel prefs
          channelDao.importBackupPrefs(backup.channelPrefs)

          backup
        }
      }

  fun backupInfo(): BackupInfo {
    val file = backupFile()
    return if (file.exists()) {
      // lastModified is in milliseconds and is reported in seconds, e.g. 1_700_000_123_456 becomes
      // 1_700_000_123.
      BackupInfo(file.lastModified() / 1000, file.length(), true)
    } else {
      // A missing file is reported as zero time and size with the exists flag false.
      BackupInfo(0, 0, false)
    }
  }

  private suspend fun applySettings(s: BackupSettings) {
    settingsRepository.setHardwareDecoding(s.hardwareDecoding)
    // valueOf throws for a name this build lacks, so that setting keeps its current value and the
    // restore continues.
    runCatching { settingsRepository.setBufferProfile(Quality.valueOf(s.bufferProfile)) }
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
   * Enums are stored by name; this mapping and applySettings must cover the same fields.
   */
  private fun toBackupSettings(s: AppSettings): BackupSettings =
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
    private const val FILE_NAME = "1clicktv-backup.json"
  }
}
