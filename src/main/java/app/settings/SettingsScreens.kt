/*
 * Renders the body of each settings section as a composable inside one object, with the
 * SettingsRoute dispatcher choosing which body to draw. Each body reads current values from the
 * AppSettings argument or from SettingsViewModel flows collected with collectAsState, so new
 * emissions recompose the section. It draws rows and cards through ComposeWidgets and forwards
 * user choices to view-model setters or to the navigation callbacks passed down from the caller.
 * Many clear, delete and restore actions are wrapped in the openDialog callback instead of being
 * called directly. The shared option lists at the top serve two jobs: they turn a stored value
 * into the label a row shows, and they supply the choices handed to the pickers.
 */
package app.settings

import android.os.Build
import android.text.format.Formatter
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.telvivik.player.BuildConfig
import com.telvivik.player.data.announcement.AnnouncementPrefs
import announcement.AnnouncementPrefsViewModel
import app.model.AppSettings
import app.model.ScaleMode as AspectRatio
import app.model.Playlist
import app.model.PlaylistSource as PlaylistType
import app.speedtest.SpeedTestCard
import app.tv.theme.ThemePresets
import app.wallpaper.Wallpapers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Settings section bodies. All actions go through [SettingsViewModel];
 * confirmations and pickers go through the openDialog callback.
 */
object SettingsScreens {

    /**
     * Pairs of stored language code and display label; the null code stands for automatic
     * selection. The playback rows match the stored preference against the first element. A code
     * missing from this list is shown raw, so "ja" would display as "ja" rather than a name.
     */
    val languages = listOf(
        null to "Auto", "en" to "English", "ar" to "Arabic", "fr" to "French",
        "es" to "Spanish", "de" to "German", "it" to "Italian", "tr" to "Turkish",
        "pt" to "Portuguese", "ru" to "Russian",
    )

    /** The object's first list under the name its compiled lambdas read it by (StateSetter's text kinds). */
    @JvmField
    val ITEMS: List<Pair<String?, String>> = languages

    /** Minutes-early options for scheduled DVR start padding. */
    val reminderStartOptions = listOf(0 to "On time", 1 to "1 minute early", 5 to "5 minutes early", 10 to "10 minutes early")
    /** Minutes-late options for recording END padding. */
    val reminderEndOptions = listOf(0 to "On time", 5 to "5 minutes late", 10 to "10 minutes late", 15 to "15 minutes late", 30 to "30 minutes late")

    /** EPG auto-refresh interval options (hours; 0 = manual only). */
    val refreshIntervalOptions = listOf(0 to "Manual only", 6 to "Every 6 hours", 12 to "Every 12 hours", 24 to "Every 24 hours", 48 to "Every 48 hours")

    val watchThresholdOptions = listOf(80, 90, 95)

    /**
     * ARGB values as Long, each paired with a name. The Appearance section compares
     * settings.customAccentArgb against these with Long equality, so only an exact match shows a
     * name and any other value shows "Custom".
     */
    val accentColors = listOf(
        0xFFF5A524L to "Gold", 0xFFE50914L to "Crimson", 0xFF00A8E1L to "Sky Blue",
        0xFF1CE783L to "Neon Green", 0xFFA855F7L to "Purple", 0xFFEC4899L to "Pink",
        0xFFFB923CL to "Orange", 0xFF14B8A6L to "Teal", 0xFF3B82F6L to "Blue",
        0xFFA3E635L to "Lime", 0xFFF43F5EL to "Rose", 0xFFE5E5EAL to "Silver",
    )

    /** Formats an epoch-seconds timestamp for display. */
    fun formatDateTime(epochSec: Long): String =
        SimpleDateFormat("MMM d, yyyy · HH:mm", Locale.US).format(Date(epochSec * 1000))

    /** Routes a [SettingsRoute] to its screen body. */
    @Composable
    fun SettingsRoute(
        route: SettingsRoute,
        vm: SettingsViewModel,
        settings: AppSettings,
        onOpenDialog: (() -> Unit) -> Unit, // wraps a dialog open action
        onAddPlaylist: () -> Unit,
        onRefreshStarted: () -> Unit,
        onEditPlaylist: (Playlist) -> Unit,
        onRepair: () -> Unit,
        onOpenRecordings: () -> Unit,
        onOpenDvrStorage: () -> Unit,
        onReplayTutorial: () -> Unit,
    ) {
        // Maps each route to exactly one section body, and each body receives only the callbacks
        // it uses. Network is drawn by DnsSettingsScreen, SpeedTest passes null to SpeedTestCard,
        // and Announcements, About and MultiView take no arguments at all.
        when (route) {
            SettingsRoute.Appearance -> AppearanceSettings(vm, settings, onOpenDialog)
            SettingsRoute.Playlists -> PlaylistsSettings(vm, onOpenDialog, onAddPlaylist, onRefreshStarted, onEditPlaylist, onRepair)
            SettingsRoute.Playback -> PlaybackSettings(vm, settings, onOpenDialog)
            SettingsRoute.Epg -> EpgSettings(vm, settings, onOpenDialog)
            SettingsRoute.Dvr -> DvrSettings(vm, settings, onOpenDialog, onOpenRecordings, onOpenDvrStorage)
            SettingsRoute.ParentalControls -> ParentalControlsSettings(vm, settings, onOpenDialog)
            SettingsRoute.Backup -> BackupSettings(vm, onOpenDialog)
            SettingsRoute.Storage -> StorageSettings(vm, onOpenDialog, onOpenDvrStorage)
            SettingsRoute.Network -> DnsSettingsScreen.NetworkSettings(vm, settings, onOpenDialog)
            SettingsRoute.Performance -> PerformanceSettings(vm, settings)
            SettingsRoute.Favorites -> FavoritesSettings(vm, onOpenDialog)
            SettingsRoute.HomeScreen -> HomeScreenSettings(vm, settings)
            SettingsRoute.Announcements -> AnnouncementSettings()
            SettingsRoute.ErrorLog -> ErrorLogSettings(vm, onReplayTutorial)
            SettingsRoute.About -> AboutSection()
            SettingsRoute.Account -> AccountSettings(vm)
            SettingsRoute.SpeedTest -> SpeedTestCard(null)
            SettingsRoute.MultiView -> MultiViewSettings()
            // Per-category sections (the general sections already exist above).
            SettingsRoute.Movies -> MoviesSettings(vm, settings, onOpenDialog)
            SettingsRoute.Series -> SeriesSettings(vm, settings, onOpenDialog)
            SettingsRoute.LiveTv -> LiveTvSettings(vm, settings, onOpenDialog)
        }
    }

