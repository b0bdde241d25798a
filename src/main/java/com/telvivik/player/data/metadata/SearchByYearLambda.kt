package com.telvivik.player.data.metadata

// Searches with a query that already contains the year.
suspend fun MovieMetadataEnricher.searchWithYear(withYear: String) =
                api.searchTitles(withYear, limit = 10)
