/*
 * Drives a PlaylistState directly and reads back its two flows: import progress, where a state
 * change given no count keeps the previous count and carries any message, and the set of kinds
 * currently updating, which is kept per kind.
 */
package com.telvivik.player.data.playlist

import app.model.ImportProgress
import app.model.ImportState
import org.junit.Assert.assertEquals
import org.junit.Test

/** B5: the import progress bus keeps the count unless given one and tracks the kinds updating. */
class PlaylistStateTest {
    @Test
    fun progressAndUpdatingKinds() {
        val bus = PlaylistState()
        bus.setState(ImportState.PARSING, 40)
        bus.setState(ImportState.DOWNLOADING)
        assertEquals(ImportProgress(ImportState.DOWNLOADING, 40, null), bus.state.value)
        bus.setState(ImportState.ERROR, message = "Account expired")
        assertEquals(ImportProgress(ImportState.ERROR, 40, "Account expired"), bus.state.value)

        bus.setUpdating("VOD", true)
        bus.setUpdating("SERIES", true)
        // Clearing VOD removes only that kind, so SERIES stays in the set.
        bus.setUpdating("VOD", false)
        assertEquals(setOf("SERIES"), bus.updatingKinds.value)
    }
}
