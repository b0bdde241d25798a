package com.telvivik.player.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Cached metadata of a movie, keyed by the movie's uid. status is OK, FAILED or NOT_FOUND; list
 * columns hold joined strings.
 */
@Entity(tableName = "movie_metadata")
data class MovieMetadataEntity(
    @PrimaryKey val uid: String,
    val status: String,
    val fetchedAtSec: Long,
    val imdbId: String? = null,
    val title: String? = null,
    val year: Int? = null,
    val runtimeSec: Long? = null,
    val rating: Double? = null,
    val voteCount: Long? = null,
    val genres: String? = null,
    val plot: String? = null,
    val posterUrl: String? = null,
    val backdropUrl: String? = null,
    val directors: String? = null,
    val writers: String? = null,
    val castNames: String? = null,
    val countries: String? = null,
    val languages: String? = null,
)
