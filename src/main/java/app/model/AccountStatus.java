package app.model;

/**
 * Account states; reordering the constants changes ordinal() values and compareTo results.
 */
public enum AccountStatus {
    ACTIVE,
    EXPIRED,
    BANNED,
    DISABLED,
    INVALID_CREDENTIALS,
    UNKNOWN,
    CONNECTION_LIMIT
}
