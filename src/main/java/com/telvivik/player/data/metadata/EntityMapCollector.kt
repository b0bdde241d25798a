/*
 * Turns each emitted list of cached metadata rows into a map from uid to MovieMetadata and hands
 * that map to a downstream collector. Only rows with status "OK" are kept, so failed and not-found
 * rows never reach the map. List fields stored as text are split with splitNonBlank or parsed into
 * people with CreditMapper.
 */
package com.telvivik.player.data.metadata

import com.telvivik.player.data.local.entity.MovieMetadataEntity
import app.model.MovieMetadata
import kotlinx.coroutines.flow.FlowCollector

class EntityMapCollector(
    private val collector: FlowCollector<Map<String, MovieMetadata>>,
    private val enricher: MovieMetadataEnricher,
) : FlowCollector<List<MovieMetadataEntity>> {
    /**
     * Each emission sends a complete new map, not a change set. An empty list, or one with no OK
     * rows, sends an empty map.
     */
    override suspend fun emit(value: List<MovieMetadataEntity>) {
        // If two rows share a uid, associate keeps the later one.
        val map =
            value
                .filter { it.status == "OK" }
                .associate { entity ->
                    entity.uid to
                        MovieMetadata(
                            uid = entity.uid,
                            imdbId = entity.imdbId,
                            title = entity.title,
                            year = entity.year,
                            runtimeSec = entity.runtimeSec,
                            rating = entity.rating,
                            voteCount = entity.voteCount,
                            genres = MovieMetadataEnricher.splitNonBlank(entity.genres),
                            plot = entity.plot,
                            posterUrl = entity.posterUrl,
                            backdropUrl = entity.backdropUrl,
                            directors = CreditMapper.parsePersons(entity.directors),
                            writers = CreditMapper.parsePersons(entity.writers),
                            cast = CreditMapper.parsePersons(entity.castNames),
                            countries = MovieMetadataEnricher.splitNonBlank(entity.countries),
                            languages = MovieMetadataEnricher.splitNonBlank(entity.languages),
                        )
                }
        // emit suspends until the downstream collector has taken the map.
        collector.emit(map)
    }
}
