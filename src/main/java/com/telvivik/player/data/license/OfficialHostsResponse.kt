/*
 * Wrapper for a host list, where absent hosts decode as an empty list.
 */
package com.telvivik.player.data.license

import kotlinx.serialization.Serializable

@Serializable
data class OfficialHostsResponse(
    val hosts: List<OfficialHostDto> = emptyList()
)
