/*
 * Hashes the PIN with SHA-256 and stores only the hex digest, then posts "PIN saved".
 */
package app.settings

import java.security.MessageDigest

class SavePinLambda(
    private val viewModel: SettingsViewModel,
    private val pin: String,
) {
    suspend operator fun invoke() {
        val inst = MessageDigest.getInstance("SHA-256")
        val toByteArray = pin.toByteArray(Charsets.UTF_8)
        val digest = inst.digest(toByteArray)
        // Each byte becomes two lowercase hex digits, so the 32-byte digest gives 64 characters.
        val hexString = digest.joinToString("") { "%02x".format(it) }
        viewModel.settingsStore.setParentalPinHash(hexString)
        viewModel.eventChannel.tryEmit("PIN saved")
    }
}
