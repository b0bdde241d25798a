/*
 * Reads and writes the app's persisted settings through a Preferences DataStore obtained from the
 * Context. Reading goes through one cold Flow built in the constructor: DataStore data wrapped in
 * SettingsCombineFlow, which emits AppSettings to whoever collects getSettingsFlow. Each setter is
 * a suspend call that runs one PreferencesKt.edit transaction. After a commit, DataStore emits its
 * new data, which reaches collectors of the settings flow through the same pipeline. Setters share
 * no state besides the context, so they need no particular call order.
 */
package com.telvivik.player.data.settings;

import app.model.DnsProvider;
import app.model.HomeScreenPrefs;
import app.model.ProxyConfig;
import app.model.Quality;
import app.model.ScaleMode;
import app.model.AppSettings;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import android.content.Context;

public final class SettingsRepository {
    public static final int $stable = 8;
    /**
     * Used only to look the DataStore up again in each setter; the read side resolved it once in
     * the constructor.
     */
    private final Context context;
    /**
     * Built once and shared. Every call to getSettingsFlow returns this same object, and each
     * collect starts its own pass over DataStore data.
     */
    private final Flow<AppSettings> settings;

    public SettingsRepository(Context context) {
        this.context = context;
        // getDataStore is called here and again in every setter. Both paths must reach the same
        // store for writes to show up in this flow.
        Flow upstream = SettingsDataStore.getDataStore(context).getData();
        // Passing this lets the per-collect SettingsFlowCollector use the repository. The flow is
        // cold, so nothing is read yet.
        this.settings = new SettingsCombineFlow(upstream, this);
    }

