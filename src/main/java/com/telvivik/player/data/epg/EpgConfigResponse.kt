/*
 * Serializable EPG configuration. Missing fields decode as inactive with no sources.
 */
package com.telvivik.player.data.epg

import kotlinx.serialization.Serializable

@Serializable
data class EpgConfigResponse(
    val active: Boolean = false,
    val sources: List<EpgSourceDto> = emptyList(),
)
