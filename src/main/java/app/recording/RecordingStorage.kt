/*
 * Places recording files on disk and reports space. Each file name is built from the channel name,
 * the start time and the id inside a Recordings directory. The size properties return 0 when a
 * query fails.
 */
package app.recording

import android.content.Context
import android.os.StatFs
import app.model.Recording
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Where recordings are stored on disk and how much room they take.
 */
class RecordingStorage(
    val context: Context,
) {
    /**
     * Target file the recorder will write to.
     * Layout: <external/files>/Recordings/<ChannelName>_<yyyy-MM-dd_HH-mm>_<id>.ts
     */
    fun recordingFile(row: Recording): File {
        // Locale.US keeps the digits ASCII. The time is rendered in the device's default time
        // zone.
        val stamp = SimpleDateFormat("yyyy-MM-dd_HH-mm", Locale.US)
            .format(Date(row.startEpochSec * 1000L))
        // "News 24 HD!" becomes "News_24_HD". A name with no letters or digits becomes
        // "recording", and the result is capped at 48 characters.
        val safeTitle = row.channelName
            .replace(Regex("[^A-Za-z0-9]+"), "_")
            .trim('_')
            .ifEmpty { "recording" }
            .take(48)
        // The id suffix keeps names distinct for the same channel and minute.
        return File(recordingsDir(), "${safeTitle}_${stamp}_${row.id}.ts")
    }

    fun recordingsDir(): File {
        // This falls back to internal storage when external files are unavailable.
        val dir = context.getExternalFilesDir("Recordings")
            ?: File(context.filesDir, "Recordings")
        dir.mkdirs()
        return dir
    }

    val availableBytes: Long
        get() = runCatching { StatFs(recordingsDir().path).availableBytes }.getOrDefault(0L)

    val totalSize: Long
        get() = runCatching {
            // Only direct children are summed. A missing directory yields 0.
            recordingsDir().listFiles()?.sumOf { it.length() } ?: 0L
        }.getOrDefault(0L)
}
