/*
 * Stores uncaught exceptions as JSON files in a "crashes" folder under the app's files directory,
 * and later uploads them in batches through an API that is looked up lazily. install should run
 * first: it loads the device id and follows the current screen in the background, puts
 * recordException in front of any existing default crash handler, and starts an upload pass. Each
 * report is stamped with the volatile device and screen fields at the moment it is written.
 * Non-fatal errors go through reportDeduped, which drops repeats before it launches work.
 */
package com.telvivik.player.data.crash

import android.content.Context
import android.util.Log
import dagger.Lazy
import app.error.ErrorRedactor
import kotlinx.serialization.json.Json
import com.telvivik.player.data.license.DeviceIdentity
import com.telvivik.player.data.settings.UiStateRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.io.File

/**
 * Collects crashes and non-fatal errors to local JSON files and uploads them
 * in batches.
 */
class CrashReporter(
    private val context: Context,
    private val api: Lazy<CrashReportApi?>,
    private val deviceIdProvider: DeviceIdentity,
    private val uiStateStore: UiStateRepository,
) {
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others, such as the
     * screen collector or an upload pass.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val json = Json {
        prettyPrint = false
        // When decoding stored files, lenient coercion falls back to property defaults for values
        // that do not fit.
        coerceInputValues = true
    }

    val dir: File by lazy {
        // A mkdirs failure is ignored here; the write or listing that follows then fails on its
        // own and is also ignored.
        File(context.filesDir, "crashes").apply { runCatching { mkdirs() } }
    }

    /**
     * Stays empty until install's background read succeeds, so early reports carry no id.
     */
    @Volatile private var deviceId = ""
    @Volatile private var deviceName = runCatching { deviceIdProvider.deviceModel }.getOrDefault("")
    @Volatile private var currentScreen = "startup"

    /** signature -> last time (epoch seconds) a non-fatal was reported. */
    private val recentSignatures = HashMap<String, Long>()

    private companion object {
        const val MAX_UPLOAD = 20
        const val DEDUPE_SECONDS = 600L
    }

    /** Used by the global UncaughtExceptionHandler. Persisted file only. */
    fun recordException(throwable: Throwable) {
        // Anonymous classes have a blank simpleName, so the fully qualified name is used.
        val type = throwable.javaClass.simpleName.ifBlank { throwable.javaClass.name }
        val raw = throwable.message.orEmpty()
        val message = ErrorRedactor.redactSecrets(raw).take(1000)
        // Prefers the first frame in the app's own package, which gives a value like
        // "Foo.bar(Foo.kt:42)"; with no frames the result is empty.
        val topFrame = (throwable.stackTrace.firstOrNull { it.className.startsWith("com.telvivik.player") }
            ?: throwable.stackTrace.firstOrNull())
            ?.let { "${it.className.substringAfterLast('.')}.${it.methodName}(${it.fileName}:${it.lineNumber})" }
            .orEmpty()
        // The trace is capped at 16000 characters, after redaction.
        val trace = ErrorRedactor.redactSecrets(Log.getStackTraceString(throwable)).take(16000)
        writeReport(type, message, topFrame, trace, isFatal = true)
    }

    fun uploadPendingReports() {
        scope.launch {
            // Send at most MAX_UPLOAD stored reports per run, oldest first.
            val pending = dir.listFiles().orEmpty().sortedBy { it.name }.take(MAX_UPLOAD)
            for (file in pending) {
                // If uploading fails, the file is kept for a later run and the loop goes on; a
                // file that cannot be decoded is removed.
                runCatching {
                    val text = file.readText()
                    val report = runCatching { json.decodeFromString(CrashReportDto.serializer(), text) }
                        .getOrElse { file.delete(); return@runCatching }
                    // A null API ends the whole pass at once, and this file and all later ones
                    // stay on disk.
                    api.get()?.sendCrashReport(report) ?: return@launch
                    file.delete()
                }
            }
        }
    }

    fun install() {
        scope.launch {
            runCatching { deviceId = deviceIdProvider.deviceId }
        }

        scope.launch {
            // A null screen falls back to "startup".
            uiStateStore.lastScreen.collect { currentScreen = it ?: "startup" }
        }

        // The earlier handler is called after the report is written, so the platform's normal
        // crash handling still takes place.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            recordException(throwable)
            previous?.uncaughtException(thread, throwable)
        }
        uploadPendingReports()
    }

    /**
     * Report a non-fatal error (the app kept running), deduplicated by
     * "type@topFrame" within [DEDUPE_SECONDS]. Fire-and-forget on the background scope.
     */
    fun reportDeduped(errorType: String, errorMessage: String, topFrame: String) {
        val signature = "$errorType@$topFrame"
        // Epoch seconds, to match DEDUPE_SECONDS.
        val now = System.currentTimeMillis() / 1000
        synchronized(recentSignatures) {
            val lastReported = recentSignatures[signature] ?: 0L
            // Example: a report at 1000 followed by the same signature at 1500 gives 500 < 600, so
            // it is skipped; at 1600 it is sent. A signature never seen before reads as 0 and
            // always passes.
            if (now - lastReported < DEDUPE_SECONDS) return
            recentSignatures[signature] = now
        }
        scope.launch {
            // Any failure inside captureError is swallowed.
            runCatching { captureError(errorType, errorMessage, topFrame) }
        }
    }

    fun writeReport(
        errorType: String,
        errorMessage: String,
        topFrame: String,
        stackTrace: String,
        isFatal: Boolean,
    ) {
        val report = CrashReportDto(
            deviceId = deviceId,
            deviceName = deviceName,
            screen = currentScreen,
            errorType = errorType,
            message = errorMessage,
            location = topFrame,
            stackTrace = stackTrace,
            isFatal = isFatal,
            occurredAt = System.currentTimeMillis() / 1000,
        )
        runCatching {
            // The random suffix separates two reports written in the same millisecond, and the
            // leading timestamp lets a name sort follow time.
            val file = File(dir, "crash_${System.currentTimeMillis()}_${(0..9999).random()}.json")
            file.writeText(json.encodeToString(CrashReportDto.serializer(), report))
        }
    }

}