        // ═══════════════════════════════════════════════════════════════════
    // APPEARANCE & FOCUS
    // ═══════════════════════════════════════════════════════════════════
    @Composable
    fun AppearanceSettings(
        vm: SettingsViewModel,
        settings: AppSettings,
        openDialog: (() -> Unit) -> Unit,
    ) {
        // Looks up the pair whose first element equals settings.themePreset and keeps only its
        // label up to the first " (". A label of "Gold (default)" would show as "Gold". If no
        // preset matches, the fixed fallback string is shown.
        val currentPreset = ThemePresets.presets.find { it.first == settings.themePreset }?.second?.substringBefore(" (") ?: "1Click Gold"
        ComposeWidgets.optionRow("Theme", "Accent color scheme for the whole app.", currentPreset) {
            // The setter lambda calls setThemePreset and then returns its argument through the
            // trailing `it`. The same setter-then-return pattern recurs in the enum, int and
            // language pickers below. The current accent comes from vm.customAccentArgb here, not
            // from settings.
            ComposeWidgets.PresetDialog(settings.themePreset, { vm.setThemePreset(it); it }, vm.customAccentArgb)
        }
        val accentName = accentColors.find { it.first == settings.customAccentArgb }?.second ?: "Custom"
        ComposeWidgets.optionRow("Custom accent color", "Pick any accent — used when the theme is “Custom color”.", accentName, true) {
            // The picker starts from the stored accent, and its callback only forwards the new
            // value to setCustomAccent.
            ComposeWidgets.HexColorDialog(settings.customAccentArgb, { vm.setCustomAccent(it) })
        }
        val wallpaper = settings.homeWallpaper
        // Three outcomes are possible. A null wallpaper shows "None". A value that begins with a
        // known wallpaper's url shows that wallpaper's name, so a stored url carrying extra suffix
        // text still matches. Any other value shows "Custom".
        val wallpaperName = if (wallpaper != null) {
            Wallpapers.all.find { wallpaper.startsWith(it.url) }?.name ?: "Custom"
        } else {
            "None"
        }
        ComposeWidgets.optionRow("Home wallpaper", "A cinematic photo behind the Home screen.", wallpaperName) {
            ComposeWidgets.WallpaperDialog()
        }
        ComposeWidgets.promptCard(
            "Resume last screen on start", "Open the app exactly where you left off — even the playing channel.",
            settings.resumeLastScreen, onToggle = { vm.setResumeLastScreen(it) },
        )

        // Everything from here down in this section controls focus, scrolling and transition
        // motion.
        ComposeWidgets.divider()
        ComposeWidgets.promptCard(
            "Smooth scrolling",
            "Netflix-style glide: rows slide under the focused card.",
            settings.smoothScrolling,
            onToggle = { vm.setSmoothScrolling(it) },
        )
        // The first element of each pair is the string stored in settings.focusAnimStrength and
        // the second is its label. If the stored string is not one of the three keys, the row
        // label falls back to "Premium".
        val focusOptions = listOf("LOW" to "Low", "NORMAL" to "Normal", "PREMIUM" to "Premium")
        ComposeWidgets.optionRow(
            "Focus animation strength", "How much the focused poster zooms.",
            focusOptions.find { it.first == settings.focusAnimStrength }?.second ?: "Premium",
        ) {
            run {
                // The picker receives the current key, a setter that returns its input, a label
                // mapper that falls back to the raw key, and the three keys in display order.
                ComposeWidgets.EnumDialog(
                    "Focus animation strength", settings.focusAnimStrength,
                    { vm.setFocusAnimStrength(it); it },
                    { value -> focusOptions.find { it.first == value }?.second ?: value },
                    focusOptions.map { it.first },
                )
            }
        }
        ComposeWidgets.promptCard(
            "Background crossfade",
            "Hero backdrops fade into each other instead of switching instantly.",
            settings.heroCrossfade,
            onToggle = { vm.setHeroCrossfade(it) },
        )
        // Stored independently of the smooth-scrolling and crossfade flags above; this screen does
        // not make one depend on another.
        ComposeWidgets.promptCard(
            "Reduce animations",
            "Minimal motion for weak TV boxes — scrolling stays smooth-free and instant.",
            settings.reduceAnimations,
            onToggle = { vm.setReduceAnimations(it) },
        )
    }

