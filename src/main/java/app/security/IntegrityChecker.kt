/*
 * Inspects the app and device for tampering and returns a SecurityReport: each failed check
 * appends one SecurityFlag, the flags are mapped to a severity, and the report is also stored in
 * resultFlow. Checks run in a fixed order covering signing signature, package name, debuggable
 * flag, attached debugger, hooking tools, root traces and emulator build. Probes are wrapped in
 * runCatching, so a probe that throws counts as not detected.
 */
package app.security

import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Debug
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.File

class IntegrityChecker(
    val config: SecurityConfig,
    val indicators: TamperIndicators,
) {

    /**
     * Holds SecurityReport.CLEAN until the first runChecks call replaces it with that call's
     * report.
     */
    val resultFlow = MutableStateFlow<SecurityReport?>(SecurityReport.CLEAN)
    fun runChecks(): SecurityReport {
        val flags = ArrayList<SecurityFlag>()

        val expectedSignature = config.expectedSignature
        // A blank expected signature skips this check; otherwise an empty list of current
        // signatures also raises SIGNATURE_MISMATCH.
        if (!expectedSignature.isBlank()) {
            if (config.currentSignatures().none { it == expectedSignature }) flags += SecurityFlag.SIGNATURE_MISMATCH
        }
        // The ".debug" suffix is removed first, so "com.telvivik.player.debug" also matches.
        if (config.context.packageName.removeSuffix(".debug") != "com.telvivik.player") flags += SecurityFlag.PACKAGE_MISMATCH

        val context = indicators.appContext
        val isDebuggable = runCatching {
            (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        }.getOrDefault(false)
        if (isDebuggable) flags += SecurityFlag.DEBUGGABLE_RELEASE

        val debugged = runCatching {
            Debug.isDebuggerConnected() || Debug.waitingForDebugger()
        }.getOrDefault(false)
        if (debugged) flags += SecurityFlag.DEBUGGER_ATTACHED

        val hooking = runCatching {
            val maps = runCatching {
                // An unreadable maps file becomes an empty string, so no marker can match.
                File("/proc/self/maps").readText()
            }.getOrDefault("")
            val fridaInMaps = TamperIndicators.fridaMarkers.any { maps.contains(it) }
            val fridaFiles = TamperIndicators.fridaPaths.any { p ->
                runCatching { File(p).exists() }.getOrDefault(false)
            }
            val hookPkg = TamperIndicators.hookingPackages.any { pkg ->
                runCatching {
                    // getPackageInfo throws when the package is not installed, which runCatching
                    // turns into false.
                    context.packageManager.getPackageInfo(pkg, 0)
                    true
                }.getOrDefault(false)
            }
            val xposed = runCatching {
                Class.forName("de.robv.android.xposed.XposedBridge")
                true
            }.getOrDefault(false)
            fridaInMaps || fridaFiles || hookPkg || xposed
        }.getOrDefault(false)
        if (hooking) flags += SecurityFlag.HOOK_FRAMEWORK

        val rooted = runCatching {
            val su = TamperIndicators.suPaths.any { p ->
                runCatching { File(p).exists() }.getOrDefault(false)
            }
            val magisk = TamperIndicators.magiskPaths.any { p ->
                runCatching { File(p).exists() }.getOrDefault(false)
            }
            // TAGS can be null; comparing with true treats null as not test-keys.
            val testKeys = Build.TAGS?.contains("test-keys") == true
            su || magisk || testKeys
        }.getOrDefault(false)
        if (rooted) flags += SecurityFlag.ROOT_ENVIRONMENT

        if (TamperIndicators.isEmulator()) flags += SecurityFlag.EMULATOR

        // The first matching tier wins, so flags ROOT_ENVIRONMENT and DEBUGGER_ATTACHED give 3; an
        // empty flag list gives 1, the same as EMULATOR alone.
        val severity = when {
            flags.contains(SecurityFlag.SIGNATURE_MISMATCH) ||
                flags.contains(SecurityFlag.DEBUGGABLE_RELEASE) -> 4

            flags.contains(SecurityFlag.HOOK_FRAMEWORK) ||
                flags.contains(SecurityFlag.DEBUGGER_ATTACHED) -> 3

            flags.contains(SecurityFlag.ROOT_ENVIRONMENT) ||
                flags.contains(SecurityFlag.PACKAGE_MISMATCH) -> 2

            flags.contains(SecurityFlag.EMULATOR) -> 1

            else -> 1
        }

        return SecurityReport(severity, flags).also { resultFlow.value = it }
    }

    /**
     * Returns the first current signature, or an empty string when there is none.
     */
    fun describeResult(): String = config.currentSignatures().firstOrNull() ?: ""
}
