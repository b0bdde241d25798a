/*
 * Supplies the fixed lists IntegrityChecker probes, substrings looked for in the process memory
 * map, file paths tested for existence and package names looked up as installed, plus isEmulator,
 * which matches Build properties; appContext is the context those lookups use.
 */
package app.security

import android.content.Context
import android.os.Build

class TamperIndicators(val appContext: Context) {

    companion object {
        @JvmField
        val fridaMarkers = listOf(
            "frida", "gum-js-loop", "gmain", "linjector", "substrate",
        )

        @JvmField
        val fridaPaths = listOf(
            "/data/local/tmp/frida-server",
            "/data/local/tmp/re.frida.server",
        )

        @JvmField
        val hookingPackages = listOf(
            "de.robv.android.xposed.installer",
            "org.lsposed.manager",
            "io.va.exposed",
            "com.saurik.substrate",
        )

        @JvmField
        val suPaths = listOf(
            "/system/bin/su",
            "/system/xbin/su",
            "/sbin/su",
            "/su/bin/su",
            "/system/app/Superuser.apk",
            "/data/local/xbin/su",
            "/data/local/su",
        )

        @JvmField
        val magiskPaths = listOf(
            "/sbin/.magisk",
            "/cache/.disable_magisk",
            "/dev/magisk",
            "/data/adb/magisk",
        )

        @JvmStatic
        fun isEmulator(): Boolean = runCatching {
            // Each property is lowercased, so matching ignores case; one hit suffices, e.g.
            // HARDWARE "ranchu" returns true, and any exception returns false.
            val fingerprint = Build.FINGERPRINT.lowercase()
            val model = Build.MODEL.lowercase()
            val product = Build.PRODUCT.lowercase()
            val manufacturer = Build.MANUFACTURER.lowercase()
            val hardware = Build.HARDWARE.lowercase()
            fingerprint.startsWith("generic") ||
                fingerprint.contains("vbox") ||
                fingerprint.contains("emulator") ||
                fingerprint.contains("sdk_gphone") ||
                model.contains("emulator") ||
                model.contains("android sdk built for") ||
                product.contains("sdk") ||
                product.contains("emulator") ||
                product.contains("vbox") ||
                manufacturer.contains("genymotion") ||
                hardware.contains("goldfish") ||
                hardware.contains("ranchu") ||
                hardware.contains("vbox")
        }.getOrDefault(false)
    }
}