        // ═══════════════════════════════════════════════════════════════════
    // PLAYLISTS
    // ═══════════════════════════════════════════════════════════════════
    @Composable
    fun PlaylistsSettings(
        vm: SettingsViewModel,
        openDialog: (() -> Unit) -> Unit,
        onAddPlaylist: () -> Unit,
        onRefreshStarted: () -> Unit,
        onEditPlaylist: (Playlist) -> Unit,
        onRepair: () -> Unit,
    ) {
        // Both flows are collected as state, so the list recomposes when playlists are added,
        // removed or toggled, or when their content counts arrive.
        val playlists by vm.playlists.collectAsState()
        val playlistCounts by vm.playlistCounts.collectAsState()
        // With no playlists, the section shows only a notice and an add action and then returns.
        // Because of this early return, the code below can assume the list is non-empty.
        if (playlists.isEmpty()) {
            ComposeWidgets.labeledRow("No playlists", "Add a playlist to start watching.")
            ComposeWidgets.actionDialog("Add playlist", "Xtream Codes login or M3U URL.") { onAddPlaylist() }
            return
        }
        // Counts only playlists flagged active. With 2 of 3 active, the note reads "2 of 3
        // playlists active."; with a single playlist it reads "… of 1 playlist active.", without
        // the s.
        val activeCount = playlists.count { it.isActive }
        ComposeWidgets.settingsNote(
            if (activeCount == 0) "No active playlists — enable at least one to see content."
            else "$activeCount of ${playlists.size} playlist${if (playlists.size == 1) "" else "s"} active. " +
                "Active playlists are merged into one combined library."
        )
        // Error entries are looked up by playlist id, so a playlist without an entry gets an empty
        // suffix.
        val playlistErrors by vm.playlistErrors.collectAsState()
        for (pl in playlists) {
            // Until counts for this id exist the row shows "counting…". Once they do, it shows
            // live, movie and series totals, for example "120 ch · 40 mv · 12 sr".
            val counts = playlistCounts[pl.id]
            val countsText = if (counts == null) "counting…"
                             else "${counts.live} ch · ${counts.movies} mv · ${counts.series} sr"
            // A null lastUpdatedEpochSec means the playlist has never been refreshed. Otherwise
            // the value is passed through formatDateTime, which expects seconds.
            val updated = pl.lastUpdatedEpochSec?.let { "updated ${formatDateTime(it)}" } ?: "not updated yet"
            val errorNote = playlistErrors[pl.id]?.let { " · ⚠ ${it.category} (${it.code})" } ?: ""
            // The repair hint is asked for each playlist on every recomposition; a null hint adds
            // nothing to the line.
            val repairNote = vm.playlistRepair.hintFor(pl)?.let { " · $it" } ?: ""
            // The toggle ignores the new boolean and hands the whole playlist to selectPlaylist,
            // so the view model decides the resulting active state.
            ComposeWidgets.promptCard(
                pl.name,
                "${pl.type.name} · $countsText · $updated$errorNote$repairNote",
                pl.isActive,
                onToggle = { vm.selectPlaylist(pl) },
            )
        }
        ComposeWidgets.divider()
        ComposeWidgets.actionDialog("Add playlist", "Xtream Codes login or M3U URL.") { onAddPlaylist() }
        ComposeWidgets.actionDialog("Edit login details", "Change server URL, username, password or EPG — keeps your data.") {
            // Edits the first active playlist, or the first playlist when none is active. first()
            // cannot throw here because the empty case already returned above.
            openDialog { onEditPlaylist(playlists.firstOrNull { it.isActive } ?: playlists.first()) }
        }
        ComposeWidgets.actionDialog("Refresh all active playlists", "Re-import channels, movies and series.") {
            // The refresh request is issued before the onRefreshStarted callback, so the caller's
            // reaction follows a refresh that has already been requested.
            vm.refreshActivePlaylists()
            onRefreshStarted()
        }
        // The single-playlist refresh picker is offered only when there are at least two
        // playlists. With one, the refresh-all action already covers it.
        if (playlists.size > 1) {
            ComposeWidgets.actionDialog("Refresh one playlist", "Update a single provider.") {
                ComposeWidgets.PlaylistPickerDialog(playlists) { vm.refreshPlaylist(it) }
            }
        }
        ComposeWidgets.actionDialog("Playlist Repair", "Relink favorites or DVR items unmatched after an update.") { onRepair() }
        ComposeWidgets.messageCard("Delete a playlist", "Removes the playlist and its imported library.") {
            // Deletion goes through openDialog; the picker's choice is passed to deletePlaylist.
            openDialog { ComposeWidgets.PlaylistPickerDialog(playlists) { vm.deletePlaylist(it) } }
        }
    }

        // ═══════════════════════════════════════════════════════════════════
    // PLAYBACK & STREAMING
    // ═══════════════════════════════════════════════════════════════════
    @Composable
    fun PlaybackSettings(
        vm: SettingsViewModel,
        settings: AppSettings,
        openDialog: (() -> Unit) -> Unit,
    ) {
        // Only the stored flag is shown and set here; how the player applies it is outside this
        // section.
        ComposeWidgets.promptCard(
            "Hardware decoding", "Use the device decoder for smooth 4K playback. Turn off only if video is corrupted.",
            settings.hardwareDecoding, onToggle = { vm.setHardwareDecoding(it) },
        )
        // The label is the enum constant's name, lowercased with its first letter upper-cased, so
        // a constant named LARGE would show as "Large". Renaming a constant therefore changes the
        // visible text.
        ComposeWidgets.optionRow(
            "Buffer size", "Larger buffers reduce stutter on unstable connections.",
            settings.bufferProfile.name.lowercase().replaceFirstChar { it.uppercase() },
        ) {
            run {
                ComposeWidgets.EnumDialog(
                    "Buffer size", settings.bufferProfile, { vm.setBufferProfile(it); it },
                    { it.name.lowercase().replaceFirstChar { c -> c.uppercase() } },
                )
            }
        }
        ComposeWidgets.promptCard(
            "Auto-retry failed streams", "Reconnect automatically when a stream drops.",
            settings.autoReconnect, onToggle = { vm.setAutoReconnect(it) },
        )
        // FIT maps to "Fit to screen" and FILL to "Stretch", and every other value shows "Zoom".
        // The same mapping is repeated in the picker's label lambda, so the two must be changed
        // together.
        ComposeWidgets.optionRow(
            "Default aspect ratio", "How video fills the screen by default (movies & episodes).",
            when (settings.aspectRatio) { AspectRatio.FIT -> "Fit to screen"; AspectRatio.FILL -> "Stretch"; else -> "Zoom" },
        ) {
            run {
                ComposeWidgets.EnumDialog(
                    "Default aspect ratio", settings.aspectRatio, { vm.setAspectRatio(it); it },
                    { when (it) { AspectRatio.FIT -> "Fit to screen"; AspectRatio.FILL -> "Stretch"; else -> "Zoom" } },
                )
            }
        }
        // A null preference matches the null entry and shows "Auto". A code missing from the list
        // shows the raw code.
        ComposeWidgets.optionRow(
            "Preferred audio language", "Default audio track when several are available.",
            languages.find { it.first == settings.preferredAudioLang }?.second ?: settings.preferredAudioLang ?: "Auto",
        ) {
            ComposeWidgets.LanguageDialog("Preferred audio language", settings.preferredAudioLang, { vm.setPreferredAudioLang(it); it })
        }
        // Uses the same lookup and fallbacks as the audio row, against the subtitle preference.
        ComposeWidgets.optionRow(
            "Preferred subtitle language", "Default subtitle track when available.",
            languages.find { it.first == settings.preferredSubtitleLang }?.second ?: settings.preferredSubtitleLang ?: "Auto",
        ) {
            ComposeWidgets.LanguageDialog("Preferred subtitle language", settings.preferredSubtitleLang, { vm.setPreferredSubtitleLang(it); it })
        }
    }

