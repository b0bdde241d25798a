/*
 * Maps the row names DnsSettingsContent uses onto the shared settings widgets, adds the proxy and
 * Tor actions it triggers, and hosts its dialogs. NetworkSettings keeps one remembered slot for a
 * composable dialog. DnsSettingsContent gets a setter for that slot, and whatever lambda it stores
 * is drawn after the rows on the next recomposition.
 */
package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.model.AppSettings
import app.model.ProxyConfig
import app.model.ProxyType

// The row widgets and actions DnsSettingsContent calls, under the ComposeWidgets names that stand
// for them, and the DnsSettingsScreen entry the settings sections call.

@Composable
fun SettingsValueRow(title: String, subtitle: String? = null, value: String, onClick: () -> Unit) =
    actionDialog(title, subtitle, value, onClick = onClick)

@Composable
fun SettingsActionRow(title: String, subtitle: String?, onClick: () -> Unit) = ComposeWidgets.actionDialog(title, subtitle, onClick = onClick)

@Composable
fun SettingsButtonRow(title: String, subtitle: String, onClick: () -> Unit) = messageCard(title, subtitle, onClick = onClick)

@Composable
fun SettingsSwitchRow(title: String, subtitle: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) =
    promptCard(title, subtitle, checked, onCheckedChange = onCheckedChange)

@Composable
fun SettingsInfoRow(label: String, value: String) = labeledRow(label, value)

@Composable
fun SettingsDivider() = divider()

/**
 * The selected index comes from indexOf, so a value missing from options arrives as -1 and no row
 * is marked. The chosen index is mapped back to its option before onSelect gets it.
 */
@Composable
fun <T> OptionPickerDialog(title: String, options: List<T>, selected: T, label: (T) -> String, onSelect: (T) -> Unit, onDismiss: () -> Unit) =
    selectionList(title, ArrayList(options.map(label)), options.indexOf(selected), null, { onSelect(options[it]) }, onDismiss)

/**
 * Copies the proxy from the latest settings value with only the type replaced, so the other proxy
 * fields are kept.
 */
fun SettingsViewModel.setProxyType(type: ProxyType) = setProxy(settingsState.value.network.proxy.copy(type = type))
/**
 * These three differ only in the integer handed to SettingsActions, which is built and run at
 * once.
 */
fun SettingsViewModel.useTor() = SettingsActions(this, 0)()
fun SettingsViewModel.useOrbot() = SettingsActions(this, 1)()
fun SettingsViewModel.disableTor() = SettingsActions(this, 2)()

val com.telvivik.player.data.network.NetworkStatus.isVpnActive: Boolean get() = vpnActive
val com.telvivik.player.data.network.NetworkStatus.isOnline: Boolean get() = online
val com.telvivik.player.data.network.NetworkStatus.isValidated: Boolean get() = validated

object DnsSettingsScreen {
    /** The Network section; its dialogs show below its rows. */
    @Composable
    fun NetworkSettings(vm: SettingsViewModel, settings: AppSettings, openDialog: (() -> Unit) -> Unit) {
        // Storing a new lambda replaces the dialog on show, and storing null hides it.
        val dialog = remember { mutableStateOf<(@Composable () -> Unit)?>(null) }
        DnsSettingsContent(vm, settings) { dialog.value = it }
        dialog.value?.invoke()
    }
}
