/*
 * Serializable EPG source. Absent fields become XMLTV format, priority 100 and the TELVIVIK
 * audience.
 */
package com.telvivik.player.data.epg

import kotlinx.serialization.Serializable

@Serializable
data class EpgSourceDto(
    val id: String = "",
    val name: String = "",
    val url: String = "",
    val format: String = "XMLTV",
    val priority: Int = 100,
    val audience: String = "TELVIVIK",
)
