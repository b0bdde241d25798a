/*
 * Checks the movie search view model on the movies rig. Setting the query to harbor must list the
 * single matching movie in suggestions. Its page key is the playlist id, vod and the stream id.
 */
package app.player.ui

import androidx.lifecycle.viewModelScope
import app.model.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** F3: typed text finds the movies of the active playlist; a hit opens its page by its uid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MovieSearchTest {
    private val rig = MoviesRig()

    @After fun stop() = rig.stop()

    @Test
    fun typedTextFindsTheMovieAndItsPageKey() {
        val vm = rig.search()
        // A collector keeps suggestions running while the test polls its value.
        vm.viewModelScope.launch { vm.suggestions.collect {} }
        @Suppress("UNCHECKED_CAST")
        (vm.query as MutableStateFlow<String>).value = "harbor"
        runUntil { (vm.suggestions.value as List<*>).isNotEmpty() }

        @Suppress("UNCHECKED_CAST")
        val hits = vm.suggestions.value as List<Channel>
        assertEquals(listOf("The Quiet Harbor (1999)"), hits.map { it.name })
        assertEquals("${rig.playlistId}:vod:5001", vm.buildVodKey(hits.first()))
    }
}