        // ═══════════════════════════════════════════════════════════════════
    // EPG
    // ═══════════════════════════════════════════════════════════════════
    @Composable
    fun EpgSettings(
        vm: SettingsViewModel,
        settings: AppSettings,
        openDialog: (() -> Unit) -> Unit,
    ) {
        // A null value means guide statistics are not available yet; the statistics block below
        // branches on it.
        val epgStats by vm.epgStats.collectAsState()
        // The value is in hours, and 0 means manual-only. A value missing from the options still
        // gets a label, so 3 shows as "Every 3h".
        val interval = settings.epgRefreshHours
        ComposeWidgets.optionRow(
            "Auto refresh", "How often the guide re-downloads in the background.",
            refreshIntervalOptions.find { it.first == interval }?.second ?: "Every ${interval}h",
        ) {
            ComposeWidgets.IntOptionDialog("Auto refresh", refreshIntervalOptions, interval, { vm.setEpgRefreshHours(it); it })
        }
        // Triggers the refresh directly, with no openDialog wrapper.
        ComposeWidgets.actionDialog("Refresh guide now", "Re-download the full programme guide.") {
            vm.refreshEpg()
        }
        ComposeWidgets.divider()
        // `val s` binds the delegated state value, so the else branch can read its fields without
        // further null handling.
        when (val s = epgStats) {
            null -> ComposeWidgets.emptyState(2)
            else -> {
                // "%,d" groups digits using the default locale, so 12345 shows as "12,345" in an
                // English locale.
                ComposeWidgets.labeledRow("Cached programmes", "%,d".format(s.programmes))
                ComposeWidgets.labeledRow("Channels with guide data", "%,d".format(s.channels))
            }
        }
        // This clears the same cache as the Storage section's "Clear EPG cache" action, through
        // the same vm.clearEpg call.
        ComposeWidgets.messageCard("Clear EPG cache", "The guide re-downloads on next refresh.") {
            openDialog { vm.clearEpg() }
        }
    }

        // ═══════════════════════════════════════════════════════════════════
    // DVR
    // ═══════════════════════════════════════════════════════════════════
    @Composable
    fun DvrSettings(
        vm: SettingsViewModel,
        settings: AppSettings,
        openDialog: (() -> Unit) -> Unit,
        onOpenRecordings: () -> Unit,
        onOpenDvrStorage: () -> Unit,
    ) {
        val ctx = LocalContext.current
        val storage by vm.storage.collectAsState()
        // Both paddings are read once per composition because setRecPadding takes start and end
        // together. Each picker passes the other value unchanged.
        val padStart = settings.recPadStartMin
        val padEnd = settings.recPadEndMin
        // A padding value that is not in the option list is labelled "On time", even when it is
        // non-zero, for example 3.
        ComposeWidgets.optionRow(
            "Default start padding", "Scheduled recordings start this much earlier.",
            reminderStartOptions.find { it.first == padStart }?.second ?: "On time",
        ) {
            run {
                // Sends the chosen start together with the current end, so picking 5 with an end
                // of 10 calls setRecPadding(5, 10).
                ComposeWidgets.IntOptionDialog("Default start padding", reminderStartOptions, padStart, { vm.setRecPadding(it, padEnd); it })
            }
        }
        ComposeWidgets.optionRow(
            "Default end padding", "Scheduled recordings stop this much later.",
            reminderEndOptions.find { it.first == padEnd }?.second ?: "On time",
        ) {
            run {
                // Sends the current start together with the chosen end, mirroring the start
                // picker.
                ComposeWidgets.IntOptionDialog("Default end padding", reminderEndOptions, padEnd, { vm.setRecPadding(padStart, it); it })
            }
        }
        ComposeWidgets.divider()
        // Copies the delegated state into a local so the null check can smart-cast it; a `by`
        // delegate cannot be smart-cast.
        val s = storage
        if (s != null) {
            // formatShortFileSize uses the context to produce short, locale-aware size strings.
            ComposeWidgets.labeledRow(
                "DVR storage",
                "${Formatter.formatShortFileSize(ctx, s.dvrUsedBytes)} used · " +
                    "${Formatter.formatShortFileSize(ctx, s.dvrFreeBytes)} free",
                subtitle = "Recording stops automatically when storage runs low.",
            )
        } else {
            ComposeWidgets.emptyState(1)
        }
        ComposeWidgets.actionDialog("Manage recordings", "Open the DVR section.") { onOpenRecordings() }
        ComposeWidgets.actionDialog("Storage details", "Recording folder, format and usage.") { onOpenDvrStorage() }
        ComposeWidgets.messageCard("Clear failed recordings", "Remove failed entries from the DVR list.") {
            openDialog { vm.clearFailedRecordings() }
        }
        // A fixed informational row; nothing on it is computed.
        ComposeWidgets.labeledRow(
            "Connection limits", "Respected",
            subtitle = "Recording another channel uses an extra provider connection — " +
                "streams fail gracefully if your plan doesn't allow it.",
        )
    }

