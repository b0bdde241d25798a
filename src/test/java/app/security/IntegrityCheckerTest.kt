/*
 * Runs the integrity checker over the Robolectric application twice, once with the debuggable flag
 * cleared and once with it set, and checks the report it returns and publishes. Each test sets or
 * clears the flag itself, so neither result depends on what the other test did to the shared
 * application info.
 */
package app.security

import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** K8: the integrity check that goes with licence checks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class IntegrityCheckerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val checker = IntegrityChecker(SecurityConfig(context), TamperIndicators(context))

    @Test
    fun theAppItselfIsCleanAndTheReportIsPublished() {
        // Clears only the debuggable bit and leaves every other application flag as it was.
        context.applicationInfo.flags = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        val report = checker.runChecks()
        assertEquals(emptyList<SecurityFlag>(), report.flags)
        assertFalse(report.isCompromised)
        assertEquals("LOW", report.fingerprint)
        // The report runChecks returns is also the value left on resultFlow, so a collector sees
        // the same report as the caller.
        assertEquals(report, checker.resultFlow.value)
    }

    @Test
    fun aDebuggableBuildIsTheHighestTier() {
        context.applicationInfo.flags = context.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        val report = checker.runChecks()
        assertEquals(listOf(SecurityFlag.DEBUGGABLE_RELEASE), report.flags)
        // The test expects severity 4 for this single flag.
        assertEquals(4, report.severity)
        assertTrue(report.isCompromised)
    }
}
