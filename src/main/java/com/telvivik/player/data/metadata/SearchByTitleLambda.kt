/*
 * Requests credits for a matched title by its id, passing a limit of 30.
 */
package com.telvivik.player.data.metadata

suspend fun MovieMetadataEnricher.fetchCreditsFor(match: ImdbTitle) =
                api.fetchCredits(match.id, limit = 30)
