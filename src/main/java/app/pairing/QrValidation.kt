package app.pairing

// Result of validating a phone-submitted playlist: ok, or the failure message.
data class QrValidation(
    val ok: Boolean = true,
    val error: String? = null,
)
