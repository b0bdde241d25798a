/*
 * Defines the kotlinx.serialization bodies of Xtream replies; every property has a default, so a
 * missing key decodes as null or empty instead of failing.
 */
package com.telvivik.player.data.remote.xtream

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive

// Bodies of the Xtream player_api.php actions the app reads. Servers send many fields either as
// strings or as numbers; the account fields are kept as raw primitives for that reason.

/** Reply to a login (no action). */
@Serializable
data class XtreamLoginResponse(
    @SerialName("user_info") val userInfo: XtreamUserInfo? = null,
)

/**
 * XtreamAccountChecker reads these primitives' content as text and parses the numbers, treating
 * auth "0" as wrong credentials.
 */
@Serializable
data class XtreamUserInfo(
    val username: String? = null,
    val auth: JsonPrimitive? = null,
    val status: String? = null,
    @SerialName("exp_date") val expDate: JsonPrimitive? = null,
    @SerialName("is_trial") val isTrial: JsonPrimitive? = null,
    @SerialName("active_cons") val activeCons: JsonPrimitive? = null,
    @SerialName("max_connections") val maxConnections: JsonPrimitive? = null,
    val message: String? = null,
)

@Serializable
data class XtreamCategory(
    @SerialName("category_id") val categoryId: String? = null,
    @SerialName("category_name") val categoryName: String? = null,
)

/**
 * stream_id decodes as an Int, while the URL builders take stream ids as Strings.
 */
@Serializable
data class XtreamLiveStream(
    val num: Int? = null,
    val name: String? = null,
    @SerialName("stream_id") val streamId: Int? = null,
    @SerialName("stream_icon") val streamIcon: String? = null,
    @SerialName("epg_channel_id") val epgChannelId: String? = null,
    @SerialName("category_id") val categoryId: String? = null,
) {
    /**
     * A computed getter with no backing field, so it is neither decoded nor encoded.
     */
    val logoUrl: String? get() = streamIcon
}

@Serializable
data class XtreamVodStream(
    val num: Int? = null,
    val name: String? = null,
    @SerialName("stream_id") val streamId: Int? = null,
    @SerialName("stream_icon") val streamIcon: String? = null,
    @SerialName("category_id") val categoryId: String? = null,
    @SerialName("container_extension") val containerExtension: String? = null,
) {
    val logoUrl: String? get() = streamIcon
}

/**
 * Series use series_id and a cover image in place of stream_id and stream_icon.
 */
@Serializable
data class XtreamSeries(
    val num: Int? = null,
    val name: String? = null,
    @SerialName("series_id") val seriesId: Int? = null,
    val cover: String? = null,
    @SerialName("category_id") val categoryId: String? = null,
) {
    /**
     * Exposes cover under the same logoUrl name the stream types use.
     */
    val logoUrl: String? get() = cover
}

/** Reply to `get_series_info`: the series' own info and its episodes keyed by season number. */
@Serializable
data class XtreamSeriesInfo(
    val info: XtreamSeriesDetails? = null,
    val episodes: Map<String, List<XtreamEpisode>> = emptyMap(),
)

@Serializable
data class XtreamSeriesDetails(
    val plot: String? = null,
)

/**
 * id is a String, unlike the stream ids, while season and episode_num are Ints.
 */
@Serializable
data class XtreamEpisode(
    val id: String? = null,
    val season: Int? = null,
    @SerialName("episode_num") val episodeNum: Int? = null,
    val title: String? = null,
    @SerialName("container_extension") val containerExtension: String? = null,
    val info: XtreamEpisodeInfo? = null,
)

/**
 * Duration comes two ways, duration_secs as a number and duration as text; movie_image is read
 * into cover.
 */
@Serializable
data class XtreamEpisodeInfo(
    @SerialName("duration_secs") val durationSecs: Long? = null,
    val duration: String? = null,
    val plot: String? = null,
    @SerialName("movie_image") val cover: String? = null,
)
