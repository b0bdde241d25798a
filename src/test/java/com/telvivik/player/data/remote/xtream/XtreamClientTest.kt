/*
 * Runs the Xtream client classes against a local IPTV provider server loaded from a JSON data
 * file. It covers account classification by XtreamAccountChecker, catalogue and info calls through
 * the service from ServiceFactory, stream and guide URLs built by EpgUrlBuilder, and
 * XtreamApiService.parseXtreamUrl. Account checks log in, take the returned user info and classify
 * it against a fixed now. URL checks send real GET requests through OkHttp and expect status 200.
 * One case copies the data to a temporary directory, adds an account whose login has reserved
 * characters and starts a second server on it.
 */
package com.telvivik.player.data.remote.xtream

import app.model.AccountStatus
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import stubs.iptv.IptvProviderServer

/** B2, B6, F2, G2: the Xtream client against the stand-in provider. */
class XtreamClientTest {
    private val server = IptvProviderServer(File("stubs/servers/iptv/data/provider.json")).startServer()
    private val okHttp = OkHttpClient()
    private val factory = ServiceFactory(okHttp, Json { ignoreUnknownKeys = true })
    /**
     * The current time in epoch seconds, the unit the checker compares expiry against.
     */
    private val now = System.currentTimeMillis() / 1000

    @After fun stop() = server.stop()

    /**
     * Authenticates with the given login and classifies the returned user info at now.
     */
    private fun status(user: String, pass: String) = runBlocking {
        XtreamAccountChecker.checkAccount(factory.create(server.baseUrl).authenticate(user, pass).userInfo, now).status
    }

    @Test
    fun loginsClassifyTheAccount() {
        // The accepted login yields full account info, not just a status: the expiry in epoch
        // seconds and the connection limit from the provider data.
        val info = runBlocking { XtreamAccountChecker.checkAccount(factory.create(server.baseUrl).login("alice", "secret").userInfo, now) }
        assertEquals(AccountStatus.ACTIVE, info.status)
        assertEquals(4102444800L, info.expiresAtEpochSec)
        assertEquals(2, info.maxConnections)
        assertEquals(AccountStatus.EXPIRED, status("bob", "old"))
        assertEquals(AccountStatus.BANNED, status("carol", "gone"))
        // A wrong password comes back as INVALID_CREDENTIALS, not as an exception from the call.
        assertEquals(AccountStatus.INVALID_CREDENTIALS, status("alice", "wrong"))
    }

    @Test
    fun catalogueInfoAndStreams() = runBlocking {
        val api = factory.createService(server.baseUrl + "/")
        assertEquals(listOf("News", "Sports"), api.getLiveCategories("alice", "secret").map { it.categoryName })
        // Filtering by category 1 returns only that category's two live streams, in provider
        // order.
        val news = api.getLiveStreams("alice", "secret", categoryId = "1")
        assertEquals(listOf(101, 102), news.map { it.streamId })
        assertEquals("world.news", news[0].epgChannelId)
        assertEquals("mkv", api.getVodStreams("alice", "secret").first().containerExtension)
        assertEquals(700, api.getSeries("alice", "secret", categoryId = "20").single().seriesId)

        // VOD info arrives as raw JSON to be read by key, while series info is parsed, with
        // episodes grouped under string keys.
        val vod = api.vodInfo("alice", "secret", "5001", "get_vod_info")
        assertEquals("A lighthouse keeper finds a boat.", (vod["info"] as JsonObject)["plot"]!!.jsonPrimitive.content)
        val series = api.request("alice", "secret", "700", "get_series_info")
        assertEquals(listOf("7001", "7002"), series.episodes["1"]!!.map { it.id })
        assertEquals(2700L, series.episodes["1"]!![0].info!!.durationSecs)

        // The built URLs reach the provider's live, movie and guide endpoints.
        val urls = EpgUrlBuilder(server.baseUrl + "/", "alice", "secret")
        // A 200 from each URL checks the path layout as well as how the login is placed in it.
        for (url in listOf(urls.buildStreamUrl("101", "ts"), urls.vodUrl("5001", "mkv"), urls.seriesUrl("7002", "mkv"), urls.primaryUrl())) {
            assertEquals(url, 200, okHttp.newCall(Request.Builder().url(url).build()).execute().use { it.code })
        }
        // The same stream URL with an expired login is refused with 403, so each 200 above depends
        // on an accepted account.
        assertEquals(403, okHttp.newCall(Request.Builder().url(EpgUrlBuilder(server.baseUrl, "bob", "old").buildStreamUrl("101", "ts")).build()).execute().use { it.code })
    }