        // ═══════════════════════════════════════════════════════════════════
    // PARENTAL CONTROLS
    // ═══════════════════════════════════════════════════════════════════
    @Composable
    fun ParentalControlsSettings(
        vm: SettingsViewModel,
        settings: AppSettings,
        openDialog: (() -> Unit) -> Unit,
    ) {
        // The category list is collected as state, so lock toggles recompose the managing view.
        val categories by vm.categories.collectAsState()
        // Local UI state, remembered across recompositions of this section, that swaps the main
        // controls for the category lock list. It starts false, so the section opens on the main
        // controls.
        var managingCategories by remember { mutableStateOf(false) }
        // Whether a PIN exists is derived only from the stored hash being non-null. That flag
        // enables or disables most of the controls below.
        val pinSet = settings.parentalPinHash != null

        // In managing mode the section draws only a back action and one card per category, then
        // returns, so the PIN controls below are not drawn.
        if (managingCategories) {
            ComposeWidgets.actionDialog("← Back to Parental Controls", null) { managingCategories = false }
            ComposeWidgets.divider()
            if (categories.isEmpty()) {
                ComposeWidgets.emptyState(4)
            } else {
                // Each card's toggle hands the whole category to toggleCategoryLock and ignores
                // the new boolean. The subtitle appears only for locked categories.
                categories.forEach { category ->
                    ComposeWidgets.promptCard(
                        category.name,
                        if (category.isLocked) "Locked — PIN required in Live TV." else null,
                        category.isLocked,
                        onToggle = { vm.toggleCategoryLock(category) },
                    )
                }
            }
            return
        }

        ComposeWidgets.actionDialog(
            if (pinSet) "Change PIN" else "Set PIN", "4-digit PIN stored as a secure hash — never in plain text.",
        ) {
            // createMode is true when no PIN hash is stored yet and false when changing an
            // existing PIN.
            ComposeWidgets.PinSetupDialog(createMode = !pinSet)
        }
        // Disabled until a PIN exists. Turning it on or off is wrapped in openDialog rather than
        // applied directly.
        ComposeWidgets.promptCard(
            "Parental controls", "Locked categories require the PIN in Live TV.",
            settings.parentalEnabled, enabled = pinSet, onToggle = { on -> openDialog { vm.setParentalEnabled(on) } },
        )
        // Needs both a PIN and parental controls switched on before it can be changed.
        ComposeWidgets.promptCard(
            "Hide locked categories", "Locked categories disappear from Live TV instead of asking for the PIN.",
            settings.hideLockedContent, enabled = pinSet && settings.parentalEnabled,
            onToggle = { vm.setHideLocked(it) },
        )
        // Has the same enablement rule as the card above, but the change is wrapped in openDialog.
        ComposeWidgets.promptCard(
            "Lock Settings", "Require the PIN to open this Settings section.",
            settings.lockSettings, enabled = pinSet && settings.parentalEnabled,
            onToggle = { on -> openDialog { vm.setLockSettings(on) } },
        )
        ComposeWidgets.actionDialog("Locked categories", "Choose which Live TV categories require the PIN.", pinSet) {
            // While parental controls are on, entering the list goes through openDialog. While
            // they are off, the flag is set directly with no wrapper.
            if (settings.parentalEnabled) openDialog { managingCategories = true } else managingCategories = true
        }
    }

        // ═══════════════════════════════════════════════════════════════════
    // BACKUP & RESTORE
    // ═══════════════════════════════════════════════════════════════════
    @Composable
    fun BackupSettings(
        vm: SettingsViewModel,
        openDialog: (() -> Unit) -> Unit,
    ) {
        val ctx = LocalContext.current
        val backup by vm.backupInfo.collectAsState()
        // When a backup exists, shows its creation time and size, for example "Mar 4, 2024 · 14:05
        // · 2.1 MB". Otherwise it shows "None".
        val lastSummary = if (backup.exists) "${formatDateTime(backup.createdAtEpochSec)} · ${Formatter.formatShortFileSize(ctx, backup.sizeBytes)}" else "None"
        ComposeWidgets.labeledRow(
            "Last backup", lastSummary,
            subtitle = "Includes settings, favorites, hidden channels, watch history and locked categories. " +
                "Playlist passwords are never included.",
        )
        ComposeWidgets.divider()
        ComposeWidgets.actionDialog("Create backup", "Saves to the app's Backups folder on this device.") {
            // Called directly, without openDialog.
            vm.createBackup()
        }
        ComposeWidgets.messageCard("Restore backup", "Replaces current settings, favorites and history.") {
            // When no backup exists the click does nothing. Otherwise the restore is wrapped in
            // openDialog.
            if (backup.exists) openDialog { vm.restoreBackup() }
        }
    }

        // ═══════════════════════════════════════════════════════════════════
    // STORAGE & CACHE
    // ═══════════════════════════════════════════════════════════════════
    @Composable
    fun StorageSettings(
        vm: SettingsViewModel,
        openDialog: (() -> Unit) -> Unit,
        onOpenDvrStorage: () -> Unit,
    ) {
        val ctx = LocalContext.current
        val storage by vm.storage.collectAsState()
        val s = storage
        // The whole section depends on the storage snapshot, so it shows only a placeholder and
        // returns until the snapshot is non-null.
        if (s == null) {
            ComposeWidgets.emptyState(4)
            return
        }
        ComposeWidgets.labeledRow("Image cache", Formatter.formatShortFileSize(ctx, s.imageCacheBytes), "Posters, backdrops and logos.")
        ComposeWidgets.labeledRow("Database", Formatter.formatShortFileSize(ctx, s.databaseBytes), "Channels, guide, metadata and history.")
        ComposeWidgets.labeledRow("Cached programmes", "%,d".format(s.programmes))
        // Grouped count with a unit suffix, for example 1,204 metadata rows shows as "1,204
        // titles".
        ComposeWidgets.labeledRow("Cached metadata", "%,d titles".format(s.metadataRows))
        ComposeWidgets.labeledRow(
            "DVR",
            "${Formatter.formatShortFileSize(ctx, s.dvrUsedBytes)} used · ${Formatter.formatShortFileSize(ctx, s.dvrFreeBytes)} free",
        )
        ComposeWidgets.divider()
        ComposeWidgets.actionDialog("DVR storage details", "Recordings folder and usage.") { onOpenDvrStorage() }
        // Each of the three cache clears below is wrapped in openDialog. The EPG and metadata
        // clears call the same view-model methods used in the EPG and Movies/Series sections.
        ComposeWidgets.messageCard("Clear image cache", "Images re-download as you browse.") {
            openDialog { vm.clearImageCache() }
        }
        ComposeWidgets.messageCard("Clear EPG cache", "The guide re-downloads on next refresh.") {
            openDialog { vm.clearEpg() }
        }
        ComposeWidgets.messageCard("Clear metadata cache", "IMDb data re-fetches over time.") {
            openDialog { vm.clearMetadataCache() }
        }
    }

