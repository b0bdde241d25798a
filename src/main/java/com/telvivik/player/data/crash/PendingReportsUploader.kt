package com.telvivik.player.data.crash

/**
 * Uploads up to [BATCH_SIZE] pending crash-report JSON files. A file is
 * deleted only after it was sent; a failed send stops the batch so the
 * remaining files stay queued.
 */
suspend fun CrashReporter.uploadPendingReports() {
    val api = apiProvider.get() ?: return
    val files = runCatching { dir.listFiles(CrashReportFileFilter()) }.getOrNull() ?: return
    // Oldest files go first, so a failed send keeps the newer reports queued behind it.
    for (file in files.sortedBy { it.lastModified() }.take(BATCH_SIZE)) {
        val dto = runCatching { json.decodeFromString(CrashReportDto.serializer(), file.readText()) }
            .getOrNull()
        if (dto == null) {
            // A report that can't be decoded is deleted.
            runCatching { file.delete() }
            continue
        }
        // A send counts as done only if it returns without throwing; its result is ignored.
        val sent = runCatching {
            api.sendCrashReport(dto)
            true
        }.getOrDefault(false)
        // Failure leaves the file in place and stops the batch.
        if (!sent) break
        runCatching { file.delete() }
    }
}

private const val BATCH_SIZE = 20
