package com.telvivik.player.data.announcement

import kotlinx.serialization.Serializable

/**
 * Every Entry field has a default, so an Entry built with no arguments means an announcement with
 * nothing recorded yet.
 */
internal class AnnouncementCache {

    /**
     * Stato locale di un annuncio: versione vista, timestamp e numero di visualizzazioni.
     */
    @Serializable
    data class Entry(
        val seenContentVersion: Int = 0,
        val seenAtSec: Long? = null,
        val readAtSec: Long? = null,
        val dismissedAtSec: Long? = null,
        val acknowledgedAtSec: Long? = null,
        val actionClickedAtSec: Long? = null,
        val lastShownAtSec: Long? = null,
        val showCount: Int = 0,
    )
}
