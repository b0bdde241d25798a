package com.telvivik.player.data.metadata

import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import stubs.imdb.ImdbApiServer

/**
 * L7: a provider title is cleaned, searched on the metadata API (the stand-in, reached through
 * telvivik.imdb.url), matched, and its credits and still frames read.
 */
class ImdbLookupTest {
    private val server = ImdbApiServer(File("stubs/servers/imdb/data/catalogue.json")).startServer()

    @After fun stop() = server.stop()

    // Built as the DI graph builds the metadata client.
    private fun api(): ImdbApi {
        System.setProperty("telvivik.imdb.url", server.baseUrl)
        return Retrofit.Builder()
            .baseUrl(System.getProperty("telvivik.imdb.url", ImdbApi.BASE_URL))
            .client(OkHttpClient())
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(ImdbApi::class.java)
    }

    @Test
    fun findsMatchesAndReadsCreditsAndStills() = runBlocking {
        val api = api()
        val cleaned = TitleParser.parse("VOD | The Quiet Harbor (1999) 4K")
        assertEquals(CleanedTitle("The Quiet Harbor", 1999), cleaned)
        // A bare year followed by a quality tag is found too, and leaves the name.
        assertEquals(CleanedTitle("The Quiet Harbor", 1999), TitleParser.parse("The.Quiet.Harbor.1999.1080p"))
        val hits = api.searchTitles("${cleaned.title} ${cleaned.year}").titles
        val best = TitleMatcher.findBestMatch(hits, cleaned.title, cleaned.year, isSeries = false)!!
        assertEquals("tt0000101", best.id)
        assertEquals(7.2, api.fetchTitle(best.id).rating?.aggregateRating)

        val credits = CreditMapper.splitCredits(api.fetchCredits(best.id).credits)
        assertEquals(listOf("Ana Reyes"), credits.directors.map { it.name })
        assertEquals(listOf("Lea Marsh", "Ivo Brandt"), credits.cast.map { it.name })
        assertEquals("still_frame", api.fetchImages("tt0000101", 12).images.first().type)
        assertEquals(listOf("search/titles?query=The%20Quiet%20Harbor%201999&limit=10"), server.requests.take(1).map { it.trimStart('/') })
    }

    @Test
    fun matchingRules() {
        fun t(id: String, title: String, year: Int?, type: String = "movie") = ImdbTitle(id = id, type = type, primaryTitle = title, startYear = year)
        val candidates = listOf(t("a", "Quiet Harbor Returns", 1999), t("b", "The Quiet Harbor!", 2000), t("c", "Quiet Harbor", 1999, "tvSeries"))
        // Articles and punctuation are ignored; a year one off still beats extra words.
        assertEquals("b", TitleMatcher.findBestMatch(candidates, "Quiet Harbor", 1999, isSeries = false)?.id)
        assertEquals("c", TitleMatcher.findBestMatch(candidates, "Quiet Harbor", 1999, isSeries = true)?.id)
        assertEquals(null, TitleMatcher.findBestMatch(candidates, "Quiet Harbor", 1980, isSeries = false)?.id)
        assertEquals(60, TitleMatcher.similarityScore("quiet harbor returns", "quiet harbor"))
    }
}
