package com.telvivik.player.data.metadata

import kotlinx.serialization.Serializable

/** A country reference with an optional code and display name. */
@Serializable
data class ImdbCountry(
    val code: String? = null,
    val name: String? = null,
)
