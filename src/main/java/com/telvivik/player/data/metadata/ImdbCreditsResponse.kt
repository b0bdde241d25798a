/*
 * Holds a list of credit entries, which is empty when the field is missing.
 */
package com.telvivik.player.data.metadata

import kotlinx.serialization.Serializable

@Serializable
data class ImdbCreditsResponse(
    val credits: List<ImdbCreditEntry> = emptyList(),
)
