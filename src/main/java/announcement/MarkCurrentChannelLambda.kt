package announcement

import app.announcements.AnnouncementStatus

internal suspend fun markCurrentChannel(vm: AnnouncementCenterViewModel, currentChannel: AnnouncementStatus) {
    val announcement = currentChannel.announcement
    // Dismissed in the repository before the local update; if dismiss throws, the state is left
    // unchanged.
    vm.repository.dismiss(announcement)
    val cur = vm.uiState.value
    // Matches by announcement id, so every item with that id is marked read.
    val next = cur.items.map { i ->
        if (i.announcement.id == announcement.id) i.copy(isRead = true) else i
    }
    vm.uiState.value = cur.copy(items = next)
}
