/*
 * Serializable image record whose four fields all default to null when they are absent from the
 * input.
 */
package com.telvivik.player.data.metadata

import kotlinx.serialization.Serializable

@Serializable
data class ImdbImage(
    val url: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    val type: String? = null,
)
