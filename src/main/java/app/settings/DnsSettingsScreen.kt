/*
 * Builds the TV settings page for in-app DNS, proxy, Tor, VPN status, connection diagnostics and
 * stream stability, along with the dialogs and row widgets it uses. DnsSettingsContent reads one
 * AppSettings snapshot and the view model's status flows, then opens editors by handing a
 * composable to onShowDialog. Each picker or dialog sends its result to a SettingsViewModel setter
 * and then calls onShowDialog(null) to close itself. Changes therefore come back as a new settings
 * value rather than being kept in this screen's state. The dialogs share SettingsSection for the
 * dimmed backdrop and rememberSettingsScope to put first focus on their first text field.
 */
package app.settings

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telvivik.player.data.network.HealthStatus
import app.model.AppSettings
import app.model.DnsProvider
import app.model.ProxyConfig
import app.model.ProxyType
import app.model.Quality
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import app.tv.ui.tvClickable

/** Option lists for the retry and buffer pickers. */
val retryAttemptOptions = listOf(1, 2, 3, 5, 10)

/**
 * Each pair holds the delay in milliseconds, which is the value the picker saves, and the label
 * shown for it. A stored delay that is not in this list falls back to a raw "N ms" label.
 */
val retryDelayOptions = listOf(
    500 to "0.5 seconds",
    1500 to "1.5 seconds",
    3000 to "3 seconds",
    5000 to "5 seconds",
)

/**
 * Pairs a Quality with the label shown in the buffer picker; only these three profiles are
 * offered.
 */
val bufferSizeOptions = listOf(
    Quality.LOW to "Low latency",
    Quality.NORMAL to "Balanced",
    Quality.HIGH to "Stable",
)

/**
 * Draws one diagnostic result: a colored dot, the check's name and detail, and a status word that
 * uses the same color as the dot.
 */
@Composable
fun ConnectionTestRow(name: String, detail: String, status: HealthStatus) {
    // As an expression this when must be exhaustive, so adding a HealthStatus entry forces a new
    // mapping here. SKIPPED shows a muted dash instead of a word.
    val (statusText, statusColor) = when (status) {
        HealthStatus.OK -> "Good" to Color(0xFF3DDC84)
        HealthStatus.WARN -> "Check" to ColorPalette.accentGold
        HealthStatus.FAIL -> "Failed" to ColorPalette.premiumRed
        HealthStatus.SKIPPED -> "—" to ColorPalette.textMuted
    }
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 26.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Status dot
        Box(
            modifier = Modifier
                .size(12.dp)
                .clip(CircleShape)
                .background(statusColor),
        )
        // Weight 1f gives the name and detail column all leftover width, which pushes the status
        // word to the right edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(name, color = ColorPalette.pureWhite, fontSize = 17.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.regular)
            Text(detail, color = ColorPalette.textMuted, fontSize = 14.sp, fontFamily = AppFonts.regular)
        }
        Text(statusText, color = statusColor, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.regular)
    }
}

/** Dimmed full-screen scrim that centers dialog content. */
@Composable
fun SettingsSection(content: @Composable () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x99000000)),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}

/**
 * Styled like a toggle but also used as a plain button: checked only selects the highlighted look,
 * and the dialogs pass true for Save so it stands out from Cancel.
 */
@Composable
fun SwitchSettingRow(
    title: String,
    checked: Boolean,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // Focus is tracked locally because the highlight depends on focus as well as on checked.
    var focused by remember { mutableStateOf(false) }
    // The gold fill shows when the row is checked or focused. The white border shows only on
    // focus, so a focused checked row still looks different from an unfocused one.
    Box(
        modifier = modifier
            .height(58.dp)
            .clip(RoundedCornerShape(14.dp))
            .onFocusChanged { focused = it.isFocused }
            .background(if (!checked && !focused) Color(0x14FFFFFF) else ColorPalette.accentGold)
            .border(1.dp, if (focused) ColorPalette.pureWhite else Color.Transparent, RoundedCornerShape(14.dp))
            .tvClickable(onClick, false),
        contentAlignment = Alignment.Center,
    ) {
        // The text switches to a dark color whenever the background is gold, which is exactly the
        // opposite of the background condition.
        Text(
            text = title,
            color = if (!checked && !focused) ColorPalette.pureWhite else Color(0xFF1A1206),
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFonts.regular,
        )
    }
}

