package app.home

import com.telvivik.player.data.license.AppAccessManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

/**
 * Waits for the playlists, asks the account checker for the leading playlist problem and
 * publishes it (null when there is none or the check fails). When the license is active,
 * the notice is enabled and the problem's playlist is listed as external, the problem's
 * user message is replaced by a renewal request with the remaining days.
 */
class HomeAccountRefresher(private val owner: RefreshOwner) {
    suspend operator fun invoke() {
        // This suspends until the first non-empty emission; if playlists stay empty, nothing is
        // published.
        val playlists = owner.repository.playlists().first { it.isNotEmpty() }
        delay(1500L)
        // A failing check yields null, which clears any previously published problem.
        val problem = runCatching {
            owner.accountChecker.findProblem(playlists)
        }.getOrNull()
        val displayed = problem?.let { p ->
            val access = owner.accessManager
            // Settings are read once, so later changes apply only on the next run.
            val settings = access.settings().value
            val guard = access.isLicensed() && settings.expiredNoticeEnabled

            if (guard && settings.externalPlaylistIds.contains(p.playlistId)) {
                // Six days when no grace period is configured.
                val byDays = settings.graceDays ?: 6
                val decorated = p.error.copy(
                    title = "TelviVik account expired",
                    message = "Please renew your TelviVik account within $byDays day${if (byDays == 1) "" else "s"} to keep using external playlists for free. (${AppAccessManager.formatDeadline(byDays)})",
                )
                p.copy(error = decorated)
            } else p
        }
        // This always overwrites the previous value, even with null.
        owner.problemState.value = displayed
    }
}
