/*
 * Fetches the full title record for a matched candidate by its id.
 */
package com.telvivik.player.data.metadata

suspend fun MovieMetadataEnricher.fetchTitleFor(match: ImdbTitle) =
                api.fetchTitle(match.id)