    /**
     * Every setter follows one pattern: look up the DataStore again, hand edit a writer
     * that holds the new value, and return its result. That result may be the suspension marker.
     */
    public final Object setParentalEnabled(boolean value, Continuation<? super Preferences> continuation) {
        // edit applies the writer to a mutable copy and commits it as one atomic write, completing
        // with the stored Preferences. If the writer or the disk write throws, the old values stay
        // and the exception reaches the caller.
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), EnabledPrefWriterKt.EnabledPrefWriter(value), continuation);
    }

    public final Object setParentalPinHash(String value, Continuation<? super Preferences> continuation) {
        // The hash string is handed to the writer as given; this method does no hashing or
        // validation.
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), NullableStringPrefWriterKt.NullableStringPrefWriter(value), continuation);
    }

    public final Object setPreferredAudioLang(String value, Continuation<? super Preferences> continuation) {
        // Language codes are passed as raw strings, with no format check before the write.
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), LanguagePrefWriterKt.LanguagePrefWriter(value), continuation);
    }

    public final Object setPreferredSubtitleLang(String value, Continuation<? super Preferences> continuation) {
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), SecondLanguagePrefWriterKt.SecondLanguagePrefWriter(value), continuation);
    }

    public final Object setProxy(ProxyConfig proxyConfig, Continuation<? super Preferences> continuation) {
        // The whole ProxyConfig goes to one writer within one edit, so whatever it writes is
        // committed together or not at all.
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), ProxySettingsWriterKt.ProxySettingsWriter(proxyConfig), continuation);
    }

    public final Object setExcludeMediaFromProxy(boolean value, Continuation<? super Preferences> continuation) {
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), FeatureFlagPrefWriterKt.FeatureFlagPrefWriter(value), continuation);
    }

    public final Object setRecPadEndMin(int value, Continuation<? super Preferences> continuation) {
        // Minute values are written as given. No range or sign check happens here, so any bound
        // must come from the caller or the writer.
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), MinValuePrefWriterKt.MinValuePrefWriter(value), continuation);
    }

    public final Object setRecPadStartMin(int value, Continuation<? super Preferences> continuation) {
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), MinThresholdPrefWriterKt.MinThresholdPrefWriter(value), continuation);
    }

    public final Object setReduceAnimations(boolean value, Continuation<? super Preferences> continuation) {
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), TogglePrefWriterKt.TogglePrefWriter(value), continuation);
    }

    public final Object setResumeLastScreen(boolean value, Continuation<? super Preferences> continuation) {
        // From here on the writer is a lambda: p is the mutable preferences and c the continuation
        // edit supplies. value is captured, so each call writes the value it was given.
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), (p, c) -> SetBooleanSettingOneKt.setBooleanSettingOne(p, value, c), continuation);
    }

    public final Object setShowContinueWatching(boolean value, Continuation<? super Preferences> continuation) {
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), (p, c) -> SetBooleanSettingTwoKt.setBooleanSettingTwo(p, value, c), continuation);
    }

    public final Object setShowChannelLogos(boolean value, Continuation<? super Preferences> continuation) {
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), (p, c) -> SetBooleanSettingThreeKt.setBooleanSettingThree(p, value, c), continuation);
    }

    public final Object setSmoothScrolling(boolean value, Continuation<? super Preferences> continuation) {
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), (p, c) -> SetBooleanSettingFourKt.setBooleanSettingFour(p, value, c), continuation);
    }

    public final Object setThemePreset(String value, Continuation<? super Preferences> continuation) {
        // The preset name is stored as a free string; nothing here checks it against known
        // presets.
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), (p, c) -> SetStringSettingKt.setStringSetting(p, value, c), continuation);
    }

    public final Object setWatchedThresholdPct(int value, Continuation<? super Preferences> continuation) {
        // No clamp here: a percentage of 150 or -5 would be saved exactly as passed.
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), (p, c) -> SetIntegerSettingKt.setIntegerSetting(p, value, c), continuation);
    }

    public final Flow<AppSettings> getSettingsFlow() {
        return this.settings;
    }

    public final Object setActivePlaylist(long value, Continuation<? super Preferences> continuation) {
        // Writes straight to a key from SettingsKeys and completes with Unit.INSTANCE, the value
        // edit's transform is expected to return. The long id is stored unchanged, zero or
        // negative included.
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), (p, c) -> { p.set(SettingsKeys.getActivePlaylist(), value); return Unit.INSTANCE; }, continuation);
    }

    public final Object setAspectRatio(ScaleMode scaleMode, Continuation<? super Preferences> continuation) {
        // Stores the enum constant's name, so a constant named FIT would be saved as the string
        // "FIT". Renaming a constant leaves earlier saved strings unmatched. A null scaleMode
        // throws once edit runs the lambda, and nothing is written.
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), (p, c) -> { p.set(SettingsKeys.getAspect(), scaleMode.name()); return Unit.INSTANCE; }, continuation);
    }

    public final Object setAutoReconnect(boolean value, Continuation<? super Preferences> continuation) {
        // Each action object wraps one value and is invoked with the same p and c, so its write
        // happens inside this edit's transaction. A new object is built on each run of the
        // transform.
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), (p, c) -> new SetFlagAction(value).invoke(p, c), continuation);
    }

    public final Object setQuality(Quality quality, Continuation<? super Preferences> continuation) {
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), (p, c) -> new SetProfileAction(quality).invoke(p, c), continuation);
    }

    public final Object setClock24h(boolean value, Continuation<? super Preferences> continuation) {
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), (p, c) -> new SetToggleAction(value).invoke(p, c), continuation);
    }

    public final Object setCustomAccent(long value, Continuation<? super Preferences> continuation) {
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), (p, c) -> new SetColorAction(value).invoke(p, c), continuation);
    }

    public final Object setCustomDohUrl(String value, Continuation<? super Preferences> continuation) {
        // The URL is passed as a plain string, with no parsing or validation before the write.
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), (p, c) -> new SetUrlAction(value).invoke(p, c), continuation);
    }

    public final Object setDnsProvider(DnsProvider dnsProvider, Continuation<? super Preferences> continuation) {
        // The DnsProvider is handed over whole; SetProviderAction decides what is actually stored
        // for it.
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), (p, c) -> new SetProviderAction(dnsProvider).invoke(p, c), continuation);
    }

    public final Object setEpgRefreshHours(int value, Continuation<? super Preferences> continuation) {
        // Hours are written without a range check here, so zero or negative values pass through.
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), (p, c) -> new SetHoursAction(value).invoke(p, c), continuation);
    }

    public final Object setFocusAnimStrength(String value, Continuation<? super Preferences> continuation) {
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), (p, c) -> new SetValueAction(value).invoke(p, c), continuation);
    }

    public final Object setHardwareDecoding(boolean value, Continuation<? super Preferences> continuation) {
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), (p, c) -> new SaveHwDecodingSetting(value).invoke(p, c), continuation);
    }

    public final Object setHeroCrossfade(boolean value, Continuation<? super Preferences> continuation) {
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), (p, c) -> new SaveHeroCrossfadeSetting(value).invoke(p, c), continuation);
    }

    public final Object setVodAutoPlay(boolean value, Continuation<? super Preferences> continuation) {
        // Uses SettingsKeys.vodAutoPlay directly, not the key from SettingsKeysHolder. The stored
        // name written therefore depends on SettingsKeys.
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), (p, c) -> { p.set(SettingsKeys.vodAutoPlay, value); return Unit.INSTANCE; }, continuation);
    }

    public final Object setHideLockedContent(boolean value, Continuation<? super Preferences> continuation) {
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), (p, c) -> new SaveHideLockedSetting(value).invoke(p, c), continuation);
    }

    public final Object setHomeScreenPrefs(HomeScreenPrefs homeScreenPrefs, Continuation<? super Preferences> continuation) {
        // The whole HomeScreenPrefs object is applied within a single edit, so every key its
        // writer touches changes together.
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), (p, c) -> new SaveAllPreferences(homeScreenPrefs).invoke(p, c), continuation);
    }

    public final Object setHomeWallpaper(String value, Continuation<? super Preferences> continuation) {
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), (p, c) -> new SaveUrlSetting(value).invoke(p, c), continuation);
    }

    public final Object setLockSettings(boolean value, Continuation<? super Preferences> continuation) {
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), (p, c) -> new SaveLockSettingsSetting(value).invoke(p, c), continuation);
    }

    public final Object setMetadataEnrichment(boolean value, Continuation<? super Preferences> continuation) {
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), (p, c) -> new SaveEnrichmentSetting(value).invoke(p, c), continuation);
    }

    public final Object setLowRamMode(boolean value, Continuation<? super Preferences> continuation) {
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), (p, c) -> new SaveLowRamSetting(value).invoke(p, c), continuation);
    }

    public final Object setAutoRetry(boolean value, Continuation<? super Preferences> continuation) {
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), (p, c) -> new SaveNetAutoRetrySetting(value).invoke(p, c), continuation);
    }

    public final Object setDisableMetadataPrefetch(boolean value, Continuation<? super Preferences> continuation) {
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), (p, c) -> new SaveNetDisablePrefetchSetting(value).invoke(p, c), continuation);
    }

    public final Object setLowRamNetwork(boolean value, Continuation<? super Preferences> continuation) {
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), (p, c) -> new SaveNetLowRamSetting(value).invoke(p, c), continuation);
    }

    public final Object setReconnectOnDrop(boolean value, Continuation<? super Preferences> continuation) {
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), (p, c) -> new SaveNetReconnectDropSetting(value).invoke(p, c), continuation);
    }

    public final Object setRetryCount(int value, Continuation<? super Preferences> continuation) {
        // Count and delay are separate edits. A caller changing both issues two commits, and a
        // settings collector may see the state between them.
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), (p, c) -> new SaveNetRetryCountSetting(value).invoke(p, c), continuation);
    }

    public final Object setRetryDelay(int value, Continuation<? super Preferences> continuation) {
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), (p, c) -> new SaveNetRetryDelaySetting(value).invoke(p, c), continuation);
    }

    public final Object setOnboarded(Continuation<? super Preferences> continuation) {
        // Always writes true; no method in this class writes the flag back to false.
        return PreferencesKt.edit(SettingsDataStore.getDataStore(this.context), BoolPrefWriterValueKt.BoolPrefWriterValue(true), continuation);
    }
}
