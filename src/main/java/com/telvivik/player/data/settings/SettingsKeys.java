/*
 * Defines the fixed set of DataStore preference keys that settings code reads and writes. Each key
 * pairs a stored name string with the value type kept under it: Boolean, Long, String or Integer.
 * Every key except "vod_auto_play" is built once as an upper-case static constant, and a static
 * getter and a lower-case static field both hand out that same object, so all three routes reach
 * one key instance. Nothing here reads, writes, defaults or validates a value, so ranges and
 * fallbacks are left to the callers.
 */
package com.telvivik.player.data.settings;

import androidx.datastore.preferences.core.Preferences;

/**
 * Preference keys for the settings feature.
 */
public final class SettingsKeys {

    /**
     * Shared instance for callers that need an object; every key is static, so the instance
     * carries no state, and its implicit constructor runs no code.
     */
    public static final SettingsKeys INSTANCE = new SettingsKeys();

    // ── One-time welcome / first-launch flag ──────────────────────────────────────
    public static final Preferences.Key<Boolean> ONBOARDED = new Preferences.Key<>("onboarded");

    // ── Active playlist ───────────────────────────────────────────────────────────
    public static final Preferences.Key<Long> ACTIVE_PLAYLIST = new Preferences.Key<>("active_playlist");

    // ── Player selection ──────────────────────────────────────────────────────────
    public static final Preferences.Key<String> PLAYER_ENGINE = new Preferences.Key<>("player_engine");
    /**
     * DataStore finds stored values by the key's name string. Changing a string such as
     * "external_pkg" therefore leaves any value saved under the old name unread instead of moving
     * it.
     */
    public static final Preferences.Key<String> EXTERNAL_PKG = new Preferences.Key<>("external_pkg");

    // ── Playback ──────────────────────────────────────────────────────────────────
    public static final Preferences.Key<Boolean> HW_DECODING = new Preferences.Key<>("hw_decoding");
    /**
     * The field name and its string differ here (BUFFER and "buffer_profile"). Only the string is
     * passed to the key, so renaming the field leaves that string unchanged.
     */
    public static final Preferences.Key<String> BUFFER      = new Preferences.Key<>("buffer_profile");
    /**
     * Typed as String rather than an enum, so any text can be saved here, and a reader has to cope
     * with values outside the choices it knows.
     */
    public static final Preferences.Key<String> ASPECT      = new Preferences.Key<>("aspect_mode");
    /**
     * This entry is separate from NET_RECONNECT_DROP ("net_reconnect_on_drop"); the names differ,
     * so writing one never changes the other.
     */
    public static final Preferences.Key<Boolean> AUTO_RECONNECT = new Preferences.Key<>("auto_reconnect");
    /**
     * Preferences.get returns null for a key that was never written, so readers of AUDIO_LANG,
     * SUB_LANG and every other key here must supply their own default.
     */
    public static final Preferences.Key<String> AUDIO_LANG  = new Preferences.Key<>("audio_lang");
    public static final Preferences.Key<String> SUB_LANG    = new Preferences.Key<>("sub_lang");

    // ── Parental ──────────────────────────────────────────────────────────────────
    public static final Preferences.Key<Boolean> PARENTAL_ENABLED = new Preferences.Key<>("parental_enabled");
    /**
     * Held as a String, so a value such as 0042 keeps its leading zeros, which an Integer key
     * would drop.
     */
    public static final Preferences.Key<String> PARENTAL_PIN     = new Preferences.Key<>("parental_pin");
    /**
     * This entry is distinct from HS_HIDE_LOCKED ("hs_hide_locked"), so the two can hold different
     * values at the same time.
     */
    public static final Preferences.Key<Boolean> HIDE_LOCKED      = new Preferences.Key<>("hide_locked");

    // ── Display ───────────────────────────────────────────────────────────────────
    public static final Preferences.Key<String> ACCENT       = new Preferences.Key<>("accent");
    public static final Preferences.Key<String> DENSITY      = new Preferences.Key<>("density");
    public static final Preferences.Key<Boolean> SHOW_LOGOS   = new Preferences.Key<>("show_logos");
    public static final Preferences.Key<Boolean> SHOW_PROGRESS = new Preferences.Key<>("show_progress");
    public static final Preferences.Key<Boolean> CLOCK_24H    = new Preferences.Key<>("clock_24h");
    /**
     * The field name and the stored string also differ here ("resume_last_screen"), as they do for
     * ENRICHMENT, WATCHED_PCT, SHOW_CW and several keys below. Search by the string when tracing
     * stored data.
     */
    public static final Preferences.Key<Boolean> RESUME_LAST  = new Preferences.Key<>("resume_last_screen");

