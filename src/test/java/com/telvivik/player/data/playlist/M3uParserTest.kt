/*
 * Checks M3uParser on the provider server's m3u_plus playlist and on small inline playlists. The
 * parser returns channels in file order, each with an id, a display name, a guide id, a stream URL
 * and a category. It also returns a category list with channel counts.
 */
package com.telvivik.player.data.playlist

import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import stubs.iptv.IptvProviderServer

/** B3/B6 (M3U): the provider's get.php playlist and the #EXTINF attribute rules. */
class M3uParserTest {
    @Test
    fun parsesTheProvidersPlaylist() {
        val server = IptvProviderServer(File("stubs/servers/iptv/data/provider.json")).startServer()
        // The server is stopped in finally even if the request fails, before parsing starts.
        val body = try {
            OkHttpClient().newCall(Request.Builder().url("${server.baseUrl}/get.php?username=alice&password=secret&type=m3u_plus").build())
                .execute().use { it.body.string() }
        } finally { server.stop() }
        val parsed = M3uParser.parse(body)
        assertEquals(listOf("World News HD", "City News", "Goal TV"), parsed.channels.map { it.name })
        // tvg-id becomes the guide id, and the stream URL carries the username and password in its
        // path.
        assertEquals("world.news", parsed.channels[0].epgChannelId)
        assertEquals("${server.baseUrl}/live/alice/secret/101.ts", parsed.channels[0].streamUrl)
        // Categories keep first-seen order with their counts: two News channels and one Sports
        // channel.
        assertEquals(listOf("News" to 2, "Sports" to 1), parsed.categories.map { it.name to it.channelCount })
    }

    @Test
    fun attributeRules() {
        // TVG-ID in capitals is still read, the empty tvg-logo and group-title become null, the
        // second URL has no #EXTINF, and the third entry's tvg-name differs from its comma text.
        val parsed = M3uParser.parse(
            """
            #EXTM3U x-tvg-url="http://g"
            #EXTINF:-1 TVG-ID="one" tvg-logo="" group-title="",Shown Name
            http://s/1
            #EXTVLCOPT:http-user-agent=x
            http://s/2
            #EXTINF:-1 tvg-name="Tagged" group-title="G",Comma Name
            http://s/3
            """.trimIndent()
        )
        val (first, second, third) = parsed.channels
        assertEquals(listOf("one", "Shown Name", null, null), listOf(first.id, first.name, first.logoUrl, first.categoryId))
        // A stream without #EXTINF gets generated values from its position: id m3u-2, name Channel
        // 2 and sortIndex 2.
        assertEquals(listOf("m3u-2", "Channel 2", 2), listOf(second.id, second.name, second.sortIndex))
        assertNull(second.epgChannelId)
        // tvg-name wins over the text after the comma.
        assertEquals(listOf("Tagged", "G"), listOf(third.name, third.categoryName))
        // The blank group adds no category, so G is the only one, with the group title unchanged
        // as its id.
        assertEquals(listOf("G"), parsed.categories.map { it.id })
    }

    @Test
    fun streamsSharingATvgIdKeepTheirOwnIds() {
        val parsed = M3uParser.parse(
            """
            #EXTM3U
            #EXTINF:-1 tvg-id="news",News HD
            http://s/1
            #EXTINF:-1 tvg-id="news",News SD
            http://s/2
            """.trimIndent()
        )
        // The second news stream gets the generated id m3u-2 so that ids stay unique, yet both
        // streams keep news as their guide id.
        assertEquals(listOf("news", "m3u-2"), parsed.channels.map { it.id })
        assertEquals(listOf("news", "news"), parsed.channels.map { it.epgChannelId })
    }
}
