package com.telvivik.player.data.backup

import kotlinx.serialization.Serializable

/**
 * Snapshot dos ajustes do player incluídos no backup.
 *
 * O PIN do controle parental entra apenas como hash ([parentalPinHash]).
 */
@Serializable
data class BackupSettings(
  val hardwareDecoding: Boolean,
  val bufferProfile: String,
  val aspectRatio: String,
  val autoReconnect: Boolean,
  val preferredAudioLang: String?,
  val preferredSubtitleLang: String?,
  val parentalEnabled: Boolean,
  val parentalPinHash: String?,
  val hideLockedContent: Boolean,
  val lockSettings: Boolean,
  val showChannelLogos: Boolean,
  val clock24h: Boolean,
  val resumeLastScreen: Boolean,
  val metadataEnrichment: Boolean,
  val watchedThresholdPct: Int,
  val showContinueWatching: Boolean,
  val epgRefreshHours: Int,
  val recPadStartMin: Int,
  val recPadEndMin: Int,
  val lowRamMode: Boolean,
)
