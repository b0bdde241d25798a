/*
 * Every call is a GET on player_api.php, resolved against the base URL that ServiceFactory gives
 * Retrofit, with username and password as query parameters and the action query choosing the
 * reply. Retrofit leaves null query values out, so a null credential or category_id sends no such
 * parameter.
 */
package com.telvivik.player.data.remote.xtream

import kotlinx.serialization.json.JsonObject
import retrofit2.http.GET
import retrofit2.http.Query

/** Retrofit interface of an Xtream Codes server's `player_api.php`. */
interface ProviderService {
    /** Login without an action: the server answers with `user_info` and `server_info`. */
    @GET("player_api.php")
    suspend fun authenticate(@Query("username") username: String?, @Query("password") password: String?): XtreamLoginResponse

    /**
     * Sends the same request as authenticate and decodes the same reply.
     */
    @GET("player_api.php")
    suspend fun login(@Query("username") username: String?, @Query("password") password: String?): XtreamLoginResponse

    /**
     * The action default completes the request, so callers pass only the credentials.
     */
    @GET("player_api.php")
    suspend fun getLiveCategories(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String = "get_live_categories",
    ): List<XtreamCategory>

    /**
     * Returns the same XtreamCategory shape as the live category list.
     */
    @GET("player_api.php")
    suspend fun getVodCategories(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String = "get_vod_categories",
    ): List<XtreamCategory>

    /**
     * Series categories share that shape too.
     */
    @GET("player_api.php")
    suspend fun getSeriesCategories(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String = "get_series_categories",
    ): List<XtreamCategory>

    /** A null [categoryId] asks for every category. */
    @GET("player_api.php")
    suspend fun getLiveStreams(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("category_id") categoryId: String? = null,
        @Query("action") action: String = "get_live_streams",
    ): List<XtreamLiveStream>

    /**
     * As with live streams, a null categoryId is dropped from the query, which asks for every
     * category.
     */
    @GET("player_api.php")
    suspend fun getVodStreams(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("category_id") categoryId: String? = null,
        @Query("action") action: String = "get_vod_streams",
    ): List<XtreamVodStream>

    /**
     * Same shape for series; each reply item carries the series_id that request takes as seriesId.
     */
    @GET("player_api.php")
    suspend fun getSeries(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("category_id") categoryId: String? = null,
        @Query("action") action: String = "get_series",
    ): List<XtreamSeries>

    /** `get_vod_info`: the raw object with `info` and `movie_data`. */
    @GET("player_api.php")
    suspend fun vodInfo(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("vod_id") vodId: String,
        @Query("action") action: String,
    ): JsonObject

    /** `get_series_info`: seasons and episodes of one series. */
    @GET("player_api.php")
    suspend fun request(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("series_id") seriesId: String,
        @Query("action") action: String,
    ): XtreamSeriesInfo
}