/**
 * onShowDialog takes the composable to display, or null to close it. Every editor below follows
 * the same pattern: it calls the view model setter first and then passes null.
 */
@Composable
fun DnsSettingsContent(
    viewModel: SettingsViewModel,
    settings: AppSettings,
    onShowDialog: ((@Composable () -> Unit)?) -> Unit,
) {
    SettingsNote(
        "These settings apply only inside this app — your device's system DNS and any VPN are never changed. " +
        "Everything here is optional and off by default.",
    )

    // ---------------- DNS ----------------
    SettingsHeader("DNS")
    // A snapshot of the network settings for this composition. The dialog lambdas capture these
    // values, so a picker opens with the selection that was current when the row was clicked.
    val networkDns = settings.network
    SettingsValueRow(
        "DNS provider",
        "All options except System use encrypted DNS-over-HTTPS.",
        networkDns.dnsProvider.label,
        onClick = {
            onShowDialog {
                OptionPickerDialog(
                    title = "DNS provider",
                    options = DnsProvider.entries,
                    selected = networkDns.dnsProvider,
                    label = { it.label },
                    onSelect = {
                        viewModel.setDnsProvider(it)
                        onShowDialog(null)
                    },
                    onDismiss = { onShowDialog(null) },
                )
            }
        },
    )
    // The URL row appears only for the CUSTOM provider. The stored URL is not cleared when another
    // provider is picked, so it reappears if CUSTOM is chosen again.
    if (networkDns.dnsProvider == DnsProvider.CUSTOM) {
        // A null, empty or whitespace-only URL all show "Not set".
        val customUrl = networkDns.customDohUrl?.takeIf { !it.isBlank() } ?: "Not set"
        SettingsValueRow(
            "Custom DoH URL",
            "e.g. https://dns.example.com/dns-query",
            customUrl,
            onClick = {
                onShowDialog {
                    // A null URL opens the editor as an empty field, so the hint placeholder is
                    // visible.
                    DohUrlDialog(
                        hint = "https://dns.example.com/dns-query",
                        initialValue = networkDns.customDohUrl ?: "",
                        singleLine = true,
                        onSave = {
                            viewModel.setCustomDohUrl(it)
                            onShowDialog(null)
                        },
                        onDismiss = { onShowDialog(null) },
                    )
                }
            },
        )
    }
    SettingsNote("Changing DNS may improve connection stability, but it does not guarantee faster streaming.")
    SettingsDivider()

    // ---------------- Proxy ----------------
    SettingsHeader("Proxy")
    // TOR is left out of this picker. It is set only through the Tor rows below, which is why the
    // Tor status row checks p.type separately.
    val proxyTypes = listOf(ProxyType.DISABLED, ProxyType.HTTP, ProxyType.SOCKS5)
    val p = networkDns.proxy
    SettingsValueRow(
        "Proxy type",
        value = p.type.label,
        onClick = {
            onShowDialog {
                OptionPickerDialog(
                    title = "Proxy type",
                    options = proxyTypes,
                    selected = p.type,
                    label = { it.label },
                    onSelect = {
                        viewModel.setProxyType(it)
                        onShowDialog(null)
                    },
                    onDismiss = { onShowDialog(null) },
                )
            }
        },
    )
    // The server and media rows are hidden while the proxy is disabled. The entered server is kept
    // in p, so it is not lost.
    if (p.type != ProxyType.DISABLED) {
        val hostDisplay = if (!p.host.isBlank()) "${p.host}:${p.port}" else "Not set — open to configure"
        SettingsActionRow(
            "Proxy server",
            hostDisplay,
            onClick = {
                onShowDialog {
                    ProxyServerDialog(
                        proxy = p,
                        onSave = {
                            viewModel.setProxy(it)
                            onShowDialog(null)
                        },
                        onDismiss = { onShowDialog(null) },
                    )
                }
            },
        )
        // The stored flag is inverted: the switch shows on when media is not excluded. Toggling it
        // on saves excludeMediaFromProxy as false.
        SettingsSwitchRow(
            "Send media streams through proxy",
            "Off by default — live/VOD streams often fail through a proxy.",
            !networkDns.excludeMediaFromProxy,
            onCheckedChange = { checked -> viewModel.setExcludeMediaFromProxy(!checked) },
        )
    }
    SettingsNote(
        "The proxy applies to the app's data (playlist, EPG, metadata, images). Only proxies you enter are used " +
        "— the app never ships or discovers proxy servers, and your credentials are stored privately and never logged.",
    )
    SettingsDivider()

    // ---------------- Orbot / Tor ----------------
    SettingsHeader("Orbot / Tor (advanced)")
    TorWarning()
    // Tor counts as active only while the proxy type is TOR. The status row then shows whatever
    // host and port that config holds.
    val torActive = p.type == ProxyType.TOR
    SettingsInfoRow("Tor status", if (torActive) "Active · ${p.host}:${p.port}" else "Not in use")
    SettingsActionRow("Use Tor (127.0.0.1:9050)", "Standard Tor daemon SOCKS port", onClick = { viewModel.useTor() })
    SettingsActionRow("Use Orbot (127.0.0.1:9150)", "Orbot app SOCKS port", onClick = { viewModel.useOrbot() })
    if (torActive) {
        SettingsButtonRow("Turn off Tor", "Return to a direct connection", onClick = { viewModel.disableTor() })
    }
    SettingsDivider()

    // ---------------- VPN status ----------------
    SettingsHeader("VPN status")
    // Stays null until the first status arrives, which the "Checking…" row below covers.
    val status by viewModel.networkStatus.collectAsState()
    val context: Context = LocalContext.current
    // The Unit key runs this once each time the section enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.refreshNetworkStatus()
    }
    // Copied to a local val because a delegated property cannot be smart-cast after the null
    // check.
    val statusData = status
    if (statusData == null) {
        SettingsInfoRow("Status", "Checking…")
    } else {
        SettingsInfoRow("VPN", if (statusData.isVpnActive) "VPN detected" else "No VPN detected")
        SettingsInfoRow("Network type", statusData.transport)
        // Validated takes precedence over online, so a validated network always reads "Connected &
        // verified".
        SettingsInfoRow("Internet", if (statusData.isValidated) "Connected & verified" else if (statusData.isOnline) "Connected" else "Offline")
    }
    // NEW_TASK is added so startActivity also works when the composition's context is not an
    // Activity.
    SettingsActionRow(
        "Open Android network settings",
        "Manage Wi-Fi, Ethernet and VPN on this device",
        onClick = {
            context.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        },
    )
    SettingsNote("This app does not include its own VPN. To route your whole device through a VPN, install and connect an external VPN app; its status appears above.")
    SettingsDivider()

    // ---------------- Connection test ----------------
    SettingsHeader("Connection test")
    // Holds the list of test results; each entry supplies the name, detail and status for one
    // ConnectionTestRow.
    val results by viewModel.loadingFlow.collectAsState()
    val running by viewModel.isBusyFlow.collectAsState()
    // Only the title changes while a test runs; the row stays clickable.
    val testTitle = if (running) "Running diagnostics…" else "Run connection test"
    SettingsActionRow(testTitle, "Checks internet, DNS, your provider, and a sample stream.", onClick = { viewModel.runConnectionTest() })
    // Results are drawn in list order. An empty list draws no rows, so the section shows only the
    // action row until a test reports back.
    for (r in results) {
        ConnectionTestRow(r.name, r.detail, r.status)
    }
    if (running) {
        // A placeholder row shown under the finished results while the test runs. It uses SKIPPED
        // to get the neutral dash styling.
        ConnectionTestRow("Working…", "Contacting servers", HealthStatus.SKIPPED)
    }
    SettingsDivider()

    // ---------------- Stability ----------------
    SettingsHeader("Stream stability")
    SettingsSwitchRow(
        "Auto-retry failed streams",
        "Reconnect automatically when a stream errors.",
        networkDns.autoRetry,
        onCheckedChange = { viewModel.setAutoRetry(it) },
    )
    // The count and delay rows are hidden when auto-retry is off, but their stored values stay
    // unchanged.
    if (networkDns.autoRetry) {
        SettingsValueRow(
            "Retry attempts",
            value = networkDns.retryCount.toString(),
            onClick = {
                onShowDialog {
                    OptionPickerDialog(
                        title = "Retry attempts",
                        options = retryAttemptOptions,
                        selected = networkDns.retryCount,
                        label = { it.toString() },
                        onSelect = {
                            viewModel.setRetryCount(it)
                            onShowDialog(null)
                        },
                        onDismiss = { onShowDialog(null) },
                    )
                }
            },
        )
        // A delay of 1500 finds its pair and shows "1.5 seconds". A stored 2000 has no pair and
        // shows "2000 ms".
        val delayLabel = retryDelayOptions.firstOrNull { it.first == networkDns.retryDelayMs }
            ?.second ?: "${networkDns.retryDelayMs} ms"
        SettingsValueRow(
            "Retry delay",
            value = delayLabel,
            onClick = {
                onShowDialog {
                    // The picker works on the raw millisecond values. Its label lambda repeats the
                    // same lookup and fallback as delayLabel, so the row and the dialog always
                    // agree.
                    OptionPickerDialog(
                        title = "Retry delay",
                        options = retryDelayOptions.map { it.first },
                        selected = networkDns.retryDelayMs,
                        label = { ms -> retryDelayOptions.firstOrNull { it.first == ms }?.second ?: "$ms ms" },
                        onSelect = {
                            viewModel.setRetryDelay(it)
                            onShowDialog(null)
                        },
                        onDismiss = { onShowDialog(null) },
                    )
                }
            },
        )
    }
    SettingsSwitchRow(
        "Reconnect on stream drop",
        "Re-attach to the live edge if the feed drops.",
        networkDns.reconnectOnDrop,
        onCheckedChange = { viewModel.setReconnectOnDrop(it) },
    )
    // A profile found in bufferSizeOptions shows its friendly label. Any other Quality falls back
    // to its enum name.
    val bufferLabel = bufferSizeOptions.firstOrNull { it.first == settings.bufferProfile }
        ?.second ?: settings.bufferProfile.name
    SettingsValueRow(
        "Buffer size",
        "Low = quicker start, Stable = fewer stalls.",
        bufferLabel,
        onClick = {
            onShowDialog {
                // Only LOW, NORMAL and HIGH can be chosen here, even if the stored profile is some
                // other value.
                OptionPickerDialog(
                    title = "Buffer size",
                    options = bufferSizeOptions.map { it.first },
                    selected = settings.bufferProfile,
                    label = { q -> bufferSizeOptions.firstOrNull { it.first == q }?.second ?: q.name },
                    onSelect = {
                        viewModel.setBufferProfile(it)
                        onShowDialog(null)
                    },
                    onDismiss = { onShowDialog(null) },
                )
            }
        },
    )
    SettingsSwitchRow(
        "Low-RAM network mode",
        "Force small buffers on weak networks and low-memory boxes.",
        networkDns.lowRamNetwork,
        onCheckedChange = { viewModel.setLowRamNetwork(it) },
    )
    SettingsSwitchRow(
        "Disable metadata prefetch on weak networks",
        "Stop background poster/IMDb downloads to save bandwidth.",
        networkDns.disableMetadataPrefetch,
        onCheckedChange = { viewModel.setDisableMetadataPrefetch(it) },
    )
}

