package announcement

import app.announcements.AnnouncementStatus

internal suspend fun markCurrentChannel(vm: AnnouncementCenterViewModel, currentChannel: AnnouncementStatus) {
    val announcement = currentChannel.announcement
    // Marked read in the repository (readAt, which the next load reads back) before the local
    // update; if that throws, the state is left unchanged.
    vm.repository.repository.recordImpression(announcement)
    val cur = vm.uiState.value
    // Matches by announcement id, so every item with that id is marked read.
    val next = cur.items.map { i ->
        if (i.announcement.id == announcement.id) i.copy(isRead = true) else i
    }
    vm.uiState.value = cur.copy(items = next)
}

/** The coroutine KeyEventHandler2 launches for an unread item it opens; the last slot is the Java caller's continuation. */
class MarkCurrentChannelLambda(
    private val vm: AnnouncementCenterViewModel,
    private val currentChannel: AnnouncementStatus,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = markCurrentChannel(vm, currentChannel)
}