    // ── Playlist/EPG ──────────────────────────────────────────────────────────────
    public static final Preferences.Key<Boolean> ENRICHMENT      = new Preferences.Key<>("metadata_enrichment");
    /**
     * Integer entry that nothing in this class bounds, so each reader must check the range it
     * relies on.
     */
    public static final Preferences.Key<Integer> WATCHED_PCT     = new Preferences.Key<>("watched_threshold_pct");
    /**
     * This entry is separate from HS_CW, whose string is "hs_continue_watching", so the two flags
     * are stored and toggled independently.
     */
    public static final Preferences.Key<Boolean> SHOW_CW         = new Preferences.Key<>("show_continue_watching");
    /**
     * Integer entry; zero or negative values are not prevented here, so readers must handle them.
     */
    public static final Preferences.Key<Integer> EPG_HOURS       = new Preferences.Key<>("epg_refresh_hours");
    /**
     * REC_PAD_START and REC_PAD_END are independent Integer entries, so writing one leaves the
     * other at its stored or absent value.
     */
    public static final Preferences.Key<Integer> REC_PAD_START   = new Preferences.Key<>("rec_pad_start_min");
    public static final Preferences.Key<Integer> REC_PAD_END     = new Preferences.Key<>("rec_pad_end_min");

    // ── Behavior ──────────────────────────────────────────────────────────────────
    public static final Preferences.Key<Boolean> LOCK_SETTINGS         = new Preferences.Key<>("lock_settings");
    /**
     * This entry ("low_ram_mode") is separate from NET_LOW_RAM ("net_low_ram_network"), so
     * enabling one does not enable the other.
     */
    public static final Preferences.Key<Boolean> LOW_RAM               = new Preferences.Key<>("low_ram_mode");
    // Theme engine
    public static final Preferences.Key<String> THEME_PRESET          = new Preferences.Key<>("theme_preset");
    public static final Preferences.Key<Boolean> SMOOTH_SCROLLING      = new Preferences.Key<>("smooth_scrolling");
    public static final Preferences.Key<Boolean> REDUCE_ANIMATIONS     = new Preferences.Key<>("reduce_animations");
    /**
     * Stored as free text rather than a number, so readers map each string they expect and must
     * handle any other string.
     */
    public static final Preferences.Key<String> FOCUS_ANIM_STRENGTH   = new Preferences.Key<>("focus_anim_strength");
    public static final Preferences.Key<Boolean> HERO_CROSSFADE        = new Preferences.Key<>("hero_crossfade");
    /**
     * Long-typed, unlike the String ACCENT key, and the two are separate entries. Changing this
     * type parameter would not convert values already stored as Long under "custom_accent_argb".
     */
    public static final Preferences.Key<Long> CUSTOM_ACCENT         = new Preferences.Key<>("custom_accent_argb");
    public static final Preferences.Key<String> HOME_WALLPAPER        = new Preferences.Key<>("home_wallpaper");

    // ── Network & content ─────────────────────────────────────────────────────────
    public static final Preferences.Key<String> NET_DNS                = new Preferences.Key<>("net_dns_provider");
    /**
     * String entry with no format check in this class; a value is saved exactly as it is written.
     */
    public static final Preferences.Key<String> NET_DOH_URL            = new Preferences.Key<>("net_custom_doh_url");
    public static final Preferences.Key<String> NET_PROXY_TYPE         = new Preferences.Key<>("net_proxy_type");
    public static final Preferences.Key<String> NET_PROXY_HOST         = new Preferences.Key<>("net_proxy_host");
    /**
     * Integer entry kept apart from the String host and type keys; this class places no limit on
     * the port range.
     */
    public static final Preferences.Key<Integer> NET_PROXY_PORT         = new Preferences.Key<>("net_proxy_port");
    public static final Preferences.Key<String> NET_PROXY_USER         = new Preferences.Key<>("net_proxy_user");
    public static final Preferences.Key<String> NET_PROXY_PASS         = new Preferences.Key<>("net_proxy_pass");
    public static final Preferences.Key<Boolean> NET_PROXY_EXCLUDE_MEDIA = new Preferences.Key<>("net_proxy_exclude_media");
    public static final Preferences.Key<Boolean> NET_AUTO_RETRY         = new Preferences.Key<>("net_auto_retry");
    /**
     * NET_AUTO_RETRY, NET_RETRY_COUNT and NET_RETRY_DELAY are three independent entries, so a
     * count or delay stays stored even when the Boolean flag is false.
     */
    public static final Preferences.Key<Integer> NET_RETRY_COUNT        = new Preferences.Key<>("net_retry_count");
    public static final Preferences.Key<Integer> NET_RETRY_DELAY        = new Preferences.Key<>("net_retry_delay_ms");
    public static final Preferences.Key<Boolean> NET_RECONNECT_DROP     = new Preferences.Key<>("net_reconnect_on_drop");
    public static final Preferences.Key<String> NET_PREFER_FORMAT      = new Preferences.Key<>("net_prefer_format");
    public static final Preferences.Key<Boolean> NET_LOW_RAM            = new Preferences.Key<>("net_low_ram_network");
    public static final Preferences.Key<Boolean> NET_DISABLE_PREFETCH   = new Preferences.Key<>("net_disable_metadata_prefetch");

