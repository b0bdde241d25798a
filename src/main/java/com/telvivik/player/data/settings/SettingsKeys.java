package com.telvivik.player.data.settings;

import o1.d_2;

/**
 * Preference keys for the settings feature.
 */
public final class SettingsKeys {

    /**
     * Every getter is static, so callers reach the keys without going through INSTANCE.
     */
    public static final SettingsKeys INSTANCE = new SettingsKeys();

    // ── One-time welcome / first-launch flag ──────────────────────────────────────
    private static final d_2 ONBOARDED = new d_2("onboarded");

    // ── Active playlist ───────────────────────────────────────────────────────────
    private static final d_2 ACTIVE_PLAYLIST = new d_2("active_playlist");

    // ── Player selection ──────────────────────────────────────────────────────────
    private static final d_2 PLAYER_ENGINE = new d_2("player_engine");
    private static final d_2 EXTERNAL_PKG = new d_2("external_pkg");

    // ── Playback ──────────────────────────────────────────────────────────────────
    private static final d_2 HW_DECODING = new d_2("hw_decoding");
    /**
     * The field name and its string differ here (BUFFER and "buffer_profile"). Only the string is
     * passed to d_2, so renaming the field leaves that string unchanged.
     */
    private static final d_2 BUFFER      = new d_2("buffer_profile");
    private static final d_2 ASPECT      = new d_2("aspect_mode");
    private static final d_2 AUTO_RECONNECT = new d_2("auto_reconnect");
    private static final d_2 AUDIO_LANG  = new d_2("audio_lang");
    private static final d_2 SUB_LANG    = new d_2("sub_lang");

    // ── Parental ──────────────────────────────────────────────────────────────────
    private static final d_2 PARENTAL_ENABLED = new d_2("parental_enabled");
    private static final d_2 PARENTAL_PIN     = new d_2("parental_pin");
    private static final d_2 HIDE_LOCKED      = new d_2("hide_locked");

    // ── Display ───────────────────────────────────────────────────────────────────
    private static final d_2 ACCENT       = new d_2("accent");
    private static final d_2 DENSITY      = new d_2("density");
    private static final d_2 SHOW_LOGOS   = new d_2("show_logos");
    private static final d_2 SHOW_PROGRESS = new d_2("show_progress");
    private static final d_2 CLOCK_24H    = new d_2("clock_24h");
    /**
     * The string ends in "_screen" but the field and getter names drop it. Check the string, not
     * the field name, before matching it elsewhere.
     */
    private static final d_2 RESUME_LAST  = new d_2("resume_last_screen");

    // ── Playlist/EPG ──────────────────────────────────────────────────────────────
    private static final d_2 ENRICHMENT      = new d_2("metadata_enrichment");
    /**
     * Several strings carry a suffix the field names leave out ("_pct", "_hours", "_min", "_ms").
     * Read the string before changing how these values are interpreted.
     */
    private static final d_2 WATCHED_PCT     = new d_2("watched_threshold_pct");
    private static final d_2 SHOW_CW         = new d_2("show_continue_watching");
    private static final d_2 EPG_HOURS       = new d_2("epg_refresh_hours");
    private static final d_2 REC_PAD_START   = new d_2("rec_pad_start_min");
    private static final d_2 REC_PAD_END     = new d_2("rec_pad_end_min");

    // ── Behavior ──────────────────────────────────────────────────────────────────
    private static final d_2 LOCK_SETTINGS         = new d_2("lock_settings");
    /**
     * LOW_RAM and NET_LOW_RAM are separate objects built from different strings, so changing one
     * getter or string leaves the other untouched.
     */
    private static final d_2 LOW_RAM               = new d_2("low_ram_mode");
    // Theme engine
    private static final d_2 THEME_PRESET          = new d_2("theme_preset");
    private static final d_2 SMOOTH_SCROLLING      = new d_2("smooth_scrolling");
    private static final d_2 REDUCE_ANIMATIONS     = new d_2("reduce_animations");
    private static final d_2 FOCUS_ANIM_STRENGTH   = new d_2("focus_anim_strength");
    private static final d_2 HERO_CROSSFADE        = new d_2("hero_crossfade");
    /**
     * This is a separate object from ACCENT, built from its own string ending in "_argb". The two
     * getters return different objects.
     */
    private static final d_2 CUSTOM_ACCENT         = new d_2("custom_accent_argb");
    private static final d_2 HOME_WALLPAPER        = new d_2("home_wallpaper");

