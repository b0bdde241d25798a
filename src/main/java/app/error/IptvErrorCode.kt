package app.error

/**
 * The provider codes IptvErrors knows, in the order of its `ordinal + 1` switch. 451, 452, 453 and
 * 511 are the codes the account checks hand in (expired, blocked, disabled, connection limit); the
 * others are the HTTP statuses a provider answers with for the same conditions.
 */
enum class IptvErrorCode(@JvmField val code: Int) {
    UNAUTHORIZED(401),
    ACCOUNT_NOT_FOUND(404),
    ACCOUNT_EXPIRED(451),
    ACCOUNT_BLOCKED(452),
    ACCOUNT_DISABLED(453),
    USER_AGENT_MISSING(454),
    IP_NOT_ALLOWED(455),
    COUNTRY_LOCKED(456),
    USER_AGENT_NOT_ALLOWED(457),
    CONNECTION_LIMIT(511),
    PLAYER_BLOCKED(512),
    MAG_DEVICE_INVALID(513),
    MAG_DEVICE_REJECTED(514),
    DNS_LOCKED(515),
    SERVER_ERROR(500),
    STREAM_UNAVAILABLE(502),
}
