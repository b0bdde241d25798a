package app.recording

import app.model.RecordingStatus
import app.repository.RecordingRepository
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads a recording's stream into its file (see [RecordingStorage]) from start until its stop
 * time, the end of the stream or cancellation, then writes status, size and error through
 * [RecordingUpdater].
 */
class RecordingManager(
    private val client: OkHttpClient,
    val repository: RecordingRepository,
    private val storage: RecordingStorage,
) {
    private val active: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    /**
     * Rows left RECORDING or PREPARING by a process that is gone are marked FAILED ("Recording
     * interrupted"). While this manager downloads anything, those rows are its own and stay.
     */
    suspend fun recover() {
        if (active.isEmpty()) repository.clearRecordings()
    }

    suspend fun startRecording(recordingId: Long) = withContext(Dispatchers.IO) {
        val row = repository.getRecording(recordingId) ?: return@withContext
        val status = Ref.ObjectRef<RecordingStatus>().apply { element = RecordingStatus.FAILED }
        val outputFile = Ref.ObjectRef<File?>()
        val errorMessage = Ref.ObjectRef<String?>()
        active += recordingId
        try {
            val url = row.streamUrl
            if (url.isNullOrBlank()) {
                errorMessage.element = "No stream URL"
                return@withContext
            }
            val file = storage.recordingFile(row)
            outputFile.element = file
            repository.updateRecording(row.copy(status = RecordingStatus.RECORDING, filePath = file.path, errorReason = null))
            download(url, file, row.stopEpochSec)
            status.element = RecordingStatus.COMPLETED
        } catch (e: Exception) {
            // A stop (cancellation) keeps what was written as the recording.
            if (currentCoroutineContext().isActive) errorMessage.element = e.message ?: e.toString()
            else status.element = RecordingStatus.COMPLETED
        } finally {
            active -= recordingId
            withContext(NonCancellable) {
                RecordingUpdater(this@RecordingManager, recordingId, status, outputFile, errorMessage).invoke(this)
            }
        }
    }

    /**
     * Ends a recording no download of this manager runs (its service never ran it) as a stop ends
     * one: COMPLETED with what its file holds.
     */
    suspend fun endRecording(recordingId: Long) = withContext(Dispatchers.IO) {
        val row = repository.getRecording(recordingId) ?: return@withContext
        val status = Ref.ObjectRef<RecordingStatus>().apply { element = RecordingStatus.COMPLETED }
        val outputFile = Ref.ObjectRef<File?>().apply { element = row.filePath?.let(::File) }
        RecordingUpdater(this@RecordingManager, recordingId, status, outputFile, Ref.ObjectRef()).invoke(this)
    }

    private suspend fun download(url: String, file: File, stopEpochSec: Long) {
        val call = client.newCall(Request.Builder().url(url).build())
        // Cancelling the coroutine cancels the call, which ends a blocked read.
        @OptIn(InternalCoroutinesApi::class)
        val handle = currentCoroutineContext()[Job]?.invokeOnCompletion(onCancelling = true) { call.cancel() }
        try {
            call.execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                response.body.byteStream().use { input ->
                    FileOutputStream(file).use { out ->
                        val buffer = ByteArray(64 * 1024)
                        while (System.currentTimeMillis() / 1000L < stopEpochSec) {
                            currentCoroutineContext().ensureActive()
                            val n = input.read(buffer)
                            if (n < 0) break
                            out.write(buffer, 0, n)
                        }
                    }
                }
            }
        } finally {
            handle?.dispose()
        }
    }
}
