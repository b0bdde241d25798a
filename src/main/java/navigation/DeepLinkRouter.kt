package navigation

import android.net.Uri
import app.pending.PendingRouteState
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * Takes the `telvivik://` link of the launch intent, of each later intent and of the app's own
 * plays (LiveDeepLinkAction, the event page's Watch) and hands it to the pending route state
 * (DI provider 56): `event/<id>` as the deep-link event; the launcher's card links (live, movie,
 * vod, series, recording; HomeSectionsLoader) as the pending route key NavigationViewModel resolves,
 * each with a launch event for the running app; `home` only as a launch event.
 */
@Singleton
class DeepLinkRouter @Inject constructor(private val state: Provider<PendingRouteState>) {

    fun handle(uri: Uri?) {
        if (uri == null || uri.scheme != "telvivik") return
        val pending = state.get()
        val path = uri.pathSegments
        if (uri.host == "event") {
            pending.deepLinkEvent.value = path.firstOrNull() ?: return
            return
        }
        val key = when (uri.host) {
            "live" -> if (path.size == 2) "live:${path[0]}:${path[1]}" else return
            "movie" -> if (path.size == 2) "movie:${path[0]}:vod:${path[1]}" else return
            "vod" -> if (path.size == 2) "vod:${path[0]}:vod:${path[1]}" else return
            "series" -> if (path.size == 2) "seriesdetail:${path[0]}:series:${path[1]}" else return
            "recording" -> "rec:" + (path.firstOrNull() ?: return)
            "home" -> null
            else -> return
        }
        if (key != null) pending.routeStore.setPending(key)
        pending.launchEvent.value = uri.toString()
        pending.launchEvents.tryEmit(uri.toString())
    }

    /** A play asked from inside the app goes the way of a launcher link. */
    fun play(uri: Uri) = handle(uri)
}
