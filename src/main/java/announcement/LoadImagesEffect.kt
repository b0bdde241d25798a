package announcement

import app.announcements.AnnouncementEvent

// Carrega as imagens e o estado do lembrete e marca o anúncio como visto
private suspend fun LoadImagesEffect(
    viewModel: SearchViewModel,
    request: AnnouncementEvent
) {
    // Each step falls back on failure: no images, no reminder, and a failed SEEN record is
    // ignored.
    viewModel.images.value = runCatching { viewModel.imageRepository.loadImages(request.imageUrls) }.getOrDefault(emptyList())
    viewModel.reminderSet.value = runCatching { viewModel.reminderRepository.isReminderSet(request.id) }.getOrDefault(false)
    runCatching { viewModel.announcementManager.recordAction("SEEN") }
}
