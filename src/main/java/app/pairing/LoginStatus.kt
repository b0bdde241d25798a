package app.pairing

/** Where the phone login stands; [QrLoginUi.state]. */
enum class LoginStatus {
    READY,
    VIEWING,
    PHONE_VIEWING,
    AWAITING,
    RECEIVING,
    VALIDATING,
    SUCCESS,
    FAILED,
    EXPIRED,
    NO_NETWORK,
}
