/*
 * Serializable rating made of an average score and a vote count, each nullable and defaulting to
 * null.
 */
package com.telvivik.player.data.metadata

import kotlinx.serialization.Serializable

@Serializable
data class ImdbRating(
    val aggregateRating: Double? = null,
    val voteCount: Long? = null,
)
