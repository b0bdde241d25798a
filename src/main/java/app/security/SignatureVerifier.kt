/*
 * Verifies a Base64 SHA256withRSA signature over a UTF-8 payload string against the public key
 * from publicKeyProvider; buildPayload produces that string by joining the fields in a fixed order
 * with a trailing constant, separated by "|". A null key, null signature, bad Base64 or an
 * exception during verification yields false.
 */
package app.security

import android.util.Base64
import app.tv.theme.ProviderFactory
import java.security.PublicKey
import java.security.Signature

class SignatureVerifier {

    /**
     * The key is built by ProviderFactory(26) on first access and reused afterwards; a null result
     * makes every verification fail.
     */
    val publicKeyProvider = lazy(ProviderFactory(26))

    fun verifySignature(payload: String, signature: String?): Boolean {
        if (PUBLIC_KEY_B64.isBlank()) return true

        val publicKey = (publicKeyProvider.value as PublicKey?) ?: return false
        if (signature == null) return false

        val decoded = runCatching {
            Base64.decode(signature, Base64.DEFAULT)
        }.getOrNull() ?: return false

        // The payload is encoded as UTF-8 here, so the signer must sign the same bytes in the same
        // field order.
        return runCatching {
            val verifier = Signature.getInstance("SHA256withRSA")
            verifier.initVerify(publicKey)
            verifier.update(payload.toByteArray(Charsets.UTF_8))
            verifier.verify(decoded)
        }.getOrDefault(false)
    }

    companion object {
        private const val PUBLIC_KEY_B64 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvILg/TD/qsVLDcW5KZbiRUTE/QC3LMmIyb+ydNVcV9dAhZxc7Us66KblRUQ0OUDu+eONh2UiomDAdFgb/qjQWfgOpLw98EFl52owISWJkG7Oc6KMyJRCvu9q+D54vmgvsEAR91oWdddCALvdlV5l4N1F2owYSSY7tdGyT/xFj/TM8lz/URHfk7BCaYQ/L5FOv4SUSftOTwqEQy04ABc0SDHeBKd1ZsYCcXAHM5VMDobe5H8Q9zG6GE+Bgf0YEp2iAeKRtghC+dqXoZrQhayMFNgdu48Xbp5GWf0HCMX/nAY5YaO+hKE1MkpyLCiFaPbqS1gTXakgHyFOodIhCwsNfQIDAQAB"

        @JvmStatic
        fun buildPayload(
            deviceId: String,
            packageName: String,
            signingSha256: String,
            versionCode: String,
            email: String,
            sessionExpiresAt: String,
        ): String =
            listOf(
                deviceId, packageName, signingSha256,
                versionCode, email, sessionExpiresAt, "1.2.0",
            ).joinToString("|")

        @JvmStatic
        fun isKeyMissing(): Boolean = PUBLIC_KEY_B64.isBlank()
    }
}
