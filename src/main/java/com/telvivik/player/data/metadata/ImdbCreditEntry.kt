package com.telvivik.player.data.metadata

import kotlinx.serialization.Serializable

/** Credit entry: `{ name: {...}, category, characters }`. */
@Serializable
data class ImdbCreditEntry(
    val name: ImdbCredit? = null,
    val category: String? = null,
    val characters: List<String> = emptyList(),
)
