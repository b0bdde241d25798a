/*
 * Holds an account's status, expiry, trial flag and connection counts.
 */
package app.model

data class AccountInfo(
    val status: AccountStatus,
    val expiresAtEpochSec: Long?,
    val isTrial: Boolean,
    val activeConnections: Int,
    val maxConnections: Int,
) {
    /**
     * Status only: no expiry, not a trial, zero connections.
     */
    constructor(status: AccountStatus) : this(status, null, false, 0, 0)
}
