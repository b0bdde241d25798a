/*
 * Runs a LAN HTTP pairing server so a phone can open a QR-coded URL and submit playlist
 * credentials to this device. startServer picks a site-local IPv4 address, makes a random token,
 * starts a PairingHandler on the first port that binds, publishes the login URL in the state flow,
 * then counts down ten minutes. The handler calls back into onPhoneViewing and onSubmit. onSubmit
 * validates before answering the phone, then saves, enables and connects a valid playlist in a
 * coroutine. The generation counter, bumped by both startServer and stopServer, stops stale
 * countdowns.
 */
package app.pairing

import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.Playlist
import app.model.PlaylistSource
import com.telvivik.player.data.playlist.PlaylistFetcher
import com.telvivik.player.data.playlist.PlaylistViewModel
import com.telvivik.player.data.playlist.InvalidResult
import com.telvivik.player.data.playlist.ValidStatus
import com.telvivik.player.data.playlist.validateM3uUrl
import app.paging.PairingSession
import app.repository.PlaylistRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import java.net.Inet4Address
import java.net.NetworkInterface
import java.security.SecureRandom
import java.util.Collections
import javax.inject.Inject

@HiltViewModel
class QrSetupViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val repository: PlaylistRepository,
    private val fetcher: PlaylistFetcher,
    private val selector: PlaylistViewModel,
) : ViewModel() {

    /**
     * Single source of UI state. startServer replaces it wholesale, while the callbacks and the
     * countdown copy it and change only some fields.
     */
    private val _state = MutableStateFlow(QrLoginUi())
    val state = _state.asStateFlow()

    /**
     * Null until a handler starts, and reset to null by stopServer.
     */
    private var server: PairingHandler? = null
    // Random per-server-session token appended to the URL.
    // Generated when the server starts.
    private var token: String = ""

    /**
     * runCatching absorbs a throwing settings lookup, and a null or blank name falls back to
     * Build.MODEL, then to the fixed label.
     */
    private val deviceName: String = runCatching {
        Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME)
    }.getOrNull()?.takeIf { it.isNotBlank() }
        ?: Build.MODEL
        ?: "Android TV"

    /**
     * Each countdown keeps the value it was launched with and stops once the value has moved on.
     */
    private var generation = 0

    /**
     * The server starts as soon as the view model is created, so the first state emitted may
     * already be NO_NETWORK.
     */
    init { startServer() }

    // Validate a submission against the credentials and URL typed on the
    // phone: the Xtream account probe (server + user/pass) or the M3U URL
    // probe. Returns ok=false with the failure message when validation fails.
    private suspend fun validateSubmission(p: QrSubmission): QrValidation {
        val result = if (p.kind == "xtream") {
            fetcher.fetchPlaylist(p.server, p.username, p.password)
        } else {
            withContext(Dispatchers.IO) { fetcher.validateM3uUrl(p.server) }
        }
        // Any result that is not ValidStatus is cast to InvalidResult to get its message.
        return when (result) {
            is ValidStatus -> QrValidation()
            else -> QrValidation(ok = false, error = (result as InvalidResult).message)
        }
    }

    // Build + start the HTTP server bound to the local LAN interface.
    // We filter to site-local addresses (10.x, 172.16-31.x, 192.168.x)
    // and a non-loopback interface, preferring wlan / eth interfaces;
    // the phone needs that address to reach us.
    fun startServer() {
        // Stops any running server first, so only one handler is ever held and the previous
        // countdown is invalidated.
        stopServer()
        // A set system property overrides interface discovery. Any exception while enumerating
        // interfaces counts as no address.
        val ip = System.getProperty("telvivik.pairing.host") ?: runCatching {
            Collections.list(NetworkInterface.getNetworkInterfaces())
                .filter { it.isUp && !it.isLoopback && !it.isVirtual }
                .flatMap { iface ->
                    Collections.list(iface.inetAddresses).map { iface.name to it }
                }
                .filter { (_, addr) -> addr is Inet4Address && addr.isSiteLocalAddress }
                .let { candidates ->
                    candidates.firstOrNull { (name, _) -> name.startsWith("wlan") || name.startsWith("eth") }
                        ?: candidates.firstOrNull()
                }
                ?.second?.hostAddress
        }.getOrNull()

        if (ip == null) {
            _state.value = QrLoginUi(
                state = LoginStatus.NO_NETWORK,
                deviceName = deviceName,
            )
            return
        }

        val tokenBytes = ByteArray(16)
        SecureRandom().nextBytes(tokenBytes)
        // Each byte becomes two lowercase hex digits, so 16 bytes give a 32-character token. For
        // example, byte 0x0a becomes "0a".
        token = tokenBytes.joinToString("") { "%02x".format(it) }

        val candidatePorts = intArrayOf(8080, 8088, 8181, 0) // 0 = OS-assigned
        // Tries the ports in order and keeps the first handler whose start() does not throw. For
        // example, if 8080 is taken, 8088 is tried next.
        val handler = candidatePorts.asIterable().firstNotNullOfOrNull { port ->
            PairingHandler(
                hostname = ip,
                port = port,
                token = token,
                pairingSession = PairingSession(::onPhoneViewing),
                submitAction = ::onSubmit,
            ).takeIf { candidate ->
                try { candidate.start(); true } catch (_: Throwable) { false }
            }
        } ?: run {
            // Every port failed to bind, so no QR code can be shown. The IP is kept so the UI can
            // display it.
            _state.value = QrLoginUi(
                state = LoginStatus.NO_NETWORK,
                ip = ip,
                deviceName = deviceName,
            )
            return
        }
        server = handler
        // Read after start, so with port 0 this is the real port the OS chose.
        val boundPort = handler.listeningPort
        val url = "http://$ip:$boundPort/login?token=$token"
        _state.value = QrLoginUi(
            state = LoginStatus.READY,
            url = url,
            ip = ip,
            port = boundPort,
            deviceName = deviceName,
            secondsLeft = 600,
        )
        // 10-minute expiry.
        val myGen = ++generation
        viewModelScope.launch {
            var left = 600
            while (left > 0) {
                delay(1000)
                // A stop or restart during the delay ends this loop within one tick.
                if (myGen != generation) return@launch
                left -= 1
                // secondsLeft only changes while READY, so VIEWING or RECEIVING freeze the visible
                // countdown while the timer keeps running.
                _state.update { cur ->
                    if (cur.state == LoginStatus.READY) cur.copy(secondsLeft = left) else cur
                }
            }
            // Expiry applies only to a still-current, still-READY session. In any other state, the
            // server keeps running after the ten minutes.
            if (myGen == generation) {
                val now = _state.updateAndGet { cur ->
                    if (cur.state != LoginStatus.READY) cur else cur.copy(
                        state = LoginStatus.EXPIRED,
                        error = "This QR code expired. Tap to generate a new one.",
                    )
                }
                if (now.state == LoginStatus.EXPIRED) stopServer()
            }
        }
    }

    /**
     * Callback handed to PairingSession. It moves the UI to VIEWING unless it is AWAITING, and may
     * overwrite READY or RECEIVING.
     */
    private fun onPhoneViewing() {
        _state.update { cur ->
            if (cur.state != LoginStatus.AWAITING) cur.copy(state = LoginStatus.VIEWING) else cur
        }
    }

    private fun onSubmit(p: QrSubmission): QrValidation {
        // Validate first so the phone gets the outcome of its submission;
        // only a valid playlist is saved, inside a coroutine.
        val validation = runBlocking { validateSubmission(p) }
        // A failed validation leaves the UI state untouched.
        if (!validation.ok) return validation
        _state.value = _state.value.copy(state = LoginStatus.RECEIVING)
        viewModelScope.launch {
            runCatching { addPlaylist(p) }
                .onSuccess {
                    _state.value = _state.value.copy(state = LoginStatus.SUCCESS)
                }
                .onFailure {
                    // Leave the dialog open in AWAITING state so the
                    // user can re-fill.
                    _state.value = _state.value.copy(state = LoginStatus.AWAITING)
                }
        }
        return validation
    }

    /**
     * The three repository steps must run in this order, because enabling and connecting need the
     * id returned by savePlaylist.
     */
    internal suspend fun addPlaylist(p: QrSubmission) {
        val playlist = if (p.kind == "xtream") Playlist(
            name = p.name.ifBlank { "My IPTV" },
            type = PlaylistSource.XTREAM,
            url = p.server.trim().let {
                // Scheme-less hosts get an http:// prefix.
                when {
                    it.isEmpty() -> it
                    !it.startsWith("http://", true) && !it.startsWith("https://", true) ->
                        "http://$it".trimEnd('/')
                    else -> it.trimEnd('/')
                }
            },
            username = p.username,
            password = p.password,
        )
        else Playlist(
            name = p.name.ifBlank { "My Playlist" },
            type = PlaylistSource.M3U_URL,
            url = p.server.trim(),
            epgUrl = p.epgUrl.ifBlank { null },
        )
        val id = repository.savePlaylist(playlist)
        repository.setPlaylistEnabled(id, true)
        selector.connect(id)
    }

    override fun onCleared() { stopServer() }
    /**
     * Bumping generation first makes any running countdown exit on its next tick. Errors from
     * stop() are swallowed, so the server and token are always cleared.
     */
    fun stopServer() {
        generation++
        runCatching { server?.stop() }
        server = null
        // Cleared so a restarted server always gets a fresh token.
        token = ""
    }
}
