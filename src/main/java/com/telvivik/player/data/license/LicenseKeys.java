/*
 * Defines the DataStore preference keys that license state is stored under, pairing each stored
 * name with a value type: three keys hold Strings, three hold Booleans and the other eight hold
 * Longs. Each key is a static field that its getter returns as is, so every caller shares one Key
 * object per preference.
 */
package com.telvivik.player.data.license;

import androidx.datastore.preferences.core.Preferences;

/**
 * Preference key constants for the license system.
 */
public final class LicenseKeys {

    /**
     * The keys are static fields, so this INSTANCE carries no state of its own.
     */
    public static final LicenseKeys INSTANCE = new LicenseKeys();

    /**
     * A DataStore preference is found by its stored name, so changing any of these strings leaves
     * values already saved under the old name unreachable.
     */
    public static final Preferences.Key<String> officialHosts    = new Preferences.Key<>("official_hosts");
    /**
     * Kept as a separate Long under official_hosts_at, apart from the String value above.
     */
    public static final Preferences.Key<Long> officialHostsAt = new Preferences.Key<>("official_hosts_at");
    public static final Preferences.Key<Long> trialStarted     = new Preferences.Key<>("trial_started_at");
    public static final Preferences.Key<Long> trialExpires     = new Preferences.Key<>("trial_expires_at");
    public static final Preferences.Key<Long> licenseExpires   = new Preferences.Key<>("license_expires_at");
    public static final Preferences.Key<String> lastAccess       = new Preferences.Key<>("last_access_type");
    public static final Preferences.Key<String> lastHost         = new Preferences.Key<>("last_host");
    public static final Preferences.Key<Long> lastCheckAt     = new Preferences.Key<>("last_check_at");
    /**
     * Field and stored names differ here: blocked is saved as device_blocked, so search for the
     * string when tracing stored data.
     */
    public static final Preferences.Key<Boolean> blocked           = new Preferences.Key<>("device_blocked");
    public static final Preferences.Key<Long> onlineOkAt      = new Preferences.Key<>("last_online_ok_at");
    /**
     * These two are stored under names starting with octv_grace rather than the field names, which
     * matters when matching them in saved data.
     */
    public static final Preferences.Key<Long> graceStarted     = new Preferences.Key<>("octv_grace_started_at");
    public static final Preferences.Key<Long> graceExpires     = new Preferences.Key<>("octv_grace_expires_at");
    public static final Preferences.Key<Boolean> hadOfficial      = new Preferences.Key<>("had_official_playlist");
    public static final Preferences.Key<Boolean> accessLocked     = new Preferences.Key<>("access_locked");

    /**
     * Returns the static key itself, as each getter below does, so no getter builds a new Key.
     */
    public static Preferences.Key<String> getOfficialHosts() {
        return officialHosts;
    }

    public static Preferences.Key<Long> getOfficialHostsAt() {
        return officialHostsAt;
    }

    public static Preferences.Key<Long> getTrialStarted() {
        return trialStarted;
    }

    public static Preferences.Key<Long> getTrialExpires() {
        return trialExpires;
    }

    public static Preferences.Key<Long> getLicenseExpires() {
        return licenseExpires;
    }

    public static Preferences.Key<String> getLastAccess() {
        return lastAccess;
    }

    public static Preferences.Key<String> getLastHost() {
        return lastHost;
    }

    public static Preferences.Key<Long> getLastCheckAt() {
        return lastCheckAt;
    }

    public static Preferences.Key<Boolean> getBlocked() {
        return blocked;
    }

    public static Preferences.Key<Long> getOnlineOkAt() {
        return onlineOkAt;
    }

    public static Preferences.Key<Long> getGraceStarted() {
        return graceStarted;
    }

    public static Preferences.Key<Long> getGraceExpires() {
        return graceExpires;
    }

    public static Preferences.Key<Boolean> getHadOfficial() {
        return hadOfficial;
    }

    public static Preferences.Key<Boolean> getAccessLocked() {
        return accessLocked;
    }
}
