package com.telvivik.player.data.license;

/**
 * Preference key constants for the license system.
 */
public final class LicenseKeys {

    /**
     * Single shared instance; the keys are static, so every getter works without it.
     */
    public static final LicenseKeys INSTANCE = new LicenseKeys();

    /**
     * Each constant is built once at class load, and every getter returns that same object on each
     * call.
     */
    private static final o1.d_2 OFFICIAL_HOSTS    = new o1.d_2("official_hosts");
    private static final o1.d_2 OFFICIAL_HOSTS_AT = new o1.d_2("official_hosts_at");
    private static final o1.d_2 TRIAL_STARTED     = new o1.d_2("trial_started_at");
    /**
     * Every string here is distinct from the others; a new key needs a name not already used.
     */
    private static final o1.d_2 TRIAL_EXPIRES     = new o1.d_2("trial_expires_at");
    private static final o1.d_2 LICENSE_EXPIRES   = new o1.d_2("license_expires_at");
    private static final o1.d_2 LAST_ACCESS       = new o1.d_2("last_access_type");
    private static final o1.d_2 LAST_HOST         = new o1.d_2("last_host");
    private static final o1.d_2 LAST_CHECK_AT     = new o1.d_2("last_check_at");
    private static final o1.d_2 BLOCKED           = new o1.d_2("device_blocked");
    private static final o1.d_2 ONLINE_OK_AT      = new o1.d_2("last_online_ok_at");
    /**
     * Only these two grace names carry the octv_ prefix; use them exactly as written.
     */
    private static final o1.d_2 GRACE_STARTED     = new o1.d_2("octv_grace_started_at");
    private static final o1.d_2 GRACE_EXPIRES     = new o1.d_2("octv_grace_expires_at");
    /**
     * had_official_playlist and access_locked are separate entries; clearing one leaves the other
     * untouched.
     */
    private static final o1.d_2 HAD_OFFICIAL      = new o1.d_2("had_official_playlist");
    private static final o1.d_2 ACCESS_LOCKED     = new o1.d_2("access_locked");

    public static o1.d_2 getOfficialHosts() {
        return OFFICIAL_HOSTS;
    }

    public static o1.d_2 getOfficialHostsAt() {
        return OFFICIAL_HOSTS_AT;
    }

    public static o1.d_2 getTrialStarted() {
        return TRIAL_STARTED;
    }

    public static o1.d_2 getTrialExpires() {
        return TRIAL_EXPIRES;
    }

    public static o1.d_2 getLicenseExpires() {
        return LICENSE_EXPIRES;
    }

    public static o1.d_2 getLastAccess() {
        return LAST_ACCESS;
    }

    public static o1.d_2 getLastHost() {
        return LAST_HOST;
    }

    public static o1.d_2 getLastCheckAt() {
        return LAST_CHECK_AT;
    }

    public static o1.d_2 getBlocked() {
        return BLOCKED;
    }

    public static o1.d_2 getOnlineOkAt() {
        return ONLINE_OK_AT;
    }

    public static o1.d_2 getGraceStarted() {
        return GRACE_STARTED;
    }

    public static o1.d_2 getGraceExpires() {
        return GRACE_EXPIRES;
    }

    public static o1.d_2 getHadOfficial() {
        return HAD_OFFICIAL;
    }

    public static o1.d_2 getAccessLocked() {
        return ACCESS_LOCKED;
    }
}
