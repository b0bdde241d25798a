package com.telvivik.player.data.metadata

import kotlinx.serialization.Serializable

/** A cast/crew person reference. */
@Serializable
data class ImdbCredit(
    val id: String? = null,
    val displayName: String? = null,
    val primaryImage: ImdbImage? = null,
)
