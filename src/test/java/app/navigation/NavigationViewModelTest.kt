/*
 * Checks that a live-channel deep link, handled by the router into the pending route state, is
 * turned by NavigationViewModel into one Media route. The navigator must get the channel as its
 * current item and every channel of its category as its list. The fixture imports a provider
 * playlist first, so the link can name a real playlist and channel id. A second consume must
 * return null.
 */
package app.navigation

import android.net.Uri
import app.guide.ui.LiveTvFixture
import app.pending.PendingRouteState
import app.player.PlaylistState
import kotlinx.coroutines.runBlocking
import navigation.DeepLinkRouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A6/A7 rules: a live link resolves once, to the player, with its category's channels handed to the navigator. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NavigationViewModelTest {
    private val live = LiveTvFixture()
    private val navigator = PlaylistState()
    private val pending = PendingRouteState()
    /**
     * The router writes into the same pending state the view model reads, which is what links
     * handle() to consumePendingRoute().
     */
    private val router = DeepLinkRouter { pending }
    private val vm = NavigationViewModel(live.uiState, live.settings, live.channels, live.playlists, navigator, pending, router)

    @After fun stop() = live.server.stop()

    @Test
    fun aLiveLinkOpensThePlayerOverItsCategoryOnce() = runBlocking {
        val pid = live.importProvider()
        val channel = live.channels.loadChannelsById(pid, "LIVE", 2_000).first { it.categoryId != null }
        val category = live.channels.loadChannelsByIdAndName(pid, channel.categoryId!!, 2_000)

        router.handle(Uri.parse("telvivik://live/$pid/${channel.id}"))
        assertEquals(Route.Media("$pid:${channel.id}"), vm.consumePendingRoute())
        assertEquals(channel, navigator.currentItem())
        assertEquals(category.size, navigator.itemsState.value.size)
        // The pending route is cleared as it is taken.
        assertNull(vm.consumePendingRoute())
    }
}
