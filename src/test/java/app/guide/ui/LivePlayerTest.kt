/*
 * Checks the guide's PlayerViewModel over LiveTvFixture with real reminder, recording and account
 * objects and a shared navigator: zapping with wrap-around inside a category, recall of the
 * previous channel, reopening on the last channel together with its category, channel lists per
 * category, and toggling a channel favourite. open() records every model so that stop() calls
 * onCleared on each before the fixture closes. State changes are awaited with runUntil.
 */
package app.guide.ui

import app.guide.ui.LiveTvFixture.Companion.runUntil
import app.home2.HomeController
import app.player.PlaylistState
import app.player.ReminderStore
import app.recording.PlayerContext
import app.recording.RecordingScheduler
import app.recording.StreamResolver
import com.telvivik.player.data.account.accountChecker
import com.telvivik.player.data.account.reporter
import com.telvivik.player.data.repository.RecordingRepositoryImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** D2/D3: the live player through the guide's PlayerViewModel (FactoryProvider case 8) and the shared navigator. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LivePlayerTest {
    private val live = LiveTvFixture()
    private val navigator = PlaylistState()
    /**
     * One repository is shared by the model and its PlayerContext, so both see the same recording
     * rows.
     */
    private val recordings = RecordingRepositoryImpl(live.db.recordingDao())
    private val models = mutableListOf<PlayerViewModel>()

    @After fun stop() {
        models.forEach { it.onCleared() }
        live.close()
    }

    private fun open() = PlayerViewModel(
        live.players, navigator, live.epg, ReminderStore(live.context), recordings,
        PlayerContext(live.context, recordings, StreamResolver(live.playlists), RecordingScheduler(live.context, recordings)),
        live.channels, live.playlists, live.uiState, HomeController(), accountChecker(live.playlists, reporter(live.context)),
        live.guard(), live.settings, live.context,
    ).also { models += it }

    @Test
    fun zapsWithinTheCategoryAndReopensOnTheLastChannel() {
        LiveTvFixture.installAacDecoder()
        val id = live.importProvider()
        val vm = open()
        val news = runBlocking { live.channels.loadChannelsByKey("LIVE", "$id\u001fNews", 2000) }
        assertEquals(listOf("101", "102"), news.map { it.id })
        // Index 1 starts playback on 102; the request path carries the provider login and stream
        // id.
        navigator.setItems(1, news)
        runUntil { vm.playbackState.value.isPlaying }
        assertTrue(live.server.requests.any { it.startsWith("/live/alice/secret/102.ts") })
        assertTrue(navigator.isPlaying.value)

        // Right past the end wraps to the first, left from the first to the last.
        vm.selectNext()
        assertEquals("101", vm.selectedChannel.value?.id)
        vm.selectPrevious()
        vm.selectPrevious()
        assertEquals("101", vm.selectedChannel.value?.id)
        vm.selectNext()
        // After the move to 102, recallPrevUid holds 102's uid; restorePrevious then yields 101,
        // and the stored uid follows to 101.
        runUntil { runBlocking { live.uiState.recallPrevUid.first() } == "$id:102" }
        // Up goes back to the channel before.
        assertEquals("101", navigator.restorePrevious()?.id)
        runUntil { runBlocking { live.uiState.recallPrevUid.first() } == "$id:101" }

        // The first model is cleared before a new model with a fresh navigator is built, which
        // must restore the channel from uiState alone.
        vm.onCleared()
        val other = PlaylistState()
        val again = PlayerViewModel(
            live.players, other, live.epg, ReminderStore(live.context), recordings,
            PlayerContext(live.context, recordings, StreamResolver(live.playlists), RecordingScheduler(live.context, recordings)),
            live.channels, live.playlists, live.uiState, HomeController(), accountChecker(live.playlists, reporter(live.context)),
            live.guard(), live.settings, live.context,
        ).also { models += it }
        runUntil { again.selectedChannel.value != null }
        assertEquals("101", again.selectedChannel.value?.id)
        // The reopened channel comes back with its category (D3), so ◀ ▶ zap within it.
        runUntil { other.playlist.size == 2 }
        again.selectNext()
        assertEquals("102", other.currentItem()?.id)
    }

    @Test
    fun categoryLoadsFollowTheGroup() {
        val id = live.importProvider()
        runBlocking { live.db.channelDao().setFavoritesByIds(listOf("$id:201")) }
        val vm = open()
        runUntil { vm.favoritesFlow.value.isNotEmpty() }
        runBlocking {
            // null lists every channel, "__favorites__" only the starred ones, and a category key
            // only that category's channels.
            assertEquals(listOf("101", "102", "201"), vm.loadChannelsForCategory(null).map { it.id })
            assertEquals(listOf("201"), vm.loadChannelsForCategory("__favorites__").map { it.id })
            assertEquals(listOf("201"), vm.loadChannelsForCategory("$id\u001fSports").map { it.id })
        }
    }

    @Test
    fun starringAChannelTogglesItsFavourite() {
        val id = live.importProvider()
        val vm = open()
        val watcher = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Default)
        // epgSourceFlow is collected so that its value keeps updating while the test waits on it.
        watcher.launch { vm.epgSourceFlow.collect {} }
        val channel = runBlocking { live.channels.getChannelByKey("$id:102") }!!
        // timedSyncWorker toggles the channel's star: the first call adds 102's uid.
        runBlocking { timedSyncWorker(channel, vm) }
        assertEquals(listOf("$id:102"), runBlocking { live.db.channelDao().getFavoriteUids() })
        // Waiting until the model reflects the star makes the second call below remove it instead
        // of adding it again.
        runUntil { "102" in vm.epgSourceFlow.value }
        runBlocking { timedSyncWorker(channel, vm) }
        assertEquals(emptyList<String>(), runBlocking { live.db.channelDao().getFavoriteUids() })
        watcher.cancel()
    }
}
