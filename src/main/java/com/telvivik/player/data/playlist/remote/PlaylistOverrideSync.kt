/*
 * Pulls pending credential overrides for this device from a remote config API, rewrites matching
 * local Xtream playlists through the edit service, and posts one acknowledgement per override.
 * syncPlaylistOverrides resolves the device id, fetches the overrides and takes one snapshot of
 * local playlist summaries. For each override it filters the targets, applies an edit to each
 * target, tallies the results and reports them through sendOverrideAck. No state is kept between
 * calls.
 */
package com.telvivik.player.data.playlist.remote

import app.model.PlaylistSource
import app.repository.PlaylistRepository
import android.util.Log
import com.telvivik.player.data.license.DeviceIdentity
import com.telvivik.player.data.license.HostNormalizer
import com.telvivik.player.data.playlist.edit.PlaylistCredentialsEdit
import com.telvivik.player.data.playlist.edit.PlaylistEditService
import com.telvivik.player.data.playlist.edit.RefreshFailed
import com.telvivik.player.data.playlist.edit.RelinkSuccess
import com.telvivik.player.data.playlist.edit.ValidationFailed
import kotlinx.coroutines.flow.first

class PlaylistOverrideSync(private val api: PlaylistConfigApi?, private val deviceIdProvider: DeviceIdentity, private val playlistRepository: PlaylistRepository, private val updateManager: PlaylistEditService) {

    /**
     * Any failure from postOverrideAck is caught and dropped, so a lost acknowledgement never
     * aborts the remaining overrides.
     */
    suspend fun sendOverrideAck(api: PlaylistConfigApi, deviceId: String, id: Int, status: String, message: String) {
        runCatching {
            api.postOverrideAck(PlaylistOverrideAck(deviceId = deviceId, id = id, status = status, result = message))
        }
    }

    /**
     * Fetches pending `playlist_override` rows, matches them against the
     * Xtream playlists this device knows about (matching `match_host`
     * against the stored server URL's host), applies the credential
     * change, and reports the outcome back.
     *
     * Best-effort: a missing API, an unresolved device id or a failed
     * fetch just skips this round.
     */
    suspend fun syncPlaylistOverrides() {
        val memberApi = api ?: return
        // An exception from the identity provider is treated the same as a missing id.
        val deviceId = runCatching { deviceIdProvider.deviceId }.getOrNull() ?: return
        if (deviceId.isBlank()) return
        val overrides = runCatching { memberApi.fetchOverrides(deviceId).overrides }
            .getOrElse { error ->
                Log.w(TAG, "playlist-config fetch failed", error); return
            }
        if (overrides.isEmpty()) return
        // first() reads only the current emission; if the repository throws, the list is empty and
        // every override is acknowledged as FAILED for having no match.
        val localSummaries = runCatching {
            playlistRepository.observePlaylistSummaries().first()
        }.getOrDefault(emptyList())
        overrides.forEach { override ->
            val matchHost = override.matchHost.trim().takeIf { it.isNotBlank() }
                ?.let { HostNormalizer.extractHost(it) }
            // A blank match_host leaves matchHost null, so the override targets every Xtream
            // playlist on the device.
            val targets = localSummaries.filter { summary ->
                summary.type == PlaylistSource.XTREAM && (matchHost == null ||
                        HostNormalizer.extractHost(summary.url) == matchHost)
            }
            if (targets.isEmpty()) {
                sendOverrideAck(memberApi, deviceId, override.id, "FAILED", "No matching Xtream playlist on this device")
                return@forEach
            }
            val applied = mutableListOf<String>()
            var updated = 0
            var failed = 0
            // Blank new host, username or password fields keep the target's current values; name,
            // EPG URL and user agent are always carried over.
            targets.forEach { target ->
                val edit = PlaylistCredentialsEdit(
                    name = target.name, url = override.newHost.ifBlank { target.url }, username = override.newUsername.ifBlank { target.username },
                    password = override.newPassword.ifBlank { target.password }, epgUrl = target.epgUrl,
                    userAgent = target.userAgent,
                )
                // An exception from applyEdit becomes null and falls into the error branch below.
                val callback = runCatching { updateManager.applyEdit(target.id, edit) }.getOrNull()
                when (callback) {
                    is RelinkSuccess -> {
                        ++updated
                        if (callback.relink.hasUnmatched) applied += "${target.name}: ${callback.relink.unmatched.size} item(s) need repair"
                    }
                    is RefreshFailed -> { ++updated; applied += "${target.name}: saved, refresh pending" }
                    is ValidationFailed -> { ++failed; applied += "${target.name}: ${callback.message}" }
                    null -> { ++failed; applied += "${target.name}: error" }
                }
            }
            // One success is enough: with two targets where one fails validation, the result is
            // APPLIED with "1 updated, 1 failed · Name: message".
            val status = if (updated > 0) "APPLIED" else "FAILED"
            // The message is truncated to 380 characters.
            sendOverrideAck(
                memberApi, deviceId, override.id, status,
                "$updated updated${if (failed > 0) ", $failed failed" else ""}${if (applied.isNotEmpty()) " · ${applied.joinToString("; ")}" else ""}".take(380),
            )
        }
    }

    private companion object { private const val TAG = "PlaylistOverride" }
}