    // ── Network & content ─────────────────────────────────────────────────────────
    private static final d_2 NET_DNS                = new d_2("net_dns_provider");
    private static final d_2 NET_DOH_URL            = new d_2("net_custom_doh_url");
    private static final d_2 NET_PROXY_TYPE         = new d_2("net_proxy_type");
    private static final d_2 NET_PROXY_HOST         = new d_2("net_proxy_host");
    private static final d_2 NET_PROXY_PORT         = new d_2("net_proxy_port");
    private static final d_2 NET_PROXY_USER         = new d_2("net_proxy_user");
    private static final d_2 NET_PROXY_PASS         = new d_2("net_proxy_pass");
    private static final d_2 NET_PROXY_EXCLUDE_MEDIA = new d_2("net_proxy_exclude_media");
    private static final d_2 NET_AUTO_RETRY         = new d_2("net_auto_retry");
    private static final d_2 NET_RETRY_COUNT        = new d_2("net_retry_count");
    private static final d_2 NET_RETRY_DELAY        = new d_2("net_retry_delay_ms");
    private static final d_2 NET_RECONNECT_DROP     = new d_2("net_reconnect_on_drop");
    private static final d_2 NET_PREFER_FORMAT      = new d_2("net_prefer_format");
    private static final d_2 NET_LOW_RAM            = new d_2("net_low_ram_network");
    private static final d_2 NET_DISABLE_PREFETCH   = new d_2("net_disable_metadata_prefetch");

    // ── Home screen sections ──────────────────────────────────────────────────────
    private static final d_2 HS_ENABLED          = new d_2("hs_enabled");
    /**
     * HS_CW and SHOW_CW are separate objects with different strings. Code that reads one does not
     * see the other.
     */
    private static final d_2 HS_CW               = new d_2("hs_continue_watching");
    private static final d_2 HS_MOVIES           = new d_2("hs_latest_movies");
    private static final d_2 HS_SERIES           = new d_2("hs_latest_series");
    private static final d_2 HS_FAVORITES        = new d_2("hs_favorite_channels");
    private static final d_2 HS_RECENTS          = new d_2("hs_recent_channels");
    private static final d_2 HS_DVR              = new d_2("hs_dvr");
    /**
     * HS_HIDE_LOCKED and HIDE_LOCKED are separate objects with different strings, so each one must
     * be set on its own.
     */
    private static final d_2 HS_HIDE_LOCKED      = new d_2("hs_hide_locked");

