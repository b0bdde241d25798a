/*
 * Runs one of three UI actions, chosen by kind, against loosely typed slots that each caller fills
 * and casts. Kind 0 renames a recording if the new name isn't blank, then shows a message and
 * returns the dialog to its list. Kind 1 passes four text fields to importXtreamPlaylist. Any
 * other kind dismisses an announcement and maps its event or action URL to an action code. It then
 * navigates, forwards the event id, or opens an https link.
 */
package app.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.announcements.Announcement
import app.login2.PlaylistViewModel
import app.model.Recording
import announcement.SearchViewModel
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Each slot holds a different type per kind, e.g. titleState is a dialog state for 0, a text field
 * for 1 and a Context otherwise; a slot of the wrong type fails with ClassCastException in invoke.
 */
class UiActionRunner(
    private val viewModel: ViewModel,
    private val itemState: Any,
    private val queryState: Any,
    private val messageStateField: Any,
    private val titleState: Any,
    private val kind: Int,
) : () -> Unit {

    /**
     * Places the fields into the slots so that kind 1 passes name, server, username and password
     * to the import in that order.
     */
    constructor(
        viewModel: PlaylistViewModel,
        nameState: MutableState<String>,
        serverState: MutableState<String>,
        usernameState: MutableState<String>,
        passwordState: MutableState<String>,
    ) : this(viewModel, passwordState, nameState, serverState, usernameState, 1)

    override fun invoke() {
        when (kind) {
            0 -> {
                val name = (queryState as MutableState<String>).value
                val v = viewModel as AnnouncementViewModel
                val trimmed = name.trim()
                if (!trimmed.isBlank()) {
                    v.viewModelScope.launch { v.repository.renameRecording((itemState as Recording).id, trimmed) }
                }
                (messageStateField as MutableState<String?>).value = "Recording renamed"
                (titleState as MutableState<RecordingDialogState?>).value = RecordingDialogState.LIST
            }
            1 -> {
                val s0 = (queryState as MutableState<String>).value
                val s1 = (messageStateField as MutableState<String>).value
                val s2 = (titleState as MutableState<String>).value
                val s3 = (itemState as MutableState<String>).value
                (viewModel as PlaylistViewModel).importXtreamPlaylist(s0, s1, s2, s3)
            }
            else -> {
                val ctx = titleState as Context
                val v = viewModel as SearchViewModel
                v.viewModelScope.launch { v.dismissAnnouncement() }
                val announcement = itemState as Announcement
                var cmdRaw = announcement.actionUrl
                val cmd = cmdRaw?.trim().orEmpty()
                // Action codes: 1 account or license, 2 playlists, 3 update, 4 support, 5 home,
                // 6 other settings page, 7 announcement event, 8 https link, 9 nothing to do
                val action = if (announcement.event != null) {
                    7
                } else if (cmd.isEmpty()) {
                    9
                } else if (cmd.startsWith("https://", ignoreCase = true)) {
                    8
                } else {
                    val uri = runCatching { Uri.parse(cmd) }.getOrNull()
                    if (uri != null && uri.scheme.equals("telvivik", ignoreCase = true)) {
                        val host = uri.host?.lowercase(Locale.ROOT).orEmpty()
                        val section = uri.pathSegments.firstOrNull()?.lowercase(Locale.ROOT).orEmpty()
                        when (host) {
                            "playlists", "playlist" -> 2
                            "support" -> 4
                            "account", "license" -> 1
                            "update" -> 3
                            "home" -> 5
                            "settings" -> when (section) {
                                "playlists", "playlist" -> 2
                                "account", "license" -> 1
                                "update" -> 3
                                else -> 6
                            }
                            else -> 9
                        }
                    } else {
                        9
                    }
                }
                // Only action 8 keeps the raw URL, so that branch opens the URL as stored rather
                // than the trimmed copy.
                if (action != 8) {
                    cmdRaw = null
                }
                val navController = queryState as NavController
                when (action) {
                    5 -> navController.navigate("home") { launchSingleTop = true }
                    1, 2, 3, 4, 6 -> {
                        // Codes 1, 2, 3, 4 and 6 all open the settings route, and any navigation
                        // exception is ignored.
                        try { navController.navigate("settings") } catch (_: Throwable) {}
                    }
                    7 -> {
                        // For this kind, messageStateField holds a callback that takes the event
                        // id, not a message state.
                        announcement.event?.let { (messageStateField as kotlin.jvm.functions.Function1<String, Unit>).invoke(it.id) }
                    }
                    9 -> Unit
                    8 -> if (cmdRaw != null) {
                        try {
                            // NEW_TASK lets the start work from a non-Activity Context; a failure
                            // to start, such as no app handling the link, is swallowed.
                            ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(cmdRaw)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                        } catch (_: Throwable) {}
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
