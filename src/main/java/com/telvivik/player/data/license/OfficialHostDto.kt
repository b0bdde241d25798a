/*
 * Serializable host entry whose missing fields decode to defaults, so an entry with no status
 * counts as inactive.
 */
package com.telvivik.player.data.license

import kotlinx.serialization.Serializable

@Serializable
data class OfficialHostDto(
    val id: String = "",
    val host: String = "",
    val displayName: String = "",
    val status: String = "INACTIVE",
    val updatedAt: String = ""
) {
    val isActive: Boolean get() = status.equals("ACTIVE", ignoreCase = true)
}