        // ═══════════════════════════════════════════════════════════════════
    // PERFORMANCE
    // ═══════════════════════════════════════════════════════════════════
    @Composable
    fun PerformanceSettings(
        vm: SettingsViewModel,
        settings: AppSettings,
    ) {
        ComposeWidgets.promptCard(
            "Low-RAM mode", "Smaller playback buffer and no metadata downloads — for weak TV boxes.",
            settings.lowRamMode, onToggle = { vm.setLowRamMode(it) },
        )
        // Disabled while low-RAM mode is on, though the stored enrichment flag keeps its own
        // value.
        ComposeWidgets.promptCard(
            "Metadata downloads", "Background IMDb enrichment (also under Movies).",
            settings.metadataEnrichment, enabled = !settings.lowRamMode, onToggle = { vm.setEnrichment(it) },
        )
        // Runs immediately, with no openDialog wrapper.
        ComposeWidgets.actionDialog("Free memory now", "Drops all decoded images from RAM.") {
            vm.freeMemory()
        }
    }

        // ═══════════════════════════════════════════════════════════════════
    // FAVORITES
    // ═══════════════════════════════════════════════════════════════════
    @Composable
    fun FavoritesSettings(
        vm: SettingsViewModel,
        openDialog: (() -> Unit) -> Unit,
    ) {
        val favorites by vm.favoriteCount.collectAsState()
        // A null count shows a placeholder. A known count shows as "N items", with no singular
        // form, so 1 shows as "1 items".
        when (val n = favorites) {
            null -> ComposeWidgets.emptyState(1)
            else -> ComposeWidgets.labeledRow(
                "Favorites", "$n items", "Channels, movies and series you starred.",
            )
        }
        ComposeWidgets.divider()
        ComposeWidgets.messageCard("Clear all favorites", "Unstar every channel, movie and series.") {
            // Both clears in this section are wrapped in openDialog.
            openDialog { vm.clearFavorites() }
        }
        ComposeWidgets.messageCard("Clear all watch history", "Removes every resume position and Continue Watching entry.") {
            openDialog { vm.clearWatchHistory() }
        }
    }

        // ═══════════════════════════════════════════════════════════════════
    // ERROR LOG
    // ═══════════════════════════════════════════════════════════════════
    @Composable
    fun ErrorLogSettings(
        vm: SettingsViewModel,
        onReplayTutorial: () -> Unit,
    ) {
        // The tutorial callback is offered here alongside the error log.
        ComposeWidgets.actionDialog("App tutorial", "Replay the quick guided tour of 1ClickTV.") {
            onReplayTutorial()
        }
        val errors by vm.errorLog.collectAsState()
        ComposeWidgets.settingsNote(
            "Recent IPTV errors are kept here to help your provider's support. " +
                "Nothing sensitive is stored — no usernames, passwords or stream links."
        )
        // An empty log shows a single static row in place of entries.
        if (errors.isEmpty()) {
            ComposeWidgets.labeledRow("No recent errors", "All good", "Errors from login, refresh and playback will appear here.")
        } else {
            // Shows at most the final ten entries of the collected list, in list order. A log of
            // 25 entries shows entries 16 to 25.
            errors.takeLast(10).forEach { err ->
                val ts = SimpleDateFormat("MMM d, HH:mm", Locale.US).format(Date(err.occurredAtEpochSec * 1000))
                // Each title line joins category and code, for example "network · code 401". The
                // timestamp comes from epoch seconds multiplied by 1000.
                ComposeWidgets.labeledRow(
                    "${err.category} · code ${err.code}",
                    ts,
                    // Title, message and remediation hint; blank message/hint are skipped.
                    listOfNotNull(
                        err.title,
                        err.friendlyMessage.takeIf { it.isNotBlank() },
                        err.remediationHint.takeIf { it.isNotBlank() },
                    ).joinToString(" · "),
                )
            }
        }
        ComposeWidgets.divider()
        ComposeWidgets.actionDialog("Copy Support Info", "Copies a safe error summary to the clipboard.") {
            vm.copySupportInfo()
        }
        // Clears the log directly, without openDialog.
        ComposeWidgets.messageCard("Clear error history", "Removes all stored error records.") { vm.clearErrorLog() }
    }

