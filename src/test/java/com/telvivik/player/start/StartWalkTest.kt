package com.telvivik.player.start

import app.injection.ApplicationComponent
import com.telvivik.player.data.license.AppAccessManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import app.repository.PlaylistRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * From the start (launcher activity, stand-ins up): the start-up announcements show and are closed; splash shows a fresh
 * install the tutorial, whose end leads to the setup chooser (A3/A5); a playlist added there leads home; the backend
 * stand-in refuses the licence, so the guard sends the locked device from home to the licence screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartWalkTest : WithStandIns() {
    @Test
    fun aFreshInstallSeesTheTutorialThenSetupAndAnAddedPlaylistGoesHomeWhereTheGuardLocksIt() {
        val app = Screen.launch()
        fun shown() = Screen.text(app.get().window.decorView).joinToString("\n")
        // The start-up announcements come first, each over the screen with the focus; its last row closes it (the notice's
        // OK is its second row; an image popup's Close is its last).
        repeat(80) { if ("> Maintenance tonight" !in shown()) Screen.settle(250) }
        var closed = 0
        repeat(40) {
            val now = shown()
            when {
                closed == 3 -> {}
                listOf("> OK", "> I Understand").any { it in now } -> { listOf("DOWN", "CENTER").forEach { Screen.step(app, it) }; closed++ }
                "> Close" in now -> { (List(5) { "DOWN" } + "CENTER").forEach { Screen.step(app, it) }; closed++ }
                else -> Screen.settle(250)
            }
        }
        // Then the tutorial: five pages on, then OK on the last one finishes it.
        repeat(80) { if ("Welcome to NovaStream" !in shown()) Screen.settle(250) }
        assertTrue(shown(), "Welcome to NovaStream" in shown())
        repeat(6) { Screen.step(app, "CENTER") }
        // Then the source chooser, its Xtream card focused; the M3U URL card opens the form, which takes the focus.
        repeat(80) { if ("Add your playlist" !in shown() || "> " !in shown()) Screen.settle(250) }
        assertTrue(shown(), "Add your playlist" in shown())
        listOf("RIGHT", "RIGHT", "CENTER").forEach { Screen.step(app, it) }
        repeat(80) { if ("> (Back)" !in shown()) Screen.settle(250) }
        assertTrue(shown(), "M3U Playlist" in shown() && "> (Back)" in shown())

        listOf("DOWN", "text:Home", "TAB", "text:" + standIns.m3uUrl(), "TAB", "CENTER").forEach { Screen.step(app, it) }
        val component = (app.get().application as GeneratedComponentManagerHolder).generatedComponent() as ApplicationComponent
        val playlists = component.playlistRepositoryProvider.get() as PlaylistRepository
        repeat(120) { if (runBlocking { playlists.getPlaylistCount() } == 0) Screen.settle(250) }
        Screen.settle(3000)
        assertTrue(runBlocking { playlists.getPlaylistCount() } > 0)
        assertFalse((component.licenseDetailsProvider.get() as AppAccessManager).access.value.allowed)
        assertTrue(shown(), "Device ID / App MAC ID" in shown() && "LIVE TV" !in shown())
    }
}
