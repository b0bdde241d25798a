/*
 * Tests the channel browser's EpgViewModel over LiveTvFixture's imported provider: muted preview
 * playback of the focused channel, now and next taken from the provider, the last chosen category
 * kept across models, category favourites, the sidebar with locked categories under parental
 * control, playlist filtering and paging of favourites. Each test imports the provider, builds a
 * model through open(), which records it so that stop() releases its player, and then waits on
 * flows with runUntil. The flows that some assertions read are collected from a
 * Dispatchers.Default scope for the length of the test and cancelled at its end.
 */
package app.guide.ui

import app.guide.ui.LiveTvFixture.Companion.runUntil
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import app.model.Channel
import app.player.PlaylistState
import com.telvivik.player.data.repository.RecordingRepositoryImpl
import com.telvivik.player.data.weather.WeatherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** D1: the channel browser's muted preview, now/next and last category through EpgViewModel (FactoryProvider case 10). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChannelBrowserTest {
    /**
     * Provides the database, repositories, settings, UI state store, players and provider that
     * each test imports from.
     */
    private val live = LiveTvFixture()
    /**
     * Setting this navigator's items and its isPlaying flag stands for the full player taking over
     * from the preview.
     */
    private val navigator = PlaylistState()
    private val models = mutableListOf<EpgViewModel>()

    /**
     * System properties are process-wide, so these URLs stay set for later tests in the same JVM
     * as well.
     */
    init {
        // The weather widget's services point at nothing here.
        listOf("telvivik.ipapi.url", "telvivik.ipwho.url", "telvivik.openmeteo.url").forEach { System.setProperty(it, "http://127.0.0.1:9") }
    }

    /**
     * Each model's player is released before the fixture closes.
     */
    @After fun stop() {
        models.forEach { it.player.release() }
        live.close()
    }

    /**
     * Every model gets its own RecordingRepositoryImpl and WeatherProvider but shares the
     * fixture's uiState and settings, so a second model sees what the first one stored.
     */
    private fun open() = EpgViewModel(
        live.playlists, live.channels, live.epg, navigator, RecordingRepositoryImpl(live.db.recordingDao()),
        live.uiState, live.settings, WeatherProvider(live.context, OkHttpClient()), live.players,
    ).also { models += it }

    @Test
    fun focusedChannelPlaysMutedWithNowAndNextAndStopsWhenThePlayerStarts() {
        // Playback of the provider's stream needs this decoder installed before the preview
        // starts.
        LiveTvFixture.installAacDecoder()
        // importProvider returns the playlist id; channel keys are that id and the stream id, as
        // in "<id>:101".
        val id = live.importProvider()
        val vm = open()
        val channel = runBlocking { live.channels.getChannelByKey("$id:101") }!!

        vm.setSelectedChannel(channel)
        // Waits both for the PlayingState and for the player to report playing, since either can
        // come first.
        runUntil { vm.loadStateFlow.value is PlayingState && vm.player.state.value.isPlaying }
        assertEquals(PlayingState(channel), vm.loadStateFlow.value)
        assertTrue(vm.player.state.value.isPlaying)
        // A volume of 0 is what makes the preview muted.
        assertEquals(0f, vm.player.player.volume)
        // Nothing cached: now and next come from the provider's short EPG.
        val (now, next) = runBlocking { vm.getPlaylistChannels(channel) }
        // The stand-in's guide: World Today from half an hour before the hour to half past, then Business Hour.
        val firstHalf = System.currentTimeMillis() / 1000 % 3600 < 1800
        assertEquals(if (firstHalf) "World Today" to "Business Hour" else "Business Hour" to null, now?.title to next?.title)
        assertEquals(if (firstHalf) "Headlines & analysis" else "Markets", now?.description)

        navigator.setItems(0, listOf(channel))
        // Once the navigator reports playing, the browser drops its preview to IdleState.
        navigator.isPlaying.value = true
        runUntil { vm.loadStateFlow.value == IdleState }
        assertEquals(IdleState, vm.loadStateFlow.value)
        // The channel the player started is the screen a later start resumes.
        runUntil { runBlocking { live.uiState.lastScreen.first() } == "live:$id:101" }
        assertEquals("live:$id:101", runBlocking { live.uiState.lastScreen.first() })
        // The preview's player itself must stop, not only its load state.
        runUntil { !vm.player.player.isPlaying }
        assertFalse(vm.player.player.isPlaying)
    }

    @Test
    fun focusLandingAgainOnTheLoadingChannelStillStartsItsPreview() {
        LiveTvFixture.installAacDecoder()
        val id = live.importProvider()
        val vm = open()
        val channel = runBlocking { live.channels.getChannelByKey("$id:101") }!!
        vm.setSelectedChannel(channel)
        // Selecting the channel that is still loading must not cancel its preview; the model still
        // reaches PlayingState.
        vm.setSelectedChannel(channel)
        runUntil { vm.loadStateFlow.value is PlayingState }
        assertEquals(PlayingState(channel), vm.loadStateFlow.value)
    }

    @Test
    fun chosenCategoryComesBackAndListsItsChannels() {
        val id = live.importProvider()
        val vm = open()
        vm.updateSearchQuery("$id\u001fSports")
        // The chosen category is persisted in uiState.liveCategoryId.
        runUntil { runBlocking { live.uiState.liveCategoryId.first() } == "$id\u001fSports" }

        // A second model over the same uiState restores the stored key as its query.
        val again = open()
        runUntil { again.searchQueryFlow.value != null }
        assertEquals("$id\u001fSports", again.searchQueryFlow.value)
        // Loading the restored key lists only Sports' channel 201.
        assertEquals(listOf("201"), runBlocking { live.channels.loadChannelsByKey("LIVE", again.searchQueryFlow.value!!, 2000) }.map { it.id })
    }

    @Test
    fun starringACategoryTogglesItsFavourite() {
        val id = live.importProvider()
        val vm = open()
        val key = "$id\u001fSports"
        // PageFetchCoroutine toggles on the passed CategoryUi: with isFavorite false the key is
        // added to the favourite categories, and with it true the key is removed.
        runBlocking { PageFetchCoroutine(vm, key, CategoryUi(key, "Sports", 1)) }
        assertEquals(setOf(key), runBlocking { live.channels.observeCategories().first() })
        runBlocking { PageFetchCoroutine(vm, key, CategoryUi(key, "Sports", 1, isFavorite = true)) }
        assertEquals(emptySet<String>(), runBlocking { live.channels.observeCategories().first() })
    }

    @Test
    fun sidebarLeadsWithAllChannelsAndFavouritesAndHidesLockedWhenAsked() {
        val id = live.importProvider()
        runBlocking {
            // Sports is starred, and the category with id "1" is locked; the lock flags asserted
            // below show that this is News.
            live.channels.syncCategory("$id\u001fSports", true)
            live.db.categoryDao().setLockedCategories(id, "LIVE", listOf("1"))
        }
        val vm = open()
        val watcher = CoroutineScope(Dispatchers.Default)
        watcher.launch { vm.categoriesFlow.collect {} }
        // Three entries: All Channels, followed by the playlist's two categories.
        runUntil { vm.categoriesFlow.value.size == 3 }
        assertEquals(listOf("All Channels", "Sports", "News"), vm.categoriesFlow.value.map { it.name })
        assertEquals(listOf(false, false, true), vm.categoriesFlow.value.map { it.isLocked })

        // Locked categories leave the sidebar only while parental control hides them.
        runBlocking { live.settings.setHideLockedContent(true) }
        // The hide setting has to reach secondaryFlow's third value first; News still shows,
        // because parental control is off.
        runUntil { vm.secondaryFlow.value.third }
        assertEquals(3, vm.categoriesFlow.value.size)
        runBlocking { live.settings.setParentalEnabled(true) }
        // Only when parental control is also enabled does the locked News leave the sidebar.
        runUntil { vm.categoriesFlow.value.size == 2 }
        assertEquals(listOf("All Channels", "Sports"), vm.categoriesFlow.value.map { it.name })
        // Both settings are switched back off before the collector stops.
        runBlocking { live.settings.setParentalEnabled(false); live.settings.setHideLockedContent(false) }
        watcher.cancel()
    }
    @Test
    fun playlistFilterNarrowsTheCategoriesAndChannelsToItsPlaylist() {
        val first = live.importProvider()
        // Importing the provider twice gives two active playlists with the same categories, both
        // named "P".
        val second = live.importProvider()
        val vm = open()
        val watcher = CoroutineScope(Dispatchers.Default)
        watcher.launch { vm.categoriesFlow.collect {} }
        watcher.launch { vm.visibleChannelsFlow.collect {} }
        // Both active playlists' Sports and News, each marked with its playlist's name.
        runUntil { vm.categoriesFlow.value.size == 5 }
        assertEquals(listOf(first, first, second, second), vm.categoriesFlow.value.drop(1).map { it.id!!.substringBefore('\u001f').toLong() }.sorted())
        // With several playlists shown, every category carries its playlist's name.
        assertTrue(vm.categoriesFlow.value.drop(1).all { it.playlistName == "P" })

        // After the filter, only the second playlist's categories remain, their keys start with
        // its id, and playlistName is null.
        vm.setPlaylistFilter(second)
        runUntil { vm.categoriesFlow.value.size == 3 }
        assertEquals(setOf("All Channels", "Sports", "News"), vm.categoriesFlow.value.map { it.name }.toSet())
        assertTrue(vm.categoriesFlow.value.drop(1).all { it.id!!.startsWith("$second\u001f") && it.playlistName == null })
        // The visible channels also narrow to the second playlist; the wait ends only once each
        // one belongs to it.
        runUntil { vm.visibleChannelsFlow.value.isNotEmpty() && vm.visibleChannelsFlow.value.all { it.playlistId == second } }
        assertTrue(vm.visibleChannelsFlow.value.all { it.playlistId == second })
        watcher.cancel()
    }

    @Test
    fun favouritesRowPagesOnlyTheStarredChannels() {
        val id = live.importProvider()
        // Channel 201 is starred by its uid, "<id>:201".
        runBlocking { live.db.channelDao().setFavoritesByIds(listOf("$id:201")) }
        val vm = open()
        // The channel list's pages as showChannelList's LazyPagingItems present them.
        val shown = object : PagingDataPresenter<Channel>(Dispatchers.Default) {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<Channel>) {}
        }
        val watcher = CoroutineScope(Dispatchers.Default)
        // collectLatest restarts collectFrom for each new PagingData that filteredFlow emits.
        watcher.launch { vm.filteredFlow.collectLatest { shown.collectFrom(it) } }
        // The FAVORITES query switches the list to the favourites row, which must page only
        // channel 201.
        vm.updateSearchQuery(ChannelUiComponents.FAVORITES)
        runUntil { shown.snapshot().items.map { it.id } == listOf("201") }
        assertEquals(listOf("201"), shown.snapshot().items.map { it.id })
        watcher.cancel()
    }
}
