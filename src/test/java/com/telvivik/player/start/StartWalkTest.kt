package com.telvivik.player.start

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** From the start (launcher activity, stand-ins up): splash routes a fresh install to setup; a playlist added there leads home. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class StartWalkTest {
    @Test
    fun splashSendsAFreshInstallToSetupAndAnAddedPlaylistHome() = StandIns().use { standIns ->
        val app = Screen.launch()
        fun shown() = Screen.text(app.get().window.decorView).joinToString("\n")
        assertTrue(shown(), "M3U Playlist" in shown())

        listOf("DOWN", "text:Home", "TAB", "text:" + standIns.m3uUrl(), "TAB", "CENTER").forEach { Screen.step(app, it) }
        repeat(30) { if ("> LIVE TV" !in shown() || "M3U Playlist" in shown()) Screen.settle(500) }
        assertTrue(shown(), "> LIVE TV" in shown() && "M3U Playlist" !in shown())
    }
}