    // ── Home screen sections ──────────────────────────────────────────────────────
    public static final Preferences.Key<Boolean> HS_ENABLED          = new Preferences.Key<>("hs_enabled");
    /**
     * The hs_-prefixed strings give these flags names distinct from the display and playlist keys
     * above. For example, HS_CW and SHOW_CW never share storage.
     */
    public static final Preferences.Key<Boolean> HS_CW               = new Preferences.Key<>("hs_continue_watching");
    public static final Preferences.Key<Boolean> HS_MOVIES           = new Preferences.Key<>("hs_latest_movies");
    public static final Preferences.Key<Boolean> HS_SERIES           = new Preferences.Key<>("hs_latest_series");
    public static final Preferences.Key<Boolean> HS_FAVORITES        = new Preferences.Key<>("hs_favorite_channels");
    public static final Preferences.Key<Boolean> HS_RECENTS          = new Preferences.Key<>("hs_recent_channels");
    public static final Preferences.Key<Boolean> HS_DVR              = new Preferences.Key<>("hs_dvr");
    /**
     * This is the last upper-case key; keys added after it must still come before the lower-case
     * aliases.
     */
    public static final Preferences.Key<Boolean> HS_HIDE_LOCKED      = new Preferences.Key<>("hs_hide_locked");

    /**
     * Each getter returns the same object as its upper-case field, so identity comparisons hold
     * across both. Every upper-case constant has a getter, listed in no particular order, and
     * vodAutoPlay has none.
     */
    public static Preferences.Key<Boolean> getLowRam() {
        return LOW_RAM;
    }
    public static Preferences.Key<Boolean> getNetAutoRetry() {
        return NET_AUTO_RETRY;
    }
    public static Preferences.Key<Boolean> getNetDisablePrefetch() {
        return NET_DISABLE_PREFETCH;
    }
    public static Preferences.Key<String> getNetDns() {
        return NET_DNS;
    }
    public static Preferences.Key<String> getNetDohUrl() {
        return NET_DOH_URL;
    }
    public static Preferences.Key<Boolean> getNetLowRam() {
        return NET_LOW_RAM;
    }
    public static Preferences.Key<String> getNetPreferFormat() {
        return NET_PREFER_FORMAT;
    }
    public static Preferences.Key<Boolean> getNetProxyExcludeMedia() {
        return NET_PROXY_EXCLUDE_MEDIA;
    }
    public static Preferences.Key<String> getNetProxyHost() {
        return NET_PROXY_HOST;
    }
    public static Preferences.Key<String> getNetProxyPass() {
        return NET_PROXY_PASS;
    }
    public static Preferences.Key<Integer> getNetProxyPort() {
        return NET_PROXY_PORT;
    }
    public static Preferences.Key<String> getNetProxyType() {
        return NET_PROXY_TYPE;
    }
    public static Preferences.Key<String> getNetProxyUser() {
        return NET_PROXY_USER;
    }
    public static Preferences.Key<Boolean> getNetReconnectDrop() {
        return NET_RECONNECT_DROP;
    }
    public static Preferences.Key<Integer> getNetRetryCount() {
        return NET_RETRY_COUNT;
    }
    public static Preferences.Key<Integer> getNetRetryDelay() {
        return NET_RETRY_DELAY;
    }
    public static Preferences.Key<Boolean> getOnboarded() {
        return ONBOARDED;
    }
    public static Preferences.Key<Boolean> getParentalEnabled() {
        return PARENTAL_ENABLED;
    }
    public static Preferences.Key<String> getParentalPin() {
        return PARENTAL_PIN;
    }
    public static Preferences.Key<String> getPlayerEngine() {
        return PLAYER_ENGINE;
    }
    public static Preferences.Key<Integer> getRecPadEnd() {
        return REC_PAD_END;
    }
    public static Preferences.Key<Integer> getRecPadStart() {
        return REC_PAD_START;
    }
    public static Preferences.Key<Boolean> getReduceAnimations() {
        return REDUCE_ANIMATIONS;
    }
    public static Preferences.Key<Boolean> getResumeLast() {
        return RESUME_LAST;
    }
    public static Preferences.Key<Boolean> getShowCw() {
        return SHOW_CW;
    }
    public static Preferences.Key<Boolean> getShowLogos() {
        return SHOW_LOGOS;
    }
    public static Preferences.Key<String> getAccent() {
        return ACCENT;
    }
    public static Preferences.Key<Boolean> getShowProgress() {
        return SHOW_PROGRESS;
    }
    /**
     * Returns the Long-typed key, so values read through it arrive as Long, not Integer.
     */
    public static Preferences.Key<Long> getActivePlaylist() {
        return ACTIVE_PLAYLIST;
    }
    public static Preferences.Key<Boolean> getSmoothScrolling() {
        return SMOOTH_SCROLLING;
    }
    public static Preferences.Key<String> getAspect() {
        return ASPECT;
    }
    public static Preferences.Key<String> getSubLang() {
        return SUB_LANG;
    }
    public static Preferences.Key<String> getAudioLang() {
        return AUDIO_LANG;
    }
    public static Preferences.Key<String> getThemePreset() {
        return THEME_PRESET;
    }
    public static Preferences.Key<Boolean> getAutoReconnect() {
        return AUTO_RECONNECT;
    }
    public static Preferences.Key<Integer> getWatchedPct() {
        return WATCHED_PCT;
    }
    public static Preferences.Key<String> getBuffer() {
        return BUFFER;
    }
    public static Preferences.Key<Boolean> getClock24h() {
        return CLOCK_24H;
    }
    public static Preferences.Key<Long> getCustomAccent() {
        return CUSTOM_ACCENT;
    }
    public static Preferences.Key<String> getDensity() {
        return DENSITY;
    }
    public static Preferences.Key<Boolean> getEnrichment() {
        return ENRICHMENT;
    }
    public static Preferences.Key<Integer> getEpgHours() {
        return EPG_HOURS;
    }
    public static Preferences.Key<String> getExternalPkg() {
        return EXTERNAL_PKG;
    }
    public static Preferences.Key<String> getFocusAnimStrength() {
        return FOCUS_ANIM_STRENGTH;
    }
    public static Preferences.Key<Boolean> getHeroCrossfade() {
        return HERO_CROSSFADE;
    }
    public static Preferences.Key<Boolean> getHideLocked() {
        return HIDE_LOCKED;
    }
    public static Preferences.Key<String> getHomeWallpaper() {
        return HOME_WALLPAPER;
    }
    public static Preferences.Key<Boolean> getHsCw() {
        return HS_CW;
    }
    public static Preferences.Key<Boolean> getHsDvr() {
        return HS_DVR;
    }
    public static Preferences.Key<Boolean> getHsEnabled() {
        return HS_ENABLED;
    }
    public static Preferences.Key<Boolean> getHsFavorites() {
        return HS_FAVORITES;
    }
    public static Preferences.Key<Boolean> getHsHideLocked() {
        return HS_HIDE_LOCKED;
    }
    public static Preferences.Key<Boolean> getHsMovies() {
        return HS_MOVIES;
    }
    public static Preferences.Key<Boolean> getHsRecents() {
        return HS_RECENTS;
    }
    public static Preferences.Key<Boolean> getHsSeries() {
        return HS_SERIES;
    }
    public static Preferences.Key<Boolean> getHwDecoding() {
        return HW_DECODING;
    }
    public static Preferences.Key<Boolean> getLockSettings() {
        return LOCK_SETTINGS;
    }

