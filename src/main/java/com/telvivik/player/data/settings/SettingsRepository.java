package com.telvivik.player.data.settings;

import app.model.DnsProvider;
import app.model.HomeScreenPrefs;
import app.model.ProxyConfig;
import app.model.Quality;
import app.model.ScaleMode;
import app.navigation.NavigationContinuation;
import app.paging.PagingContinuation;
import app.player.ui.ChannelList;
import app.settings.DeletePlaylistAction;
import app.settings.EpgRefreshLambda;
import app.settings.SettingsActionCoroutine;
import app.settings.SettingsFetchJob;
import app.settings.SettingsSuspendCall;
import com.telvivik.player.data.backup.BackupCopyContinuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.Flow;
import store.BackingStore;
import store.WrappedStore;

import android.content.Context;

/**
 * Reads and writes settings in the DataStore obtained from the context. The combined settings flow
 * is built once, and each setter performs a single write.
 */
public final class SettingsRepository {
    public static final int $stable = 8;
    private final Context context;
    private final Flow settings;

    public SettingsRepository(Context context) {
        this.context = context;
        // These casts throw ClassCastException unless the store is a WrappedStore whose delegate
        // is a BackingStore.
        Flow upstream = ((BackingStore) ((WrappedStore) SettingsDataStore.getDataStore2(context)).delegate).dataFlow();
        // Nothing is read here. The flow starts reading only when collected, and passing this lets
        // the combined collector reach the repository.
        this.settings = new SettingsCombineFlow(upstream, this);
    }

