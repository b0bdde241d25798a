package app.player.ui

import androidx.compose.runtime.Composable
import app.settings.SettingsRouteScreen
import app.settings.SettingsViewModel

/**
 * Static screen helpers the Java renderings name under `ScreenHelpers`: the settings route's screen and the member the
 * licence code calls; `TextSupport.touchDefaults` (app.text.util) is its fuller twin,
 * which waits for the text part.
 */
object ScreenHelpers {
    /** Makes sure the shared UI defaults are initialised; it has no other effect. */
    @JvmStatic
    fun touchDefaults() {
    }

    /**
     * The settings route's screen (RouteContent case 6): back, add a playlist, the import progress,
     * the recordings, the DVR storage, edit a playlist by id, playlist repair and the tutorial.
     */
    @JvmStatic
    @Composable
    fun SettingsScreen(
        onBack: () -> Unit,
        onAddPlaylist: () -> Unit,
        onImportStarted: () -> Unit,
        onOpenRecordings: () -> Unit,
        onOpenDvrStorage: () -> Unit,
        onEditPlaylist: (Long) -> Unit,
        onRepair: () -> Unit,
        onReplayTutorial: () -> Unit,
        viewModel: SettingsViewModel,
    ) = SettingsRouteScreen(
        onBack, onAddPlaylist, onImportStarted, onOpenRecordings, onOpenDvrStorage, onEditPlaylist, onRepair, onReplayTutorial, viewModel,
    )
}
