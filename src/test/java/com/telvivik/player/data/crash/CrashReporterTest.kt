/*
 * Checks CrashReporter against the local backend. Recorded exceptions, and errors sent through
 * IptvErrorReporter, are written as files in crashes.dir, uploaded, and deleted once sent. Uploads
 * happen in the background, so the tests poll with await instead of checking at once. Credentials
 * in URLs must reach the backend masked as ***.
 */
package com.telvivik.player.data.crash

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.error.IptvErrorReporter
import app.error.IptvErrors
import app.error.reportError
import com.telvivik.player.data.license.DeviceIdentity
import com.telvivik.player.data.license.backendApi
import com.telvivik.player.data.license.startBackend
import com.telvivik.player.data.settings.UiStateRepository
import kotlinx.serialization.json.jsonPrimitive
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** L3: crashes and reported errors are saved redacted and uploaded to the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CrashReporterTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend = startBackend()
    /**
     * The API is passed as a lambda, so CrashReporter builds the client only when it invokes it.
     */
    private val crashes = CrashReporter(context, { backendApi<CrashReportApi>() }, DeviceIdentity(context), UiStateRepository(context))

    @After fun stop() = backend.close()

    /**
     * Polls every 20 ms for up to 30 s and then returns without failing, so a timeout shows up as
     * a failed assertion afterwards.
     */
    private fun await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    @Test
    fun crashAndReportedErrorAreSavedRedactedThenUploaded() {
        // Empties the report directory, so files left from earlier runs do not add to the uploads
        // counted below.
        crashes.dir.listFiles()?.forEach { it.delete() }
        // The user and password segments of this stream path are what the saved message must mask.
        crashes.recordException(IllegalStateException("GET http://p.invalid/live/joe/pw/5.ts failed"))
        // The error is looked up by its code, and the uploaded message joins the error's title and
        // the URL, with the password query value masked.
        IptvErrorReporter(context) { crashes }.reportError(IptvErrors.errorInfoForCode(451)!!, "Account", "http://p.invalid/get.php?password=pw")
        // The reported error's upload run also sends the crash written before it.
        val sent = { backend.posted("api/app/crash").map { it["message"]!!.jsonPrimitive.content }.toSet() }
        await { sent().size == 2 && crashes.dir.listFiles().orEmpty().isEmpty() }
        assertEquals(
            setOf("GET http://p.invalid/live/***/***/5.ts failed", "Subscription Expired · http://p.invalid/get.php?password=***"),
            sent(),
        )
        // Every sent file has been removed from the directory.
        assertEquals(0, crashes.dir.listFiles()!!.size)
    }

    @Test
    fun unreadableReportsAreDroppedSoLaterOnesStillGoOut() {
        crashes.dir.listFiles()?.forEach { it.delete() }
        // A whole upload batch of unreadable files lies ahead of a real crash.
        repeat(20) { File(crashes.dir, "crash_0_$it.json").writeText("{") }
        crashes.recordException(IllegalStateException("boom"))
        crashes.uploadPendingReports()
        // After one run, only the real crash file is left, so the unreadable files were deleted
        // and not kept for retry.
        await { crashes.dir.listFiles().orEmpty().size == 1 }
        // A second run is needed to send the crash, because the first run's batch was taken up by
        // the unreadable files.
        crashes.uploadPendingReports()
        await { crashes.dir.listFiles().orEmpty().isEmpty() }
        assertEquals(listOf("boom"), backend.posted("api/app/crash").map { it["message"]!!.jsonPrimitive.content })
    }
}
