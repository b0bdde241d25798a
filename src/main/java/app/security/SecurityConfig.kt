package app.security

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.security.MessageDigest

/** The app's own identity as IntegrityChecker compares it. */
class SecurityConfig(val context: Context) {

    /** SHA-256 of the release signing certificate; none is configured, so the comparison is skipped. */
    val expectedSignature: String = ""

    /** SHA-256 (hex) of each certificate the installed package is signed with. */
    @Suppress("DEPRECATION")
    fun currentSignatures(): List<String> = runCatching {
        val pm = context.packageManager
        val signatures = if (Build.VERSION.SDK_INT >= 28) {
            pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                .signingInfo?.apkContentsSigners
        } else {
            pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
        }
        signatures.orEmpty().map { sig ->
            MessageDigest.getInstance("SHA-256").digest(sig.toByteArray())
                .joinToString("") { "%02x".format(it) }
        }
    }.getOrDefault(emptyList())
}
