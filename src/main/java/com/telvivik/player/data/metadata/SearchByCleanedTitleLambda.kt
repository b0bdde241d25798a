package com.telvivik.player.data.metadata

// Searches by the cleaned title alone.
suspend fun MovieMetadataEnricher.searchCleanedTitle(cleaned: CleanedTitle) =
                api.searchTitles(cleaned.title, limit = 10)
