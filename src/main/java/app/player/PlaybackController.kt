/*
 * Wraps a Media3 ExoPlayer that the constructor builds with language preferences, buffer sizes
 * chosen by the latency flag and quality, an OkHttp data source and a custom decoder selector, and
 * publishes status as a StateFlow of PlaybackUiState. loadUrl and play both reset the retry count,
 * clear the error and arm a 22-second timeout on the main looper. reportError, cancelTimeout and
 * release disarm that timeout. Track lists are TrackOption values whose ids encode indices that
 * selectTrack parses back. release must be the last call.
 */
package app.player

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import app.error.IptvUserError
import app.model.Quality
import app.network.NetworkCallback
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import okhttp3.OkHttpClient

class PlaybackController(
    context: Context,
    quality: Quality,
    val autoPlay: Boolean,
    keepOrder: Boolean,
    preferredAudioLanguage: String,
    preferredTextLanguage: String,
    client: OkHttpClient,
    val retryLimit: Int,
    val timeoutMs: Long,
    val isLive: Boolean,
    lowLatency: Boolean
) {
    val player: ExoPlayer

    /**
     * Starts as not playing, not buffering, zero position and duration, no error and no tracks;
     * changes go through update with copy so other fields are kept.
     */
    val _state = MutableStateFlow(
        PlaybackUiState(false, false, 0L, 0L, null, emptyList(), emptyList())
    )
    val state: StateFlow<PlaybackUiState> = _state.asStateFlow()

    val mainHandler = Handler(Looper.getMainLooper())
    var retryCount = 0
    /** Wait before each retry of a failed stream; PlayerFactory sets it from the network profile. */
    var retryDelayMs = 1500L
    val timeoutTask = TimeoutTask(this)
    @Volatile var isReleased = false

    val playerListener = PlaybackListener(this)
    val connectivityManager: ConnectivityManager? =
        context.getSystemService(ConnectivityManager::class.java)
    val messageHandler = android.os.Handler(android.os.Looper.getMainLooper())
    val networkCallback = NetworkCallback(1, this)

    init {
        val trackSelector = DefaultTrackSelector(context)
        trackSelector.parameters = trackSelector.parameters.buildUpon()
            .setPreferredAudioLanguage(preferredAudioLanguage)
            .setPreferredTextLanguage(preferredTextLanguage)
            .build()
        val playerBuilder = ExoPlayer.Builder(context)
            .setTrackSelector(trackSelector)
        // Each row is minBuffer, maxBuffer, bufferForPlayback, bufferForRebuffer in ms, and every
        // row keeps the last two at or below the first, as DefaultLoadControl requires. lowLatency
        // wins over quality, and any quality other than LOW or NORMAL gets the largest row. For
        // example, NORMAL buffers 15 to 30 s, starts after 2.5 s and resumes after 5 s.
        val bufferConfig = when {
            lowLatency -> intArrayOf(2000, 5000, 1000, 2000)
            quality == Quality.LOW -> intArrayOf(5000, 15000, 1000, 2000)
            quality == Quality.NORMAL -> intArrayOf(15000, 30000, 2500, 5000)
            else -> intArrayOf(30000, 60000, 3000, 6000)
        }
        val minBuffer = bufferConfig[0]
        val maxBuffer = bufferConfig[1]
        val bufferForPlayback = bufferConfig[2]
        val bufferForRebuffer = bufferConfig[3]
        val loadControlBuilder = DefaultLoadControl.Builder()
            .setBufferDurationsMs(minBuffer, maxBuffer, bufferForPlayback, bufferForRebuffer)

        // Low latency also caps buffered data at 6 MiB, lets that byte cap stop loading before the
        // minimum duration is reached, and keeps no back buffer.
        val loadControl = if (lowLatency) {
            loadControlBuilder
                .setTargetBufferBytes(6 * 1024 * 1024)
                .setPrioritizeTimeOverSizeThresholds(false)
                .setBackBuffer(0, false)
                .build()
        } else {
            loadControlBuilder.build()
        }
        playerBuilder.setLoadControl(loadControl)
        val mediaSourceFactory = DefaultMediaSourceFactory(context)
            .setDataSourceFactory(OkHttpDataSource.Factory(client))

        val renderersFactory = DefaultRenderersFactory(context)
            .setEnableDecoderFallback(true)
            .forceDisableMediaCodecAsynchronousQueueing()
            .setMediaCodecSelector(DecoderSelector(this, keepOrder))

        player = playerBuilder.setMediaSourceFactory(mediaSourceFactory)
            .setRenderersFactory(renderersFactory)
            .build()
        player.addListener(playerListener)

        // Any throwable from registration is discarded, so construction still completes. With a
        // null connectivityManager, nothing is registered.
        try {
            connectivityManager?.registerDefaultNetworkCallback(networkCallback)
        } catch (e: Throwable) {
        }
    }

    fun loadUrl(url: String) {
        retryCount = 0
        _state.update { it.copy(error = null) }
        val mediaItem = MediaItem.fromUri(url)
        player.setMediaItem(mediaItem)
        player.prepare()
        player.playWhenReady = true
        startTimeout()
    }

    fun play() {
        retryCount = 0
        _state.update { it.copy(error = null) }
        player.prepare()
        player.playWhenReady = true
        startTimeout()
    }

    fun release() {
        cancelTimeout()
        isReleased = true
        try {
            connectivityManager?.unregisterNetworkCallback(networkCallback)
        } catch (e: Throwable) {
        }
        // Drops every pending message and callback on messageHandler; the timeout on mainHandler
        // was already removed by cancelTimeout above.
        messageHandler.removeCallbacksAndMessages(null)
        player.removeListener(playerListener)
        player.release()
    }

    fun seekTo(positionMs: Long) {
        // Clamps into 0..duration: with a 60000 ms item, seekTo(90000) lands at 60000 and
        // seekTo(-5) at 0. While Media3 reports an unknown (negative) duration, the range
        // collapses to 0..0.
        player.seekTo(positionMs.coerceIn(0L, player.duration.coerceAtLeast(0L)))
    }

    fun reportError(userError: IptvUserError) {
        cancelTimeout()
        // Keeps the code of an existing error and uses "ACCOUNT" only when there is none. The
        // message, retriable flag and httpCode come from userError, and buffering is cleared.
        _state.update {
            it.copy(
                isBuffering = false,
                error = PlaybackError(
                    code = it.error?.code ?: "ACCOUNT",
                    message = userError.message,
                    retriable = userError.retryAllowed,
                    httpCode = userError.code,
                    userError = userError
                )
            )
        }
    }

    fun getDuration(): Long {
        val duration = player.duration
        return if (duration <= 0) 0L else duration
    }

    fun selectTrack(track: TrackOption) {
        val parts = track.id.split(":")
        // Parses the id built in tracksOfType: "2:1" gives group 2, track 1. A missing part or a
        // non-integer, such as "2" or "a:1", returns without changing selection.
        val groupIndex = (parts.getOrNull(0)?.toIntOrNull())?.let { group -> parts.getOrNull(1)?.toIntOrNull()?.let { Pair(group, it) } } ?: return
        val targetGroupIndex = groupIndex.component1()
        val targetTrackIndex = groupIndex.component2()
        val targetGroup = player.getCurrentTracks().groups.getOrNull(targetGroupIndex) ?: return
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .setOverrideForType(TrackSelectionOverride(targetGroup.mediaTrackGroup, targetTrackIndex))
            // A type turned off earlier ("Subtitles off") is turned on again by choosing a track.
            .setTrackTypeDisabled(targetGroup.type, false)
            .build()
    }

    /**
     * Collects every track of one track type across all groups, keeping each group's index in the
     * whole Tracks list so selectTrack can find it again.
     */
    fun tracksOfType(tracks: Tracks, type: Int): List<TrackOption> {
        val result = mutableListOf<TrackOption>()
        tracks.groups.forEachIndexed { groupIndex: Int, group: Tracks.Group ->
            if (group.type == type) {
                for (trackIndex in 0 until group.length) {
                    val format = group.getTrackFormat(trackIndex)
                    // Falls back to the language, then to a running number across all matching
                    // groups, so two tracks with neither label nor language become "Track 1" and
                    // "Track 2".
                    val label = format.label ?: format.language ?: "Track ${result.size + 1}"
                    result.add(
                        TrackOption(
                            // "groupIndex:trackIndex", parsed back in selectTrack
                            id = "$groupIndex:$trackIndex",
                            label = label,
                            language = format.language,
                            selected = group.isTrackSelected(trackIndex)
                        )
                    )
                }
            }
        }
        return result
    }

    fun startTimeout() {
        // Removing first means repeated calls restart the 22-second window instead of stacking
        // tasks.
        mainHandler.removeCallbacks(timeoutTask)
        mainHandler.postDelayed(timeoutTask, 22000L)
    }

    fun cancelTimeout() {
        mainHandler.removeCallbacks(timeoutTask)
    }
}
