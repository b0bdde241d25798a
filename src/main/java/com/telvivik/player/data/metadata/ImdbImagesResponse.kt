/*
 * Serializable wrapper for a list of ImdbImage entries, which defaults to an empty list when the
 * field is missing.
 */
package com.telvivik.player.data.metadata

import kotlinx.serialization.Serializable

@Serializable
data class ImdbImagesResponse(
    val images: List<ImdbImage> = emptyList(),
)
