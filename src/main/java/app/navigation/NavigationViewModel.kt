/*
 * Hilt-provided view model that decides where the app opens and where saved or pending route
 * strings lead. On creation it loads the onboarding flag from settings and then completes
 * initialStateLoaded. Resuming the last screen and consuming a pending route both go through
 * resolveDestination. For live routes, resolving also fills the playlist state with the channel's
 * list. Most repository reads sit in runCatching, so a failure gives a default or null instead of
 * throwing.
 */
package app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pending.PendingRouteState
import app.player.PlaylistState
import app.repository.ChannelRepository
import app.repository.PlaylistRepository
import com.telvivik.player.data.settings.SettingsRepository
import com.telvivik.player.data.settings.UiStateRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import navigation.DeepLinkRouter

@HiltViewModel
class NavigationViewModel @Inject constructor(
    private val settings: UiStateRepository,
    val config: SettingsRepository,
    private val api: ChannelRepository,
    private val repository: PlaylistRepository,
    private val history: PlaylistState,
    val playback: PendingRouteState,
    @JvmField val live: DeepLinkRouter,
) : ViewModel() {

    @Volatile
    var initialized = true

    /** The onboarding flag (AppSettings.onboarded) the splash routing reads, loaded at start. */
    @Volatile
    var tutorialSeen = false

    /** Completes once the start-up state (tutorialSeen) is loaded; the splash routing waits for it. */
    val initialStateLoaded = CompletableDeferred<Unit>()

    init {
        viewModelScope.launch { loadInitialState() }
    }

    private suspend fun loadInitialState() {
        // A failed read, including an empty flow where first() throws, leaves tutorialSeen false;
        // completion follows on both paths, so waiters are released either way.
        tutorialSeen = runCatching { config.getSettingsFlow().first().onboarded }.getOrDefault(false)
        initialStateLoaded.complete(Unit)
    }

    // Indica se existem playlists salvas
    val uiState = repository.observePlaylistSummaries()
        .map { summaries -> summaries.isNotEmpty() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    //  Retorna true quando ja existem playlists salvas
    suspend fun hasCachedContent(): Boolean {
        return runCatching {
            // Reads one snapshot of playlist details; an error gives false, the same as an empty
            // list.
            repository.observePlaylistDetails().first().isNotEmpty()
        }.getOrDefault(false)
    }

    //  Resolve rota "live:<streamUid>" e prepara a lista de canais da categoria
    suspend fun resolveLiveChannel(streamUid: String): Route? {
        // An unknown key returns null before any playlist state is changed.
        val channel = api.getChannelByKey(streamUid) ?: return null
        // The playlist id is the numeric text before the first ':'; "12:abc" gives 12. "abc" has
        // no ':' and is not numeric, so the id falls back to the first emitted playlist's id, or
        // null if there is none.
        val playlistId = streamUid.substringBefore(':').toLongOrNull()
            ?: repository.observePlaylists().first()?.id
            ?: return null
        val categoryChannels = runCatching {
            val catId = channel.categoryId
            // Loads up to 2,000 channels of the category. A null or empty result falls back to up
            // to 2,000 LIVE channels, and any exception falls back to just this channel.
            if (catId != null) {
                api.loadChannelsByIdAndName(playlistId, catId, 2_000)?.takeIf { it.isNotEmpty() }
                    ?: api.loadChannelsById(playlistId, "LIVE", 2_000)
            } else {
                api.loadChannelsById(playlistId, "LIVE", 2_000)
            }
        }.getOrDefault(listOf(channel))
        // Playback starts at the channel's position in the loaded list; if it is absent there, the
        // list becomes the single channel at index 0.
        val globalIdx = categoryChannels.indexOfFirst { it.id == channel.id }
        if (globalIdx >= 0) {
            history.setItems(globalIdx, categoryChannels)
        } else {
            history.setItems(0, listOf(channel))
        }
        return Route.Media(streamUid)
    }

    //  Restaura a ultima tela visitada ao abrir o app
    suspend fun resolveCurrentChannel(): Route? {
        // Returns null when resume is off, no screen is stored, or the stored screen does not
        // resolve.
        if (!loadResumeFlag()) return null
        val lastScreen = loadLastScreen() ?: return null
        return resolveDestination(lastScreen)
    }

    //  Preferencia: usar ultima tela ao abrir o app
    private suspend fun loadResumeFlag(): Boolean {
        // A failed read counts as enabled, so resuming is the default.
        return runCatching { config.getSettingsFlow().first().resumeLastScreen }.getOrDefault(true)
    }

    //  Persistencia da ultima tela visitada
    private suspend fun loadLastScreen(): String? {
        return runCatching { settings.lastScreen.first() }.getOrNull()
    }

    //  Decodifica uma string de rota salva e resolve para o destino
    suspend fun resolveDestination(pending: String): Route? = when {
        // Plain names map to fixed routes, and prefixed forms carry an id after the prefix;
        // unmatched strings give null.
        pending == "livetv" -> Route.Live
        pending == "movies" -> Route.Movies
        pending == "search" -> Route.Search
        pending == "dvr" -> Route.Dvr
        pending == "series" -> Route.Series
        pending == "multiview" -> Route.Multiview
        // Series detail, movie and vod ids must exist via getChannelByKey; a missing item gives
        // null rather than a route to it.
        pending.startsWith("seriesdetail:") -> {
            val id = pending.removePrefix("seriesdetail:")
            if (api.getChannelByKey(id) != null) Route.SeriesDetail(id) else null
        }
        pending.startsWith("movie:") -> {
            val id = pending.removePrefix("movie:")
            if (api.getChannelByKey(id) != null) Route.Details(id) else null
        }
        pending.startsWith("vod:") -> {
            val id = pending.removePrefix("vod:")
            if (api.getChannelByKey(id) != null) Route.Vod(id) else null
        }
        pending.startsWith("rec:") -> {
            val id = pending.removePrefix("rec:")
            // Recording ids are passed through without a lookup.
            Route.Player(id)
        }
        pending.startsWith("live:") -> {
            val streamUid = pending.removePrefix("live:")
            // This branch has a side effect: "live:12:abc" resolves "12:abc" and sets the playlist
            // state from playlist 12 before returning the media route.
            resolveLiveChannel(streamUid)
        }
        else -> null
    }

    //  Consome a proxima rota pendente do holder
    suspend fun consumePendingRoute(): Route? {
        val pending = playback.routeHolder.pendingRoute.value ?: return null
        // Cleared before resolving, so each pending value is consumed once even when it is empty,
        // fails or resolves to null.
        playback.routeStore.setPending(null)

        if (pending.isEmpty()) return null

        // Resolution errors, such as repository failures, return null instead of propagating.
        return runCatching {
            resolveDestination(pending)
        }.getOrNull()
    }
}
