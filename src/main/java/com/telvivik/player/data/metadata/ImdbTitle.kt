package com.telvivik.player.data.metadata

import kotlinx.serialization.Serializable

/** Detail document for a single title: plot, rating, genres, people, languages, countries. */
@Serializable
data class ImdbTitle(
    val id: String? = null,
    val type: String? = null,
    val primaryTitle: String? = null,
    val originalTitle: String? = null,
    val primaryImage: ImdbImage? = null,
    val startYear: Int? = null,
    val runtimeSeconds: Long? = null,
    val genres: List<String> = emptyList(),
    val plot: String? = null,
    val rating: ImdbRating? = null,
    val directors: List<ImdbCredit> = emptyList(),
    val writers: List<ImdbCredit> = emptyList(),
    val stars: List<ImdbCredit> = emptyList(),
    val originCountries: List<ImdbCountry> = emptyList(),
    val spokenLanguages: List<ImdbCountry> = emptyList(),
)
