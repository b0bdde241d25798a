/*
 * Turns one settings entry, chosen by an integer code, into a pick-one dialog. Each branch pairs
 * stored values with display labels and finds the index of the current setting. It then hands a
 * title, the label list, that starting index, optional colour swatches and a selection callback to
 * showDialog. The callback maps the chosen index back to a stored value and writes it through the
 * view model's settingsStore inside updateSettings, so the write runs later as a coroutine on
 * viewModelScope. The settings object passed in is used only to pick the starting index.
 */
package app.settings

import androidx.compose.ui.graphics.Color
import app.model.AppSettings
import app.model.BufferProfile
import app.model.ScaleMode
import app.tv.theme.ThemePresets

/** Builds the option list for the settings entry selected by [kind] and shows it through [showDialog]. */
class SettingsOptionsBuilder(
    val showDialog: (KOptions) -> Unit,
    val settings: AppSettings,
    val viewModel: SettingsViewModel,
    val kind: Int,
) : () -> Unit {
    /**
     * Each call builds a new option list from the current presets and shows it; nothing is kept
     * between calls.
     */
    override fun invoke() {
        // Codes 0 to 9 have their own branches; any other value, including a negative one, falls
        // through to the auto refresh dialog.
        when (kind) {
            0 -> { // Buffer size
                // Presets are pairs of stored value and label: labels come from second and the
                // current choice is matched on first. If the current profile equals the third
                // pair's value, index 2 is preselected; if nothing matches, indexOfFirst gives -1,
                // takeIf turns that into null and the dialog opens on index 0.
                val presets = PlaybackOptions.bufferSizes
                showDialog(KOptions("Buffer size",
                    presets.map { it.second }.toMutableList(),
                    presets.indexOfFirst { it.first == settings.bufferProfile }.takeIf { it >= 0 } ?: 0,
                    null
                ) { index ->
                    viewModel.updateSettings {
                        // The callback indexes the same list the labels were built from, so a
                        // chosen row maps back to the stored value of the same pair.
                        viewModel.settingsStore.setBufferProfile(PlaybackOptions.bufferSizes[index].first)
                    }
                })
            }
            1 -> { // Theme
                // Each theme row gets a preview swatch from previewColor, computed with the
                // current accent colour, so the swatches follow the user's accent.
                val themes = ThemePresets.themes
                showDialog(KOptions("Theme",
                    themes.map { it.second }.toMutableList(),
                    themes.indexOfFirst { it.first == settings.themeId }.takeIf { it >= 0 } ?: 0,
                    themes.map { ThemePresets.previewColor(it.first, settings.accentColor) }
                ) { index ->
                    viewModel.updateSettings { viewModel.settingsStore.setThemeId(themes[index].first) }
                })
            }
            2 -> { // Custom accent color, with preview chips
                // The stored values are numbers that also feed the swatches: toInt keeps the low
                // 32 bits, and Color(Int) reads them as ARGB, so a Long such as 0xFF000000 still
                // gives opaque black.
                val colors = SettingsScreens.accentColors
                showDialog(KOptions("Custom accent color",
                    colors.map { it.second }.toMutableList(),
                    colors.indexOfFirst { it.first == settings.accentColor }.takeIf { it >= 0 } ?: 0,
                    colors.map { Color(it.first.toInt()) }
                ) { index ->
                    viewModel.updateSettings {
                        viewModel.settingsStore.setAccentColor(SettingsScreens.accentColors[index].first)
                    }
                })
            }
            3 -> { // Mark as watched after
                // These presets are plain numbers, not pairs: 90 shows as "90%". indexOf gives -1
                // for a stored value not in the list, and coerceAtLeast(0) then preselects the
                // first entry, as the takeIf fallback does in other branches.
                val percents = SettingsScreens.watchedPercents
                showDialog(KOptions("Mark as watched after",
                    percents.map { "$it%" }.toMutableList(),
                    percents.indexOf(settings.markWatchedPercent).coerceAtLeast(0),
                    null
                ) { index ->
                    viewModel.updateSettings {
                        viewModel.settingsStore.setMarkWatchedPercent(SettingsScreens.watchedPercents[index])
                    }
                })
            }
            4 -> { // Default start padding
                // Same pair pattern as the buffer size branch: match on first, show second, and
                // write back first of the chosen pair.
                val presets = SettingsScreens.startPaddings
                showDialog(KOptions("Default start padding",
                    presets.map { it.second }.toMutableList(),
                    presets.indexOfFirst { it.first == settings.startPadding }.takeIf { it >= 0 } ?: 0,
                    null
                ) { index ->
                    viewModel.updateSettings {
                        viewModel.settingsStore.setStartPadding(SettingsScreens.startPaddings[index].first)
                    }
                })
            }
            5 -> { // Default end padding
                val presets = SettingsScreens.endPaddings
                showDialog(KOptions("Default end padding",
                    presets.map { it.second }.toMutableList(),
                    presets.indexOfFirst { it.first == settings.endPadding }.takeIf { it >= 0 } ?: 0,
                    null
                ) { index ->
                    viewModel.updateSettings {
                        viewModel.settingsStore.setEndPadding(SettingsScreens.endPaddings[index].first)
                    }
                })
            }
            6 -> {
                // Labels come from the enum constant names, lowercased with the first letter
                // capitalised, so a constant named ABC would show as "Abc"; the callback writes
                // the enum constant itself.
                val profiles = BufferProfile.entries
                showDialog(KOptions("Buffer size",
                    profiles.map { it.name.lowercase().replaceFirstChar { c -> c.uppercase() } }.toMutableList(),
                    profiles.indexOf(settings.bufferProfile),
                    null
                ) { index ->
                    viewModel.updateSettings { viewModel.settingsStore.setBufferProfile(profiles[index]) }
                })
            }
            7 -> { // Default aspect ratio
                // Only these three scale modes are offered; a stored mode that is not among them
                // opens the dialog on index 0, "Fit to screen".
                val all = listOf(
                    ScaleMode.FIT to "Fit to screen",
                    ScaleMode.FILL to "Stretch",
                    ScaleMode.RATIO_16_9 to "Zoom",
                )
                showDialog(KOptions("Default aspect ratio",
                    all.map { it.second }.toMutableList(),
                    all.indexOfFirst { it.first == settings.aspectRatio }.takeIf { it >= 0 } ?: 0,
                    null
                ) { index ->
                    viewModel.updateSettings { viewModel.settingsStore.setAspectRatio(all[index].first) }
                })
            }
            8 -> { // Preferred audio language
                val presets = SettingsScreens.languages
                showDialog(KOptions("Preferred audio language",
                    presets.map { it.second }.toMutableList(),
                    presets.indexOfFirst { it.first == settings.audioLanguage }.takeIf { it >= 0 } ?: 0,
                    null
                ) { index ->
                    viewModel.updateSettings {
                        viewModel.settingsStore.setAudioLanguage(SettingsScreens.languages[index].first)
                    }
                })
            }
            9 -> { // Preferred subtitle language
                // Audio and subtitle share one preset list, so both dialogs show the same labels,
                // but each callback writes its own setting.
                val presets = SettingsScreens.languages // mirrors audio language presets
                showDialog(KOptions("Preferred subtitle language",
                    presets.map { it.second }.toMutableList(),
                    presets.indexOfFirst { it.first == settings.subtitleLanguage }.takeIf { it >= 0 } ?: 0,
                    null
                ) { index ->
                    viewModel.updateSettings {
                        viewModel.settingsStore.setSubtitleLanguage(SettingsScreens.languages[index].first)
                    }
                })
            }
            else -> { // 10 — auto refresh
                // Same pair pattern: match on first, show second, and the callback stores first of
                // the chosen interval.
                val presets = SettingsScreens.autoRefreshIntervals
                showDialog(KOptions("Auto refresh", presets.map { it.second }.toMutableList(),
                    presets.indexOfFirst { it.first == settings.autoRefresh }.takeIf { it >= 0 } ?: 0,
                    null
                ) { index ->
                    viewModel.updateSettings {
                        viewModel.settingsStore.setAutoRefresh(SettingsScreens.autoRefreshIntervals[index].first)
                    }
                })
            }
        }
    }
}