        // ═══════════════════════════════════════════════════════════════════
    // ANNOUNCEMENT SETTINGS
    // ═══════════════════════════════════════════════════════════════════
    @Composable
    fun AnnouncementSettings() {
        // Obtained through Hilt rather than passed in, so this section shares no view model with
        // the others.
        val announcementsVm: AnnouncementPrefsViewModel = hiltViewModel()
        // The literal AnnouncementPrefs is only the initial value, shown until the flow emits its
        // first stored preferences.
        val prefs by announcementsVm.prefs.collectAsState(AnnouncementPrefs(true, true, true, true, false))
        // Each card below reads one field of prefs and writes through its own setter on the
        // announcements view model.
        ComposeWidgets.promptCard(
            "Enable announcement dialogs", "Show pop-up announcements inside the app.",
            prefs.showDialogs, onToggle = { announcementsVm.setShowDialogs(it) },
        )
        ComposeWidgets.promptCard(
            "Show announcements on startup", "Pop the latest announcement when the app opens.",
            prefs.showOnStartup, onToggle = { announcementsVm.setShowOnStartup(it) },
        )
        ComposeWidgets.promptCard(
            "PPV event reminders", "Alarm + notification before a live event you set a reminder for.",
            prefs.notifyEventReminders, onToggle = { announcementsVm.setNotifyEventReminders(it) },
        )
        ComposeWidgets.promptCard(
            "Home unread badge", "Show the unread count on the Home Announcements card.",
            prefs.showUnreadBadge, onToggle = { announcementsVm.setShowUnreadBadge(it) },
        )
        ComposeWidgets.promptCard(
            "Hide promotional announcements", "Don't show PROMOTION-type announcements.",
            prefs.hidePromotions, onToggle = { announcementsVm.setHidePromotions(it) },
        )
        ComposeWidgets.divider()
        // Clearing the read ids takes effect immediately, with no openDialog wrapper.
        ComposeWidgets.actionDialog("Clear read announcements", "Mark everything as unread again.") {
            announcementsVm.clearReadIds()
        }
        ComposeWidgets.actionDialog("Refresh announcements now", "Fetch the latest announcements from the server.") {
            // Asks the announcements view model to refresh. Nothing here waits on the result.
            announcementsVm.refresh()
        }
        ComposeWidgets.settingsNote(
            "Critical announcements that require acknowledgement will still appear even when dialogs are turned off."
        )
    }

        // ═══════════════════════════════════════════════════════════════════
    // ABOUT
    // ═══════════════════════════════════════════════════════════════════
    @Composable
    fun AboutSection() {
        // The About rows are static apart from build constants and device properties.
        ComposeWidgets.labeledRow("App", "1ClickTV")
        // Shows version name and code together, for example "2.3.1 (231)".
        ComposeWidgets.labeledRow("Version", "${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})")
        // Capitalises only the first letter of the build type, so "release" shows as "Release".
        ComposeWidgets.labeledRow("Build type", BuildConfig.BUILD_TYPE.replaceFirstChar { it.uppercase() })
        // Manufacturer and model come from android.os.Build at runtime.
        ComposeWidgets.labeledRow("Device", "${Build.MANUFACTURER} ${Build.MODEL}")
        ComposeWidgets.labeledRow("Android", "${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})")
        // Adds vertical space before the design row that closes the section.
        Spacer(Modifier.padding(8.dp))
        ComposeWidgets.labeledRow("Design", "Cinematic Glass", "Premium Android TV IPTV player.")
    }

        // ═══════════════════════════════════════════════════════════════════
    // ACCOUNT
    // ═══════════════════════════════════════════════════════════════════
    @Composable
    fun AccountSettings(vm: SettingsViewModel) {
        // Both flows are collected as state. account may still be null while a playlist is
        // present.
        val playlist by vm.currentPlaylist.collectAsState()
        val account by vm.accountInfo.collectAsState()
        // Keyed on the playlist id, so loadAccountInfo runs on first composition and again each
        // time the current playlist id changes, including to or from null.
        LaunchedEffect(playlist?.id) { vm.loadAccountInfo() }
        val pl = playlist
        if (pl == null) {
            ComposeWidgets.emptyState(4)
            return
        }
        ComposeWidgets.labeledRow("Playlist", pl.name)
        ComposeWidgets.labeledRow("Server", pl.serverUrl.removePrefix("http://").removePrefix("https://").take(40))
        // Only XTREAM playlists show a username and account block. Every other type shows a single
        // note.
        if (pl.type == PlaylistType.XTREAM) {
            ComposeWidgets.labeledRow("Username", pl.username ?: "—")
            val info = account
            if (info == null) {
                ComposeWidgets.emptyState(3)
            } else {
                ComposeWidgets.labeledRow(
                    "Status",
                    when (info.status.ordinal) {
                        0 -> "Active"
                        1 -> "Expired"
                        2 -> "Banned"
                        3 -> "Disabled"
                        4 -> "Invalid login"
                        else -> "Unknown"
                    },
                )
                // A null expiry shows a dash.
                ComposeWidgets.labeledRow("Expires", info.expiresAtEpochSec?.let { formatDateTime(it) } ?: "—")
                // Connection counts are shown as reported, for example "1 active of 2 allowed".
                ComposeWidgets.labeledRow("Connections", "${info.activeConnections} active of ${info.maxConnections} allowed")
                // The Plan row appears only for trial accounts.
                if (info.isTrial) {
                    ComposeWidgets.labeledRow("Plan", "Trial account")
                }
            }
        } else {
            ComposeWidgets.labeledRow("Type", "M3U playlist", "Account details are only available for Xtream Codes logins.")
        }
        // The last-refresh row is drawn for both playlist types and shows "Never" when no
        // timestamp exists.
        ComposeWidgets.labeledRow("Last refresh", pl.lastUpdatedEpochSec?.let { formatDateTime(it) } ?: "Never")
    }

