package com.telvivik.player.data.remote.xtream

import java.net.URI

object XtreamApiService {
    /**
     * Reads an Xtream account from a playlist URL such as `http://host:8080/get.php?username=u&password=p&type=m3u_plus`:
     * (server base URL, username, password), or null when the URL carries no username and password.
     */
    fun parseXtreamUrl(url: String): Triple<String, String, String>? {
        val uri = runCatching { URI(url.trim()) }.getOrNull() ?: return null
        if (uri.scheme == null || uri.rawAuthority == null) return null
        val query = uri.rawQuery?.split('&')?.associate {
            val k = it.substringBefore('=')
            k.lowercase() to java.net.URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        } ?: return null
        val username = query["username"]?.takeIf { it.isNotBlank() } ?: return null
        val password = query["password"]?.takeIf { it.isNotBlank() } ?: return null
        return Triple("${uri.scheme}://${uri.rawAuthority}", username, password)
    }
}