    /**
     * Every setter follows one pattern: look up the DataStore again, hand withContext a writer
     * that holds the new value, and return its result. That result may be the suspension marker.
     */
    public final Object setBooleanSettingA(boolean value, ContinuationImpl continuation) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new EnabledPrefWriter(value, null), continuation);
    }

    public final Object setStringSettingB(String value, ContinuationImpl continuation) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new NullableStringPrefWriter(value, null), continuation);
    }

    public final Object setStringSettingC(String value, ContinuationImpl continuation) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new LanguagePrefWriter(value, null), continuation);
    }

    public final Object setStringSettingD(String value, ContinuationImpl continuation) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new SecondLanguagePrefWriter(value, null), continuation);
    }

    /**
     * Whole objects such as ProxyConfig, ScaleMode, Quality, DnsProvider and HomeScreenPrefs are
     * passed to their writers as given. No checks happen in this class.
     */
    public final Object setSettingE(ProxyConfig proxyConfig, PagingContinuation pagingContinuation) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new ProxySettingsWriter(proxyConfig, null), pagingContinuation);
    }

    public final Object setBooleanSettingF(boolean value, SettingsSuspendCall settingsSuspendCall) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new FeatureFlagPrefWriter(value, null), settingsSuspendCall);
    }

    /**
     * Int and long values are forwarded without range checks. Any limits must come from callers or
     * the writer.
     */
    public final Object setIntSettingG(int value, ContinuationImpl continuation) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new MinValuePrefWriter(value, null), continuation);
    }

    public final Object setIntSettingH(int value, ContinuationImpl continuation) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new MinThresholdPrefWriter(value, null), continuation);
    }

    public final Object setBooleanSettingI(boolean value, SettingsSuspendCall settingsSuspendCall) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new TogglePrefWriter(value, null), settingsSuspendCall);
    }

    public final Object setBooleanSettingJ(boolean value, ContinuationImpl continuation) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new SetBooleanSettingOne(value, null), continuation);
    }

    public final Object setBooleanSettingK(boolean value, ContinuationImpl continuation) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new SetBooleanSettingTwo(value, null), continuation);
    }

    public final Object setBooleanSettingL(boolean value, ContinuationImpl continuation) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new SetBooleanSettingThree(value, null), continuation);
    }

    public final Object setBooleanSettingM(boolean value, SettingsSuspendCall settingsSuspendCall) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new SetBooleanSettingFour(value, null), settingsSuspendCall);
    }

    /**
     * This class adds no ordering between concurrent setter calls. Each call is its own separate
     * write.
     */
    public final Object setStringSettingN(String value, SettingsActionCoroutine settingsActionCoroutine) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new SetStringSetting(value, null), settingsActionCoroutine);
    }

    public final Object setIntSettingO(int value, ContinuationImpl continuation) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new SetIntegerSetting(value, null), continuation);
    }

    /**
     * Every call returns the same flow instance, and each collector starts its own upstream
     * collection.
     */
    public final Flow getSettingsFlow() {
        return this.settings;
    }

    public final Object setLongSettingB(long value, DeletePlaylistAction deletePlaylistAction) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new SaveIdLongContinuation(value, null), deletePlaylistAction);
    }

    public final Object setSettingC(ScaleMode scaleMode, ContinuationImpl continuation) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new SaveModeContinuation(scaleMode, null), continuation);
    }

    public final Object setBooleanSettingD(boolean value, ContinuationImpl continuation) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new SetFlagAction(value, null), continuation);
    }

    public final Object setQuality(Quality quality, ContinuationImpl continuation) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new SetProfileAction(quality, null), continuation);
    }

    public final Object setBackupFlag(boolean value, BackupCopyContinuation backupCopyContinuation) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new SetToggleAction(value, null), backupCopyContinuation);
    }

    public final Object setLongSettingG(long value, SettingsFetchJob settingsFetchJob) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new SetColorAction(value, null), settingsFetchJob);
    }

    public final Object setStringSettingH(String value, SettingsActionCoroutine settingsActionCoroutine) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new SetUrlAction(value, null), settingsActionCoroutine);
    }

    public final Object setSettingI(DnsProvider dnsProvider, PagingContinuation pagingContinuation) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new SetProviderAction(dnsProvider, null), pagingContinuation);
    }

    public final Object setIntSettingJ(int value, ContinuationImpl continuation) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new SetHoursAction(value, null), continuation);
    }

    public final Object setStringSettingK(String value, SettingsActionCoroutine settingsActionCoroutine) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new SetValueAction(value, null), settingsActionCoroutine);
    }

    public final Object setBooleanSettingL2(boolean value, ContinuationImpl continuation) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new SaveBooleanSettingY(value, null), continuation);
    }

    public final Object setBooleanSettingM2(boolean value, SettingsSuspendCall settingsSuspendCall) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new SaveBooleanSettingN(value, null), settingsSuspendCall);
    }

    public final Object setBooleanSettingN(boolean value, ContinuationImpl continuation) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new SaveBooleanSettingO(value, null), continuation);
    }

    public final Object setSettingO(HomeScreenPrefs homeScreenPrefs, PagingContinuation pagingContinuation) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new SaveAllPreferences(homeScreenPrefs, null), pagingContinuation);
    }

    public final Object setStringSettingP(String value, SettingsActionCoroutine settingsActionCoroutine) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new SaveUrlSetting(value, null), settingsActionCoroutine);
    }

    public final Object setBooleanSettingQ(boolean value, ContinuationImpl continuation) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new SaveBooleanSettingZ(value, null), continuation);
    }

    public final Object setBooleanSettingR(boolean value, ContinuationImpl continuation) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new SaveBooleanSettingLowerA(value, null), continuation);
    }

    public final Object setBooleanSettingS(boolean value, ContinuationImpl continuation) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new SaveBooleanSettingJ(value, null), continuation);
    }

    public final Object setBooleanSettingT(boolean value, SettingsSuspendCall settingsSuspendCall) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new SaveBooleanSettingB(value, null), settingsSuspendCall);
    }

    public final Object setBooleanSettingU(boolean value, SettingsSuspendCall settingsSuspendCall) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new SaveBooleanSettingC2(value, null), settingsSuspendCall);
    }

    public final Object setBooleanSettingV(boolean value, SettingsSuspendCall settingsSuspendCall) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new SaveBooleanSettingF2(value, null), settingsSuspendCall);
    }

    public final Object setBooleanSettingW(boolean value, SettingsSuspendCall settingsSuspendCall) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new SaveBooleanSettingUpperN(value, null), settingsSuspendCall);
    }

    public final Object setIntSettingX(int value, EpgRefreshLambda epgRefreshLambda) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new SaveIntSettingO(value, null), epgRefreshLambda);
    }

    public final Object setIntSettingY(int value, EpgRefreshLambda epgRefreshLambda) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new SaveIntSettingP(value, null), epgRefreshLambda);
    }

    /**
     * Takes no value and always writes true. No setter in this class writes false through this
     * writer.
     */
    public final Object setBooleanSettingZ(NavigationContinuation navigationContinuation) {
        return ChannelList.withContext(SettingsDataStore.getDataStore2(this.context), new BoolPrefWriterValue(true, null), navigationContinuation);
    }
}
