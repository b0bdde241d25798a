package com.telvivik.player.start

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.navigation.NavigationViewModel
import app.ui.channel.appRoutes
import app.injection.ApplicationComponent
import app.repository.PlaylistRepository
import com.telvivik.player.data.local.TelviVikDatabase
import com.telvivik.player.data.local.entity.ChannelEntity
import com.telvivik.player.data.local.entity.PlaylistEntity
import com.telvivik.player.data.settings.SettingsRepository
import com.telvivik.player.data.settings.UiStateRepository
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * A2/A4/A6/A7 from the start: a launcher card's link opens its title over home (MainActivity → DeepLinkRouter →
 * pending route → StartupNavigation), a plain start resumes the last screen saved in the UI state, and a device whose last
 * playlist is gone is sent to setup.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRoutingTest : WithStandIns() {
    private val component
        get() = (ApplicationProvider.getApplicationContext<Context>() as GeneratedComponentManagerHolder).generatedComponent() as ApplicationComponent

    /** A returning user (tutorial seen) with a stored playlist of two movies (7, 8; one category each, so neither page lists the other), as an import leaves it; returns the playlist id. */
    private fun storedMovies(): Long = runBlocking {
        val db = component.databaseProvider.get() as TelviVikDatabase
        (component.settingsStoreProvider.get() as SettingsRepository).setOnboarded()
        val pid = db.playlistDao().insert(PlaylistEntity(name = "Mine", type = "M3U_URL", url = standIns.m3uUrl(), isActive = true))
        db.channelDao().upsertAll(listOf(Triple(7, "Harbour Lights", "Drama"), Triple(8, "Night Train", "Comedy")).map { (id, name, category) ->
            ChannelEntity(uid = "$pid:vod:$id", playlistId = pid, streamId = "$id", name = name,
                streamUrl = standIns.iptv.baseUrl + "/movie/alice/secret/$id.mp4", categoryName = category, kind = "VOD")
        })
        pid
    }

    private fun shownAfter(app: org.robolectric.android.controller.ActivityController<android.app.Activity>, wanted: String): String {
        fun shown() = Screen.text(app.get().window.decorView).joinToString("\n")
        repeat(80) { if (wanted !in shown()) Screen.settle(250) }
        return shown()
    }

    @Test
    fun aLauncherCardLinkOpensItsTitleAtStartAndWhileRunning() {
        val pid = storedMovies()
        val app = Screen.launch(Uri.parse("telvivik://movie/$pid/8"))
        val first = shownAfter(app, "Night Train")
        assertTrue(first, "Night Train" in first)
        // A later card's link arrives as a new intent (the launch event SplashLauncher takes).
        Screen.step(app, "link:telvivik://movie/$pid/7")
        val next = shownAfter(app, "Harbour Lights")
        assertTrue(next, "Harbour Lights" in next && "Night Train" !in next)
    }

    @Test
    fun theLastPlaylistGoneSendsTheAppToSetup() {
        val pid = storedMovies()
        val app = Screen.launch(Uri.parse("telvivik://movie/$pid/8"))
        assertTrue("Night Train" in shownAfter(app, "Night Train"))
        // A4: SetupRedirectEffect sends a route outside setup to setup/add (the source chooser) once none is left.
        runBlocking { (component.playlistRepositoryProvider.get() as PlaylistRepository).deletePlaylist(pid) }
        val shown = shownAfter(app, "Add your playlist")
        assertTrue(shown, "Add your playlist" in shown && "Night Train" !in shown)
    }

    /** Acts on the first row that reads [label] (or holds that text), as OK on it does; scrolls the first list down to it. */
    private fun click(app: org.robolectric.android.controller.ActivityController<android.app.Activity>, label: String) {
        fun inTree(n: SemanticsNode, hit: (SemanticsNode) -> Boolean): SemanticsNode? = n.takeIf(hit) ?: n.children.firstNotNullOfOrNull { inTree(it, hit) }
        fun find(v: View, hit: (SemanticsNode) -> Boolean): SemanticsNode? = (v as? RootForTest)?.let { inTree(it.semanticsOwner.unmergedRootSemanticsNode, hit) }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), hit) } }
        val root = app.get().window.decorView
        fun row() = find(root) { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == label }
        var node = row()
        repeat(20) {
            if (node == null) {
                find(root) { it.config.getOrNull(SemanticsActions.ScrollBy) != null }!!.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 300f)
                Screen.settle(300)
                node = row()
            }
        }
        while (node != null && node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node!!.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        Screen.settle()
    }

    /** The app's activity showing its route table from [start], each route's view model from the DI through its nav entry. */
    private fun openRoutes(start: String) = Screen.launch().also { app ->
        (app.get() as ComponentActivity).setContent {
            val nav = rememberNavController()
            val navigation: NavigationViewModel = hiltViewModel()
            val owner = checkNotNull(LocalViewModelStoreOwner.current)
            NavHost(nav, startDestination = start) { appRoutes(nav, navigation, owner) }
        }
    }

    @Test
    fun theSettingsRouteReachesAnnouncementsAndMeasuresTheSpeed() {
        // I20/I24 behind the licence guard: the app's route table from "settings" in the app's activity, so each section's
        // view model comes from the DI through the nav entry (the Announcements section crashed on its plain factory).
        val pid = storedMovies()
        runBlocking {
            (component.databaseProvider.get() as TelviVikDatabase).channelDao().upsertAll(listOf(ChannelEntity(uid = "$pid:live:101",
                playlistId = pid, streamId = "101", name = "News", streamUrl = standIns.iptv.baseUrl + "/live/alice/secret/101.ts", kind = "LIVE")))
        }
        val app = openRoutes("settings")
        click(app, "Announcements")
        val shown = shownAfter(app, "Enable announcement dialogs")
        assertTrue(shown, "Enable announcement dialogs" in shown)
        // I24: the speed test downloads the playlist's sample stream.
        click(app, "Speed test")
        click(app, "Run speed test")
        val speed = shownAfter(app, "Mbps")
        assertTrue(speed, "Mbps" in speed)
    }

    @Test
    fun theEditRouteOpensThePlaylistsLogin() {
        // B8 from the app's route table: settings/playlist/edit/{id} (ScreenContent2 7, PlayerComposeUtils) takes its view
        // model from the DI through the nav entry and loads the stored playlist into the form.
        val pid = storedMovies()
        val app = openRoutes("settings/playlist/edit/$pid")
        val shown = shownAfter(app, "Mine")
        assertTrue(shown, "Edit Login Details" in shown && "Mine" in shown)
    }

    @Test
    fun theSeriesRouteOpensThePageOfTheSeries() {
        // G2 from the app's route table: series/{id} (ScreenContent2 2, SeriesDetailScreen) takes its view model from the DI
        // through the nav entry (the plain factory can't build SeriesViewModel2); its seasons and plot come from the provider.
        val pid = runBlocking {
            val db = component.databaseProvider.get() as TelviVikDatabase
            val pid = db.playlistDao().insert(PlaylistEntity(name = "Mine", type = "XTREAM", url = standIns.iptv.baseUrl, username = "alice", password = "secret", isActive = true))
            db.channelDao().upsertAll(listOf(ChannelEntity(uid = "$pid:series:700", playlistId = pid, streamId = "700", name = "Harbor Lights", streamUrl = "", categoryName = "Drama", kind = "SERIES")))
            pid
        }
        val app = openRoutes("series/$pid:series:700")
        val shown = shownAfter(app, "Season 2")
        assertTrue(shown, "Harbor Lights" in shown && "Life in a port town." in shown && "Season 2" in shown)
    }

    @Test
    fun aPlainStartResumesTheLastScreen() {
        val pid = storedMovies()
        runBlocking { (component.settingsProvider.get() as UiStateRepository).setLastScreen("movie:$pid:vod:7") }
        val app = Screen.launch()
        val shown = shownAfter(app, "Harbour Lights")
        assertTrue(shown, "Harbour Lights" in shown)
    }
}
