/*
 * Checks the movies home view model on the movies rig, with collectors running on its state flows
 * while the tests poll them. The first test saves watch progress for one movie. It then checks the
 * two-movie page, the recent list, a category page load, and the details and last key after
 * selectMovie. The second test cancels a page load and checks that a new call still returns the
 * page.
 */
package app.player.ui

import androidx.lifecycle.viewModelScope
import app.model.MovieDetails
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** F1: the movies home's view model: the playlist's movies, a category page, recently watched, the focused movie's details. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MoviesHomeViewModelTest {
    private val rig = MoviesRig()

    @After fun stop() = rig.stop()

    @Test
    fun moviesHomeListsMoviesAndLoadsTheSelectedMoviesDetails() {
        // Progress of 120,000 of 2,710,000 ms on movie 5002 makes it the only recent movie.
        runBlocking { rig.content.saveProgress("${rig.playlistId}:vod:5002", 120_000, 2_710_000) }
        val vm = rig.home()
        vm.viewModelScope.launch { vm.currentPageFlow.collect {} }
        vm.viewModelScope.launch { vm.recentMoviesState.collect {} }
        vm.viewModelScope.launch { vm.movieDetailsState.collect {} }
        runUntil { vm.currentPageFlow.value.size == 2 && vm.recentMoviesState.value.isNotEmpty() }

        val harbor = vm.currentPageFlow.value.first()
        assertEquals(listOf("The Quiet Harbor (1999)", "Night Train"), vm.currentPageFlow.value.map { it.name })
        assertEquals(listOf("5002"), vm.recentMoviesState.value.map { it.id })

        var page: List<String>? = null
        // loadMoviePage suspends, so it runs in the view model's scope and page is set once it
        // returns.
        vm.viewModelScope.launch { page = vm.loadMoviePage("Classics").map { it.id } }
        vm.selectMovie(harbor)
        runUntil { page != null && vm.movieDetailsState.value != null }
        assertEquals(listOf("5001", "5002"), page)
        assertEquals("Drama", (vm.movieDetailsState.value as MovieDetails).genre)
        // The focused movie's key is the one handed on to be kept for the next visit.
        assertEquals("${rig.playlistId}:vod:5001", vm.lastEnqueuedKey.value)
    }

    @Test
    fun aPageWhoseLoadWasCancelledLoadsAgain() {
        val vm = rig.home()
        vm.viewModelScope.launch { vm.currentPageFlow.collect {} }
        runUntil { vm.currentPageFlow.value.size == 2 }
        // The row leaves the screen while its page is loading.
        val left = vm.viewModelScope.launch { vm.loadMoviePage("Classics") }
        // The cancelled call must not stop the next call from loading both Classics movies.
        left.cancel()
        runUntil { left.isCompleted }
        var page: List<String>? = null
        vm.viewModelScope.launch { page = vm.loadMoviePage("Classics").map { it.id } }
        runUntil { page != null }
        assertEquals(listOf("5001", "5002"), page)
    }
}
