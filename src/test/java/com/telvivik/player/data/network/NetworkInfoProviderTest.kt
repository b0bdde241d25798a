/*
 * Checks the status that NetworkInfoProvider reads from Android's ConnectivityManager, using
 * Robolectric shadows to give the active network chosen transports and capabilities. Each test
 * sets the capabilities, builds a new provider and compares its networkInfo with an expected
 * NetworkStatus.
 */
package com.telvivik.player.data.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** I17: the network status that the Network settings section shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetworkInfoProviderTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val manager = context.getSystemService(ConnectivityManager::class.java)!!

    /**
     * Every network gets NET_CAPABILITY_INTERNET, VALIDATED is added only when asked for, and the
     * capabilities are attached to whichever network is active at that moment.
     */
    private fun setActive(vararg transports: Int, validated: Boolean) {
        val caps = ShadowNetworkCapabilities.newInstance()
        transports.forEach { shadowOf(caps).addTransportType(it) }
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        if (validated) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, caps)
    }

    @Test
    fun reportsTransportVpnAndValidation() {
        setActive(NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.TRANSPORT_VPN, validated = true)
        // Wi-Fi plus VPN, validated, gives the Wi-Fi label and both of the other flags true.
        assertEquals(NetworkStatus(true, true, "Wi-Fi", true), NetworkInfoProvider(context).networkInfo)
    }

    @Test
    fun ethernetWinsOverWifiAndUnvalidatedIsSaid() {
        // With both Ethernet and Wi-Fi transports the label is Ethernet, and with no VPN and no
        // validation those two flags are false.
        setActive(NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.TRANSPORT_ETHERNET, validated = false)
        assertEquals(NetworkStatus(true, false, "Ethernet", false), NetworkInfoProvider(context).networkInfo)
    }

    @Test
    fun noActiveNetworkIsUnknownAndOffline() {
        // Both calls are needed so that neither an active default network nor any network info
        // remains, which makes every flag false and the label Unknown.
        shadowOf(manager).setDefaultNetworkActive(false)
        shadowOf(manager).setActiveNetworkInfo(null)
        assertEquals(NetworkStatus(false, false, "Unknown", false), NetworkInfoProvider(context).networkInfo)
    }
}