    // Kotlin reads the keys as properties (SettingsKeys.onboarded), which static getters do not give it.
    public static final Preferences.Key<Boolean> onboarded = ONBOARDED;
    /**
     * Java runs static initializers in textual order, so these aliases must stay below the
     * upper-case constants. If one were moved above its constant, it would copy null instead of
     * the key.
     */
    public static final Preferences.Key<Long> activePlaylist = ACTIVE_PLAYLIST;
    public static final Preferences.Key<String> playerEngine = PLAYER_ENGINE;
    public static final Preferences.Key<String> externalPkg = EXTERNAL_PKG;
    public static final Preferences.Key<Boolean> hwDecoding = HW_DECODING;
    public static final Preferences.Key<String> buffer = BUFFER;
    public static final Preferences.Key<String> aspect = ASPECT;
    public static final Preferences.Key<Boolean> autoReconnect = AUTO_RECONNECT;
    public static final Preferences.Key<String> audioLang = AUDIO_LANG;
    public static final Preferences.Key<String> subLang = SUB_LANG;
    public static final Preferences.Key<Boolean> parentalEnabled = PARENTAL_ENABLED;
    public static final Preferences.Key<String> parentalPin = PARENTAL_PIN;
    public static final Preferences.Key<Boolean> hideLocked = HIDE_LOCKED;
    public static final Preferences.Key<String> accent = ACCENT;
    public static final Preferences.Key<String> density = DENSITY;
    public static final Preferences.Key<Boolean> showLogos = SHOW_LOGOS;
    public static final Preferences.Key<Boolean> showProgress = SHOW_PROGRESS;
    public static final Preferences.Key<Boolean> clock24h = CLOCK_24H;
    public static final Preferences.Key<Boolean> resumeLast = RESUME_LAST;
    public static final Preferences.Key<Boolean> enrichment = ENRICHMENT;
    public static final Preferences.Key<Integer> watchedPct = WATCHED_PCT;
    public static final Preferences.Key<Boolean> showCw = SHOW_CW;
    public static final Preferences.Key<Integer> epgHours = EPG_HOURS;
    public static final Preferences.Key<Integer> recPadStart = REC_PAD_START;
    public static final Preferences.Key<Integer> recPadEnd = REC_PAD_END;
    public static final Preferences.Key<Boolean> lockSettings = LOCK_SETTINGS;
    public static final Preferences.Key<Boolean> lowRam = LOW_RAM;
    public static final Preferences.Key<String> themePreset = THEME_PRESET;
    public static final Preferences.Key<Boolean> smoothScrolling = SMOOTH_SCROLLING;
    public static final Preferences.Key<Boolean> reduceAnimations = REDUCE_ANIMATIONS;
    public static final Preferences.Key<String> focusAnimStrength = FOCUS_ANIM_STRENGTH;
    public static final Preferences.Key<Boolean> heroCrossfade = HERO_CROSSFADE;
    /**
     * This is the only key built here instead of aliasing an upper-case constant, so it has no
     * upper-case name or getter, and callers reach it only through this field.
     */
    public static final Preferences.Key<Boolean> vodAutoPlay = new Preferences.Key<>("vod_auto_play");
    public static final Preferences.Key<Long> customAccent = CUSTOM_ACCENT;
    public static final Preferences.Key<String> homeWallpaper = HOME_WALLPAPER;
    public static final Preferences.Key<String> netDns = NET_DNS;
    public static final Preferences.Key<String> netDohUrl = NET_DOH_URL;
    public static final Preferences.Key<String> netProxyType = NET_PROXY_TYPE;
    public static final Preferences.Key<String> netProxyHost = NET_PROXY_HOST;
    public static final Preferences.Key<Integer> netProxyPort = NET_PROXY_PORT;
    public static final Preferences.Key<String> netProxyUser = NET_PROXY_USER;
    public static final Preferences.Key<String> netProxyPass = NET_PROXY_PASS;
    public static final Preferences.Key<Boolean> netProxyExcludeMedia = NET_PROXY_EXCLUDE_MEDIA;
    public static final Preferences.Key<Boolean> netAutoRetry = NET_AUTO_RETRY;
    public static final Preferences.Key<Integer> netRetryCount = NET_RETRY_COUNT;
    public static final Preferences.Key<Integer> netRetryDelay = NET_RETRY_DELAY;
    public static final Preferences.Key<Boolean> netReconnectDrop = NET_RECONNECT_DROP;
    public static final Preferences.Key<String> netPreferFormat = NET_PREFER_FORMAT;
    public static final Preferences.Key<Boolean> netLowRam = NET_LOW_RAM;
    public static final Preferences.Key<Boolean> netDisablePrefetch = NET_DISABLE_PREFETCH;
    public static final Preferences.Key<Boolean> hsEnabled = HS_ENABLED;
    public static final Preferences.Key<Boolean> hsCw = HS_CW;
    public static final Preferences.Key<Boolean> hsMovies = HS_MOVIES;
    public static final Preferences.Key<Boolean> hsSeries = HS_SERIES;
    public static final Preferences.Key<Boolean> hsFavorites = HS_FAVORITES;
    public static final Preferences.Key<Boolean> hsRecents = HS_RECENTS;
    public static final Preferences.Key<Boolean> hsDvr = HS_DVR;
    /**
     * Aliases HS_HIDE_LOCKED ("hs_hide_locked"), which is separate from hideLocked
     * ("hide_locked").
     */
    public static final Preferences.Key<Boolean> hsHideLocked = HS_HIDE_LOCKED;
}