    /**
     * Each field is built once when the class initializes, so each getter returns the same object
     * on every call.
     */
    public static d_2 getLowRam() {
        return LOW_RAM;
    }
    public static d_2 getNetAutoRetry() {
        return NET_AUTO_RETRY;
    }
    public static d_2 getNetDisablePrefetch() {
        return NET_DISABLE_PREFETCH;
    }
    public static d_2 getNetDns() {
        return NET_DNS;
    }
    public static d_2 getNetDohUrl() {
        return NET_DOH_URL;
    }
    public static d_2 getNetLowRam() {
        return NET_LOW_RAM;
    }
    public static d_2 getNetPreferFormat() {
        return NET_PREFER_FORMAT;
    }
    public static d_2 getNetProxyExcludeMedia() {
        return NET_PROXY_EXCLUDE_MEDIA;
    }
    public static d_2 getNetProxyHost() {
        return NET_PROXY_HOST;
    }
    public static d_2 getNetProxyPass() {
        return NET_PROXY_PASS;
    }
    public static d_2 getNetProxyPort() {
        return NET_PROXY_PORT;
    }
    public static d_2 getNetProxyType() {
        return NET_PROXY_TYPE;
    }
    public static d_2 getNetProxyUser() {
        return NET_PROXY_USER;
    }
    public static d_2 getNetReconnectDrop() {
        return NET_RECONNECT_DROP;
    }
    public static d_2 getNetRetryCount() {
        return NET_RETRY_COUNT;
    }
    public static d_2 getNetRetryDelay() {
        return NET_RETRY_DELAY;
    }
    public static d_2 getOnboarded() {
        return ONBOARDED;
    }
    public static d_2 getParentalEnabled() {
        return PARENTAL_ENABLED;
    }
    public static d_2 getParentalPin() {
        return PARENTAL_PIN;
    }
    public static d_2 getPlayerEngine() {
        return PLAYER_ENGINE;
    }
    public static d_2 getRecPadEnd() {
        return REC_PAD_END;
    }
    public static d_2 getRecPadStart() {
        return REC_PAD_START;
    }
    public static d_2 getReduceAnimations() {
        return REDUCE_ANIMATIONS;
    }
    public static d_2 getResumeLast() {
        return RESUME_LAST;
    }
    /**
     * This returns SHOW_CW, not HS_CW. The getter names are close, so pick by the string each
     * field was built from.
     */
    public static d_2 getShowCw() {
        return SHOW_CW;
    }
    public static d_2 getShowLogos() {
        return SHOW_LOGOS;
    }
    public static d_2 getAccent() {
        return ACCENT;
    }
    public static d_2 getShowProgress() {
        return SHOW_PROGRESS;
    }
    public static d_2 getActivePlaylist() {
        return ACTIVE_PLAYLIST;
    }
    public static d_2 getSmoothScrolling() {
        return SMOOTH_SCROLLING;
    }
    public static d_2 getAspect() {
        return ASPECT;
    }
    public static d_2 getSubLang() {
        return SUB_LANG;
    }
    public static d_2 getAudioLang() {
        return AUDIO_LANG;
    }
    public static d_2 getThemePreset() {
        return THEME_PRESET;
    }
    public static d_2 getAutoReconnect() {
        return AUTO_RECONNECT;
    }
    public static d_2 getWatchedPct() {
        return WATCHED_PCT;
    }
    public static d_2 getBuffer() {
        return BUFFER;
    }
    public static d_2 getClock24h() {
        return CLOCK_24H;
    }
    public static d_2 getCustomAccent() {
        return CUSTOM_ACCENT;
    }
    public static d_2 getDensity() {
        return DENSITY;
    }
    public static d_2 getEnrichment() {
        return ENRICHMENT;
    }
    public static d_2 getEpgHours() {
        return EPG_HOURS;
    }
    public static d_2 getExternalPkg() {
        return EXTERNAL_PKG;
    }
    public static d_2 getFocusAnimStrength() {
        return FOCUS_ANIM_STRENGTH;
    }
    public static d_2 getHeroCrossfade() {
        return HERO_CROSSFADE;
    }
    public static d_2 getHideLocked() {
        return HIDE_LOCKED;
    }
    public static d_2 getHomeWallpaper() {
        return HOME_WALLPAPER;
    }
    public static d_2 getHsCw() {
        return HS_CW;
    }
    public static d_2 getHsDvr() {
        return HS_DVR;
    }
    public static d_2 getHsEnabled() {
        return HS_ENABLED;
    }
    public static d_2 getHsFavorites() {
        return HS_FAVORITES;
    }
    public static d_2 getHsHideLocked() {
        return HS_HIDE_LOCKED;
    }
    public static d_2 getHsMovies() {
        return HS_MOVIES;
    }
    public static d_2 getHsRecents() {
        return HS_RECENTS;
    }
    public static d_2 getHsSeries() {
        return HS_SERIES;
    }
    public static d_2 getHwDecoding() {
        return HW_DECODING;
    }
    public static d_2 getLockSettings() {
        return LOCK_SETTINGS;
    }
}
