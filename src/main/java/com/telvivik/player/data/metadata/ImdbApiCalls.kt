package com.telvivik.player.data.metadata

// The enricher leaves out the limits its search and credits calls send: 10 titles, 30 credits.

suspend fun ImdbApi.searchTitles(query: String): ImdbSearchResponse = searchTitles(query, 10)

suspend fun ImdbApi.fetchCredits(id: String?): ImdbCreditsResponse = fetchCredits(id, 30)
