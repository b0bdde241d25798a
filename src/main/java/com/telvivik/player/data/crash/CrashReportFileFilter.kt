package com.telvivik.player.data.crash

import java.io.File
import java.io.FileFilter

/**
 * FileFilter that only accepts crash-report JSON files.
 */
class CrashReportFileFilter : FileFilter {
    /**
     * The match is case-sensitive, so names ending in ".JSON" are skipped.
     */
    override fun accept(file: File): Boolean =
        file.name.endsWith(".json")
}