/**
 * Muted explanatory text indented 26dp, matching the horizontal padding of the rows around it.
 */
@Composable fun SettingsNote(text: String) {
    Text(
        text = text,
        color = ColorPalette.textMuted,
        fontFamily = AppFonts.regular,
        fontSize = 14.sp,
        lineHeight = 21.sp,
        modifier = Modifier.padding(horizontal = 26.dp, vertical = 12.dp),
    )
}

/**
 * Gold section title. The dialogs also reuse it as their heading, so changing its padding affects
 * them too.
 */
@Composable fun SettingsHeader(text: String) {
    Text(
        text = text,
        color = ColorPalette.accentGold,
        fontFamily = AppFonts.label,
        fontWeight = FontWeight.SemiBold,
        fontSize = 21.sp,
        modifier = Modifier.padding(start = 26.dp, top = 22.dp, bottom = 4.dp),
    )
}

/**
 * Edits host, port and credentials in local state and builds a new ProxyConfig only when Save is
 * pressed. Cancel discards the edits.
 */
@Composable
fun ProxyServerDialog(
    proxy: ProxyConfig,
    onSave: (ProxyConfig) -> Unit,
    onDismiss: () -> Unit,
) {
    // The fields are seeded once from proxy. remember has no key, so a new proxy passed in while
    // the dialog is open does not reset what was typed.
    var host by remember { mutableStateOf(proxy.host) }
    // A port of zero or less opens as an empty field rather than "0".
    var port by remember { mutableStateOf(if (proxy.port > 0) proxy.port.toString() else "") }
    var username by remember { mutableStateOf(proxy.username ?: "") }
    var password by remember { mutableStateOf(proxy.password ?: "") }
    val focusRequester = rememberSettingsScope()
    SettingsSection {
        Column(
            modifier = Modifier.width(560.dp).padding(26.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            SettingsHeader("Proxy server")
            OutlinedTextField(
                value = host,
                onValueChange = { host = it },
                modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                label = { Text("Host") },
                singleLine = true,
            )
            OutlinedTextField(
                value = port,
                onValueChange = { port = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Port") },
                singleLine = true,
            )
            OutlinedTextField(
                value = username,
                onValueChange = { username = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Username") },
                singleLine = true,
            )
            OutlinedTextField(
                value = password,
                onValueChange = { password = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Password") },
                singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
            )
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Save keeps the other ProxyConfig fields through copy. For example, a port typed
                // as " 8080 " saves as 8080, and "abc" or an empty field saves as 0. Blank
                // username and password are saved as null.
                SwitchSettingRow("Save", true, Modifier.weight(1f)) {
                    onSave(
                        proxy.copy(
                            host = host.trim(),
                            port = port.trim().toIntOrNull() ?: 0,
                            username = username.ifBlank { null },
                            password = password.ifBlank { null },
                        ),
                    )
                }
                // Cancel only dismisses, so nothing typed reaches the view model.
                SwitchSettingRow("Cancel", false, Modifier.weight(1f), onDismiss)
            }
        }
    }
}

/**
 * A single text field for the custom DoH URL. Save passes the trimmed text, which may be empty; no
 * format is checked here.
 */
@Composable
fun DohUrlDialog(
    hint: String,
    initialValue: String,
    singleLine: Boolean,
    onSave: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    var text by remember { mutableStateOf(initialValue) }
    val focusRequester = rememberSettingsScope()
    SettingsSection {
        Column(
            modifier = Modifier.width(560.dp).padding(26.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            SettingsHeader("Custom DoH URL")
            OutlinedTextField(
                value = text,
                onValueChange = { text = it },
                modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                placeholder = { Text(hint) },
                singleLine = singleLine,
            )
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Only surrounding whitespace is trimmed. A blank field saves an empty string,
                // which the URL row then shows as "Not set".
                SwitchSettingRow("Save", true, Modifier.weight(1f)) { onSave(text.trim()) }
                SwitchSettingRow("Cancel", false, Modifier.weight(1f), onDismiss)
            }
        }
    }
}

/**
 * A fixed warning card shown above the Tor options; it holds no state and has no actions.
 */
@Composable
fun TorWarning() {
    Box(
        modifier = Modifier
            .padding(horizontal = 26.dp, vertical = 10.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(Color(0x1AFF4D4D))
            .border(1.dp, Color(0x33FF4D4D), RoundedCornerShape(14.dp))
            .padding(18.dp),
    ) {
        Text(
            "Tor is not recommended for live video streaming. It may be very slow, unstable, or fail completely. " +
            "Use it only for privacy-sensitive metadata or testing — not as your default playback route. " +
            "The app never starts Tor for you; run Orbot separately first.",
            color = Color(0xFFFFC9C9),
            fontFamily = AppFonts.regular,
            fontSize = 14.sp,
            lineHeight = 21.sp,
        )
    }
}

/** Remembers a focus requester and focuses it once when first composed. */
@Composable fun rememberSettingsScope(): FocusRequester {
    // remember keeps the same requester across recompositions, so the field it is attached to
    // keeps its focus binding.
    val s = remember { FocusRequester() }
    // Runs once after the first composition, by which point the caller must have attached the
    // requester to a focusable node with Modifier.focusRequester. Otherwise Compose throws when
    // requestFocus is called.
    LaunchedEffect(Unit) {
        s.requestFocus()
    }
    return s
}
