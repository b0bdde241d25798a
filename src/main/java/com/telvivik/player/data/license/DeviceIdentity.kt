/*
 * Builds a short device id from a SHA-256 hash of the Android ID plus the package name, caches
 * that id, and reports the manufacturer and model.
 */
package com.telvivik.player.data.license

import android.content.Context
import android.os.Build
import android.provider.Settings
import java.security.MessageDigest

class DeviceIdentity(
    private val context: Context
) {
    /**
     * Volatile, so an id cached on one thread is visible to other threads.
     */
    @Volatile
    private var cached: String? = null

    val deviceId: String
        get() = cached ?: build().also { cached = it }

    private fun build(): String {
        // If this lookup fails, the id is a hash of the package name alone.
        val androidId = runCatching {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }.getOrNull()
        val raw = "${androidId.orEmpty()}${context.packageName}"
        val digest = MessageDigest.getInstance("SHA-256")
            .digest(raw.toByteArray(Charsets.UTF_8))
        // 16 hex chars grouped in blocks of 4, e.g. "abcd-ef01-2345-6789"
        return digest.joinToString("") { "%02x".format(it) }.take(16).chunked(4).joinToString("-")
    }

    val deviceModel: String
        get() = "${Build.MANUFACTURER} ${Build.MODEL}".trim()
}