        // ═══════════════════════════════════════════════════════════════════
    // HOME SCREEN RECOMMENDATIONS
    // ═══════════════════════════════════════════════════════════════════
    @Composable
    fun HomeScreenSettings(vm: SettingsViewModel, settings: AppSettings) {
        // Every toggle below copies this snapshot with one field changed and passes the whole
        // object to setHomeScreen.
        val hs = settings.homeScreen
        ComposeWidgets.settingsNote(
            "Show 1ClickTV rows on the Android TV home screen. The first row is " +
            "approved automatically; if another row doesn't appear, enable it in your " +
            "launcher's “Customize channels” screen."
        )
        // Master switch. Every row card below is enabled only while hs.enabled is true.
        ComposeWidgets.promptCard("Home screen recommendations", "Master switch for all rows and Watch Next.",
            hs.enabled, onToggle = { vm.setHomeScreen(hs.copy(enabled = it)) })
        ComposeWidgets.promptCard("Continue Watching", "Unfinished movies, series and recordings — also feeds Watch Next.",
            hs.continueWatching, enabled = hs.enabled, onToggle = { vm.setHomeScreen(hs.copy(continueWatching = it)) })
        ComposeWidgets.promptCard("Latest added movies", "Recently added VOD from your active playlists.",
            hs.latestMovies, enabled = hs.enabled, onToggle = { vm.setHomeScreen(hs.copy(latestMovies = it)) })
        ComposeWidgets.promptCard("Latest added series", "Recently added shows from your active playlists.",
            hs.latestSeries, enabled = hs.enabled, onToggle = { vm.setHomeScreen(hs.copy(latestSeries = it)) })
        ComposeWidgets.promptCard("Favorite channels", "Your starred Live TV channels.",
            hs.favoriteChannels, enabled = hs.enabled, onToggle = { vm.setHomeScreen(hs.copy(favoriteChannels = it)) })
        ComposeWidgets.promptCard("Recently watched channels", "The last Live TV channels you opened.",
            hs.recentChannels, enabled = hs.enabled, onToggle = { vm.setHomeScreen(hs.copy(recentChannels = it)) })
        ComposeWidgets.promptCard("DVR recordings", "Recent and unfinished recordings.",
            hs.dvr, enabled = hs.enabled, onToggle = { vm.setHomeScreen(hs.copy(dvr = it)) })
        ComposeWidgets.promptCard("Hide locked content", "Never publish channels or titles from locked categories to the home screen.",
            hs.hideLocked, enabled = hs.enabled, onToggle = { vm.setHomeScreen(hs.copy(hideLocked = it)) })
        // Disabled together with the master switch. When enabled, it calls the view model
        // directly.
        ComposeWidgets.actionDialog("Update recommendations now", "Rebuild all home screen rows immediately.", hs.enabled) { vm.updateHomeScreenNow() }
        // Unlike the row toggles, this card has no enabled argument, and it is not wrapped in
        // openDialog.
        ComposeWidgets.messageCard("Clear home screen recommendations", "Remove every 1ClickTV row and Watch Next item.") { vm.clearHomeScreenRecommendations() }

    }

        // ═══════════════════════════════════════════════════════════════════
    // PER-CATEGORY SECTIONS
    // ═══════════════════════════════════════════════════════════════════
    @Composable
    fun LiveTvSettings(vm: SettingsViewModel, settings: AppSettings, openDialog: (() -> Unit) -> Unit) {
        // Writes only the logo flag through setShowLogos.
        ComposeWidgets.promptCard("Show channel logos", "Turn off to show clean monogram tiles instead of provider logos.",
            settings.showChannelLogos, onToggle = { vm.setShowLogos(it) })
        // A fixed informational row; the category memory itself is cleared by the card below.
        ComposeWidgets.labeledRow("Remembered category", "Automatic", subtitle = "Live TV reopens on the category you browsed last.")
        ComposeWidgets.messageCard("Clear Live TV memory", "Forget the remembered category and last channel.") {
            openDialog { vm.clearLiveTvMemory() }
        }
    }

    /**
     * Movies section: shared metadata controls followed by a movie-only history clear.
     */
    @Composable
    fun MoviesSettings(vm: SettingsViewModel, settings: AppSettings, openDialog: (() -> Unit) -> Unit) {
        MetadataSettings(vm, settings, openDialog)
        ComposeWidgets.divider()
        // Clears movie history only, wrapped in openDialog.
        ComposeWidgets.messageCard("Clear movie watch history", "Removes resume positions and Continue Watching for movies.") {
            openDialog { vm.clearMovieHistory() }
        }
    }

    /**
     * Series section: the same shared metadata controls followed by a series-only history clear.
     */
    @Composable
    fun SeriesSettings(vm: SettingsViewModel, settings: AppSettings, openDialog: (() -> Unit) -> Unit) {
        MetadataSettings(vm, settings, openDialog)
        ComposeWidgets.divider()
        // Clears series history only, wrapped in openDialog.
        ComposeWidgets.messageCard("Clear series watch history", "Removes episode progress and Continue Watching for series.") {
            openDialog { vm.clearSeriesHistory() }
        }
    }

    /** Enrichment + watched-threshold + Continue-Watching controls (Movies & Series). */
    @Composable
    fun MetadataSettings(vm: SettingsViewModel, settings: AppSettings, openDialog: (() -> Unit) -> Unit) {
        // Writes the same enrichment flag as the Performance section, but without the low-RAM
        // enablement check that section applies.
        ComposeWidgets.promptCard("IMDb metadata", "Ratings, posters, cast and backdrops from imdbapi.dev. Shared with Series.",
            settings.metadataEnrichment, onToggle = { vm.setEnrichment(it) })
        // The label shows the stored percentage even when it is not one of the offered values, for
        // example "85%".
        ComposeWidgets.optionRow("Mark as watched after", "Progress past this point counts the title as finished.", "${settings.watchedThresholdPct}%") {
            // Builds pairs from the percent list, such as 80 to "80%", and passes the stored
            // percentage as the current choice.
            ComposeWidgets.IntOptionDialog("Mark as watched after", watchThresholdOptions.map { it to "$it%" }, settings.watchedThresholdPct, { vm.setWatchedThresholdPct(it); it })
        }
        ComposeWidgets.promptCard("Continue Watching row", "Show partially-watched titles at the top of Movies and Series.",
            settings.showContinueWatching, onToggle = { vm.setShowContinueWatching(it) })
        // Wrapped in openDialog; it calls the same view-model method as the Storage section's
        // metadata clear.
        ComposeWidgets.messageCard("Clear metadata cache", "Ratings/posters re-download as you browse.") {
            openDialog { vm.clearMetadataCache() }
        }
    }

    /**
     * Multi-view section: static text only, with no view model or settings read.
     */
    @Composable
    fun MultiViewSettings() {
        // Both rows here are fixed text; nothing on them is computed.
        ComposeWidgets.labeledRow("Multi-view", "Coming soon", subtitle = "Watching several channels at once arrives with the Multi-view section. Settings will appear here.")
        ComposeWidgets.labeledRow("Connection limits", "Always respected", subtitle = "Multi-view will never open more streams than your provider plan allows.")
    }

}