    @Test
    fun loginWithReservedCharactersReachesTheProviderWhole() {
        val dir = kotlin.io.path.createTempDirectory("provider").toFile()
        File("stubs/servers/iptv/data").copyRecursively(dir)
        val data = File(dir, "provider.json")
        // Puts a new first account whose username contains a space and whose password contains &,
        // space, # and +, all of which change a URL's meaning if inserted raw.
        data.writeText(data.readText().replaceFirst("\"accounts\": [",
            "\"accounts\": [{\"username\": \"d ve\", \"password\": \"p&ss #1+\", \"status\": \"Active\", \"exp_date\": \"4102444800\"},"))
        // A second server on the edited data; the class-level server keeps the original file.
        val provider = IptvProviderServer(data).startServer()
        try {
            val urls = EpgUrlBuilder(provider.baseUrl, "d ve", "p&ss #1+")
            // A 200 from each built URL shows that the login reached the provider intact after
            // encoding.
            for (url in listOf(urls.buildUrl("get_live_categories"), urls.buildStreamUrl("101", "ts"), urls.vodUrl("5001", "mkv"), urls.primaryUrl())) {
                assertEquals(url, 200, okHttp.newCall(Request.Builder().url(url).build()).execute().use { it.code })
            }
        } finally {
            // Stopped and cleaned up in finally so a failed request does not leave the extra
            // server running.
            provider.stop()
            dir.deleteRecursively()
        }
    }

    @Test
    fun accountStatesFromUserInfo() {
        // Decodes user info from JSON; a null status or expiry becomes a JSON null rather than a
        // quoted string.
        fun info(status: String?, exp: String? = null, auth: String = "1") =
            Json.decodeFromString(XtreamUserInfo.serializer(), """{"auth":$auth,"status":${status?.let { "\"$it\"" }},"exp_date":${exp?.let { "\"$it\"" }}}""")
        // An expiry one second in the past counts as expired even though the status reads Active.
        assertEquals(AccountStatus.EXPIRED, XtreamAccountChecker.checkStatus(info("Active", exp = "${now - 1}"), now).status)
        // With no expiry at all, an Active account stays ACTIVE.
        assertEquals(AccountStatus.ACTIVE, XtreamAccountChecker.checkStatus(info("Active"), now).status)
        assertEquals(AccountStatus.DISABLED, XtreamAccountChecker.toAccountInfo(info("Disabled"), now).status)
        // A status the checker does not recognise maps to UNKNOWN.
        assertEquals(AccountStatus.UNKNOWN, XtreamAccountChecker.checkAccess(info("Paused"), now).status)
        // auth 0 means invalid credentials even with no status, and a missing user info object is
        // classified the same way.
        assertEquals(AccountStatus.INVALID_CREDENTIALS, XtreamAccountChecker.checkAccount(info(null, auth = "0"), now).status)
        assertEquals(AccountStatus.INVALID_CREDENTIALS, XtreamAccountChecker.checkAccount(null, now).status)
    }

    @Test
    fun xtreamAccountReadFromAPlaylistUrl() {
        // Trims the input, keeps scheme, host and port as the base, and URL-decodes the username
        // and password from the query.
        assertEquals(Triple("http://tv.example:8080", "u 1", "p&2"),
            XtreamApiService.parseXtreamUrl(" http://tv.example:8080/get.php?username=u%201&password=p%262&type=m3u_plus "))
        // Returns null whenever the username or the password parameter is missing, as in both URLs
        // here.
        assertNull(XtreamApiService.parseXtreamUrl("http://tv.example/list.m3u"))
        assertNull(XtreamApiService.parseXtreamUrl("http://tv.example/get.php?username=u"))
    }
}
