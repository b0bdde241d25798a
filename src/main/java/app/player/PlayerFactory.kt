package app.player

import android.content.Context
import app.model.AppSettings
import app.model.Quality
import app.preferences.AppPreferences
import com.telvivik.player.data.network.NetworkConfig
import com.telvivik.player.data.settings.SettingsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

/**
 * Builds PlaybackControllers on the shared OkHttp client with the saved settings: buffer row by
 * quality (the saved buffer profile unless the caller names one), preferred audio and subtitle
 * languages, decoder order, and the retry settings of the network profile. Settings are cached as
 * SourceCollector feeds them; until the first value the defaults apply.
 */
class PlayerFactory(
    private val context: Context,
    private val client: OkHttpClient,
    private val networkConfig: NetworkConfig,
    private val preferences: AppPreferences,
    settingsRepository: SettingsRepository
) {
    @Volatile var settings = AppSettings()

    init {
        CoroutineScope(SupervisorJob() + Dispatchers.Default)
            .launch(block = SourceCollector(settingsRepository, this))
    }

    /** isLive defaults to live; a muted controller starts at volume 0. */
    fun create(quality: Quality? = null, isLive: Boolean? = null, muted: Boolean = false): PlaybackController {
        val s = settings
        val profile = networkConfig.profile
        val controller = PlaybackController(
            context,
            quality ?: s.bufferProfile,
            true,
            // Hardware decoding keeps the platform's decoder order (hardware first); off puts
            // software decoders first.
            s.hardwareDecoding,
            s.preferredAudioLang.orEmpty(),
            s.preferredSubtitleLang.orEmpty(),
            networkConfig.applyProxyBypass(client),
            if (s.autoReconnect && profile.autoRetry) profile.retryCount else 0,
            START_TIMEOUT_MS,
            isLive ?: true,
            profile.lowRamNetwork
        )
        controller.retryDelayMs = profile.retryDelayMs.toLong()
        if (muted) controller.player.volume = 0f
        return controller
    }

    companion object {
        const val START_TIMEOUT_MS = 22_000L
    }
}
