package com.telvivik.player.data.remote.xtream

/** The URLs of one Xtream account: API actions, live and movie streams, and the XMLTV guide. */
class EpgUrlBuilder(base: String, val username: String, val password: String) {
    val baseUrl: String = base.trim().trimEnd('/')

    /** `player_api.php` with the credentials and [action]. */
    fun buildUrl(action: String): String =
        "$baseUrl/player_api.php?username=$username&password=$password&action=$action"

    fun apiUrl(action: String): String = buildUrl(action)

    /** A live channel's stream. */
    fun buildStreamUrl(streamId: String, extension: String): String =
        "$baseUrl/live/$username/$password/$streamId.$extension"

    fun vodUrl(streamId: String, extension: String): String =
        "$baseUrl/movie/$username/$password/$streamId.$extension"

    /** A series episode's stream. */
    fun seriesUrl(episodeId: String, extension: String): String =
        "$baseUrl/series/$username/$password/$episodeId.$extension"

    /** The account's XMLTV guide. */
    fun primaryUrl(): String = "$baseUrl/xmltv.php?username=$username&password=$password"

    fun build(): String = primaryUrl()
}
