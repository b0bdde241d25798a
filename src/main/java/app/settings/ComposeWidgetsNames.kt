package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.model.Playlist
import app.tv.theme.ColorPalette
import app.tv.theme.ThemePresets
import app.wallpaper.Wallpapers

/**
 * The settings widgets under the names the sections call (the file ComposeWidgets.kt holds them as
 * top-level functions under older names). The `*Dialog` members are plain functions: run from an
 * openDialog action, they open their picker in [dialog], which the settings screen draws.
 */
object ComposeWidgets {
    /** The dialog the settings screen shows; the screen passes it on as its dialogState. */
    @JvmField val dialog: MutableState<SettingsDialog?> = mutableStateOf(null)

    /** Saves a chosen Home wallpaper; the settings screen points it at its view model. */
    @JvmField var wallpaperSetter: (String?) -> Unit = {}

    @Composable
    fun optionRow(title: String, subtitle: String?, value: String, enabled: Boolean = true, onClick: () -> Unit) =
        app.settings.actionDialog(title, subtitle, value, enabled, onClick)

    @Composable
    fun actionDialog(title: String, subtitle: String?, enabled: Boolean = true, onClick: () -> Unit) =
        FocusCard(enabled = enabled, onClick = onClick) {
            app.settings.sectionHeader(title, subtitle, if (enabled) ColorPalette.textLight else ColorPalette.textFaint)
        }

    @Composable
    fun messageCard(title: String, message: String, enabled: Boolean = true, modifier: Modifier = Modifier, onClick: () -> Unit) =
        app.settings.messageCard(title, message, enabled, modifier, onClick)

    @Composable
    fun promptCard(title: String, subtitle: String?, checked: Boolean, enabled: Boolean = true, onToggle: (Boolean) -> Unit) =
        app.settings.promptCard(title, subtitle ?: "", checked, enabled, onToggle)

    @Composable
    fun labeledRow(label: String, value: String, subtitle: String? = null) = app.settings.labeledRow(label, value, subtitle)

    @Composable
    fun divider() = app.settings.divider()

    @Composable
    fun emptyState(count: Int) = progressDots(count)

    @Composable
    fun settingsNote(text: String) = app.settings.caption(text)

    @Composable
    fun caption(text: String) = app.settings.caption(text)

    @Composable
    fun sectionHeader(title: String, subtitle: String?, color: Color) = app.settings.sectionHeader(title, subtitle, color)

    private fun pick(title: String, labels: List<String>, selected: Int, swatches: List<Int>? = null, onPick: (Int) -> Unit) {
        dialog.value = PickerState(title, ArrayList(labels), selected, swatches) { index ->
            dialog.value = null
            onPick(index)
        }
    }

    fun PresetDialog(current: String, onPick: (String) -> String, customAccentArgb: Long) {
        val presets = ThemePresets.presets
        pick(
            "Theme", presets.map { it.second }, presets.indexOfFirst { it.first == current }.coerceAtLeast(0),
            presets.map { ThemePresets.presetColor(it.first, customAccentArgb).toInt() },
        ) { onPick(presets[it].first) }
    }

    fun HexColorDialog(current: Long, onPick: (Long) -> Unit) {
        val colors = SettingsScreens.accentColors
        pick(
            "Custom accent color", colors.map { it.second }, colors.indexOfFirst { it.first == current }.coerceAtLeast(0),
            colors.map { it.first.toInt() },
        ) { onPick(colors[it].first) }
    }

    fun WallpaperDialog() {
        val wallpapers = Wallpapers.all
        pick("Home wallpaper", listOf("No wallpaper") + wallpapers.map { it.name }, 0) { index ->
            wallpaperSetter(if (index == 0) null else wallpapers[index - 1].url + "?auto=format&fit=crop&w=1920&q=80")
        }
    }

    /** Offers [options], or else the constants of [current]'s enum. */
    fun <T> EnumDialog(title: String, current: T, onPick: (T) -> T, label: (T) -> String, options: List<T>? = null) {
        @Suppress("UNCHECKED_CAST")
        val values = options ?: ((current as? Enum<*>)?.declaringJavaClass?.enumConstants?.toList() ?: listOf(current)) as List<T>
        pick(title, values.map(label), values.indexOf(current).coerceAtLeast(0)) { onPick(values[it]) }
    }

    fun IntOptionDialog(title: String, options: List<Pair<Int, String>>, current: Int, onPick: (Int) -> Int) =
        pick(title, options.map { it.second }, options.indexOfFirst { it.first == current }.coerceAtLeast(0)) { onPick(options[it].first) }

    /** "Auto" (no preference) is saved as no code, which the rows show as "Auto". */
    fun LanguageDialog(title: String, current: String?, onPick: (String?) -> String?) {
        val languages = SettingsScreens.languages
        pick(title, languages.map { it.second }, languages.indexOfFirst { it.first == current }.coerceAtLeast(0)) {
            onPick(languages[it].first)
        }
    }

    fun PlaylistPickerDialog(playlists: List<Playlist>, onPick: (Long) -> Unit) =
        pick("Choose a playlist", playlists.map { it.name }, 0) { onPick(playlists[it].id) }

    /** Create mode asks for the new PIN at once; otherwise the current PIN is checked first. */
    fun PinSetupDialog(createMode: Boolean) {
        dialog.value = if (createMode) PinSetNew(null)
        else PinVerify("Enter current PIN", null, { dialog.value = PinSetNew(null) })
    }
}
