package com.telvivik.player.data.remote.xtream

import java.net.URLEncoder

/** The URLs of one Xtream account: API actions, live and movie streams, and the XMLTV guide. */
class EpgUrlBuilder(base: String, val username: String, val password: String) {
    val baseUrl: String = base.trim().trimEnd('/')

    private fun q(s: String): String = URLEncoder.encode(s, "UTF-8")

    private fun seg(s: String): String = q(s).replace("+", "%20")

    /** `player_api.php` with the credentials and [action]. */
    fun buildUrl(action: String): String =
        "$baseUrl/player_api.php?username=${q(username)}&password=${q(password)}&action=$action"

    fun apiUrl(action: String): String = buildUrl(action)

    /** A live channel's stream. */
    fun buildStreamUrl(streamId: String, extension: String): String =
        "$baseUrl/live/${seg(username)}/${seg(password)}/$streamId.$extension"

    fun vodUrl(streamId: String, extension: String): String =
        "$baseUrl/movie/${seg(username)}/${seg(password)}/$streamId.$extension"

    /** A series episode's stream. */
    fun seriesUrl(episodeId: String, extension: String): String =
        "$baseUrl/series/${seg(username)}/${seg(password)}/$episodeId.$extension"

    /** The account's XMLTV guide. */
    fun primaryUrl(): String = "$baseUrl/xmltv.php?username=${q(username)}&password=${q(password)}"

    fun build(): String = primaryUrl()
}
