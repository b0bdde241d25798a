package com.telvivik.player.data.metadata

import kotlinx.serialization.Serializable

// ---- Response DTOs ---------------------------------------------------------

@Serializable
data class ImdbSearchResponse(
    val titles: List<ImdbTitle> = emptyList(),
)
