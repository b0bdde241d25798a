package app.ui.channel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import announcement.AnnouncementCenterViewModel
import announcement.AnnouncementPopup
import announcement.SearchViewModel
import announcement.markCurrentChannel
import app.common.AnnouncementsScreen
import app.login.UiActionRunner
import app.license.ui.AnnouncementDialog
import app.navigation.ViewModelLaunchAction
import app.ui.UiActionHandler
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * ScreenContent2 12, the announcement centre: Back pops (RouteNavigation 15); opening a card marks it
 * read (as KeyEventHandler2 does on select); the card's detail action opens its event (RouteNavigator
 * 11) or follows its link (UiActionHandler's link branch, built as ScreenContent2 12 builds it).
 * [viewModel] is the entry's instance, the one the screen's own viewModel() finds.
 */
@Composable
fun AnnouncementsRoute(nav: NavController, viewModel: AnnouncementCenterViewModel) {
    val context = LocalContext.current
    val openLink = remember(nav, context) { UiActionHandler(null, nav, context) }
    AnnouncementsScreen(
        { nav.popBackStack() },
        { item -> if (!item.isRead) viewModel.viewModelScope.launch { markCurrentChannel(viewModel, item) } },
        { item ->
            val event = item.announcement.event
            if (event != null) nav.navigate("event/" + event.id)
            else item.announcement.actionUrl?.let { openLink.invoke(it) }
        },
    )
}

/**
 * The start-up announcement popup over every screen: the manager's current announcement (queued by
 * [SearchViewModel] at start) in AnnouncementDialog, whose rows run UiActionRunner 2 (the message:
 * dismissed, then its link followed), ViewModelLaunchAction 2 (acknowledge: RefreshAnnouncementsJob) and 3 (close:
 * AnnouncementRefreshJob); each shows the next queued one.
 */
@Composable
fun AnnouncementOverlay(
    viewModel: SearchViewModel,
    nav: NavController,
    onWatch: (Long?, String?) -> Unit = { _, _ -> },
    onMoreInfo: (String) -> Unit = {},
) {
    // Watch's matched channel (openMatchedChannel) plays through the caller's live link.
    LaunchedEffect(viewModel) {
        viewModel.openChannel.filterNotNull().collect { (playlistId, channelId) ->
            viewModel.openChannel.value = null
            onWatch(playlistId, channelId)
        }
    }
    val announcement = viewModel.current.collectAsState().value ?: return
    // An announcement with images or an event shows the full popup (buttons Watch, Channels,
    // Reminder, More info, Close); a plain notice shows the dialog, which keeps a required one.
    if (announcement.event != null || announcement.media.isNotEmpty()) {
        AnnouncementPopup(viewModel, announcement, onMoreInfo)
        return
    }
    AnnouncementDialog(
        announcement,
        UiActionRunner(viewModel, announcement, nav, onMoreInfo, LocalContext.current, 2),
        ViewModelLaunchAction(viewModel, 2),
        ViewModelLaunchAction(viewModel, 3),
    )
}
