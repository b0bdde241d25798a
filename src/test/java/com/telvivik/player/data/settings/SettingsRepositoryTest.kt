/*
 * Checks SettingsRepository and UiStateRepository against the DataStore files reached from the
 * application context, which every repository built on that context shares. Each setter writes its
 * own value, and settingsFlow rebuilds a whole AppSettings from the store, with network options
 * nested in a NetworkProfile. Null or blank values remove their key, so the flow reads them back
 * as null. The UI state repository is checked for values that outlive the instance that wrote
 * them, and for null clearing a value.
 */
package com.telvivik.player.data.settings

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.model.AppSettings
import app.model.DnsProvider
import app.model.HomeScreenPrefs
import app.model.NetworkProfile
import app.model.ProxyConfig
import app.model.ProxyType
import app.model.Quality
import app.model.ScaleMode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** I1 (one store read as AppSettings, one setter per setting) and I15's remembered UI state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun settersWriteTheStoreTheFlowReadsBack() = runBlocking {
        // Clears the store so the first read gives the defaults, whatever earlier tests wrote.
        context.dataStore.edit { it.clear() }
        val repo = SettingsRepository(context)
        assertEquals(AppSettings(), repo.settingsFlow.first())

        repo.setOnboarded()
        repo.setActivePlaylist(7L)
        repo.setHardwareDecoding(false)
        repo.setQuality(Quality.HIGH)
        repo.setAspectRatio(ScaleMode.FILL)
        repo.setPreferredAudioLang("de")
        repo.setParentalEnabled(true)
        // The hash string is stored exactly as given, as the expected copy below shows.
        repo.setParentalPinHash("03ac674216f3e15c761ee1a5e255f067953623c8b388b4459e13f978d7c846f4")
        repo.setEpgRefreshHours(6)
        repo.setCustomAccent(0xFF112233L)
        repo.setHomeScreenPrefs(HomeScreenPrefs(false, true, false, true, true, false, true, false))
        repo.setDnsProvider(DnsProvider.QUAD9)
        repo.setProxy(ProxyConfig(ProxyType.SOCKS5, "10.0.0.2", 1080, "user", "secret"))
        repo.setExcludeMediaFromProxy(false)
        repo.setRetryCount(5)

        // Starts from the defaults, so any setting not set above must still read back at its
        // default.
        val expected = AppSettings().copy(
            onboarded = true, activePlaylistId = 7L, hardwareDecoding = false, bufferProfile = Quality.HIGH,
            aspectRatio = ScaleMode.FILL, preferredAudioLang = "de", parentalEnabled = true,
            parentalPinHash = "03ac674216f3e15c761ee1a5e255f067953623c8b388b4459e13f978d7c846f4",
            epgRefreshHours = 6, customAccentArgb = 0xFF112233L,
            homeScreen = HomeScreenPrefs(false, true, false, true, true, false, true, false),
            network = NetworkProfile(
                dnsProvider = DnsProvider.QUAD9,
                proxy = ProxyConfig(ProxyType.SOCKS5, "10.0.0.2", 1080, "user", "secret"),
                excludeMediaFromProxy = false, retryCount = 5,
            ),
        )
        // One read returns all fifteen writes at once.
        assertEquals(expected, repo.settingsFlow.first())
    }

    @Test
    fun clearingSettersRemoveTheirKeys() = runBlocking {
        // No clear here; each key this test checks is written before it is read.
        val repo = SettingsRepository(context)
        repo.setParentalPinHash("abc")
        repo.setPreferredSubtitleLang("pt")
        // The surrounding spaces are trimmed before storing, as the assertion below checks.
        repo.setCustomDohUrl("  https://doh.example/dns-query ")
        repo.setProxy(ProxyConfig(ProxyType.HTTP, "proxy", 3128, "u", "p"))
        assertEquals("https://doh.example/dns-query", repo.settingsFlow.first().network.customDohUrl)

        // Null clears the key rather than storing an empty value.
        repo.setParentalPinHash(null)
        repo.setPreferredSubtitleLang(null)
        // A whitespace-only URL also removes the stored URL.
        repo.setCustomDohUrl(" ")
        repo.setProxy(ProxyConfig(ProxyType.HTTP, "proxy", 3128, " ", null))
        val s = repo.settingsFlow.first()
        assertNull(s.parentalPinHash)
        assertNull(s.preferredSubtitleLang)
        assertNull(s.network.customDohUrl)
        // The proxy keeps its type, host and port, while the blank username and the null password
        // both read back as null.
        assertEquals(ProxyConfig(ProxyType.HTTP, "proxy", 3128, null, null), s.network.proxy)
    }

    @Test
    fun uiStateOutlivesTheRepositoryAndNullForgets() = runBlocking {
        // Two repositories on one context read the same store, so the second sees what the first
        // wrote.
        val first = UiStateRepository(context)
        first.setLiveCategoryId("news")
        first.setRecallPrevUid("ch-42")
        first.setLastScreen("guide")
        val again = UiStateRepository(context)
        assertEquals("news", again.liveCategoryId.first())
        assertEquals("ch-42", again.recallPrevUid.first())
        assertEquals("guide", again.lastScreen.first())

        again.setLiveCategoryId(null)
        // Clearing through one instance is visible through the other.
        assertNull(first.liveCategoryId.first())
    }
}
