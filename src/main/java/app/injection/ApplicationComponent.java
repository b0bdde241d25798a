/*
 * Builds and holds the application-wide dependency container. The constructor creates one provider
 * object per dependency, each keyed by an integer index, and code such as FactoryProvider later
 * calls get() on these fields to build view models. Most providers come from
 * ProviderFactories.cached. Two are wrapped in DoubleCheck and six in SingleCheck, and the
 * playlist repository goes through a DelegateFactory that is filled in partway through the
 * constructor. The overridden methods hand out builders for retained-activity and service
 * components, passing this component along, while the static helpers pull DAOs from the database
 * provider or assemble a ServiceFactory from two other providers.
 */
package app.injection;

import com.telvivik.player.data.local.TelviVikDatabase;
import com.telvivik.player.data.local.dao.CategoryDao;
import com.telvivik.player.data.local.dao.ChannelDao;
import com.telvivik.player.data.local.dao.RecordingDao;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import java.util.Set;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import app.common.ProviderFactories;
import app.inject.InstanceProvider;
import com.telvivik.player.data.remote.xtream.ServiceFactory;
import kotlinx.serialization.json.Json;
import okhttp3.OkHttpClient;
import app.text.util.ConstraintController;
import app.text.util.ServiceComponentBuilderImpl;

/**
 * Every field is final and assigned only in the constructor, so the set of providers cannot change
 * after construction; the three overrides below implement methods declared in
 * ApplicationComponentBase or its interfaces.
 */
public final class ApplicationComponent extends ApplicationComponentBase {
    /**
     * The same object as this; it is what the child builders receive.
     */
    public final ApplicationComponent self = this;
    /**
     * Kept so view-model factories can obtain the application Context through
     * ApplicationContextModule_ProvideContextFactory.provideContext each time they build
     * something.
     */
    public final ApplicationContextModule applicationContextModule;
    /**
     * Each provider field is set once in the constructor from an index between 0 and 79. The field
     * order here does not follow the index order, so look up a field's index in the constructor,
     * not by its position in this list.
     */
    public final InstanceProvider preferencesProvider;
    public final InstanceProvider databaseProvider;
    public final InstanceProvider sessionStoreProvider;
    public final InstanceProvider networkClientProvider;
    public final InstanceProvider lazyAuthProvider;
    public final InstanceProvider configProvider;
    public final InstanceProvider scheduleRepositoryProvider;
    public final InstanceProvider cacheStoreProvider;
    public final InstanceProvider downloadManagerProvider;
    public final InstanceProvider syncCoordinatorProvider;
    public final InstanceProvider syncSchedulerProvider;
    public final InstanceProvider contentFetcherProvider;
    public final InstanceProvider playerEngineProvider;
    public final InstanceProvider mediaSourceProvider;
    public final InstanceProvider deviceInfoProvider;
    public final InstanceProvider licenseStoreProvider;
    /**
     * Typed as DelegateFactory rather than InstanceProvider because it starts empty and only
     * receives its target, index 6, later in the constructor; calling get() before that binding
     * throws IllegalStateException.
     */
    public final DelegateFactory<Object> playlistRepositoryProvider;
    public final InstanceProvider trackDaoProvider;
    public final InstanceProvider settingsProvider;
    public final InstanceProvider apiClientProvider;
    public final InstanceProvider analyticsProvider;
    public final InstanceProvider accountProvider;
    public final InstanceProvider appDaoProvider;
    public final InstanceProvider cacheDaoProvider;
    public final InstanceProvider recordingDaoProvider;
    public final InstanceProvider contentDaoProvider;
    public final InstanceProvider licenseDetailsProvider;
    public final InstanceProvider playlistApiProvider;
    public final InstanceProvider preferenceStoreProvider;
    public final InstanceProvider playlistCacheProvider;
    public final InstanceProvider watchProgressDaoProvider;
    public final InstanceProvider viewModelFactoryProvider;
    public final InstanceProvider clockProvider;
    public final InstanceProvider cacheDirProvider;
    public final InstanceProvider settingsStoreProvider;
    public final InstanceProvider dispatcherProvider;
    public final InstanceProvider repositoryProvider;
    public final InstanceProvider mediaRepositoryProvider;
    public final InstanceProvider metadataProvider;
    public final InstanceProvider downloadStoreProvider;
    public final InstanceProvider workerProvider;
    public final InstanceProvider unlistedProvider;
    public final InstanceProvider sharedPreferencesProvider;
    public final InstanceProvider diagnosticsProvider;
    public final InstanceProvider fileStoreProvider;
    public final InstanceProvider tokenProvider;
    public final InstanceProvider loggerProvider;
    public final InstanceProvider reminderSchedulerProvider;
    public final InstanceProvider notificationProvider;
    public final InstanceProvider playlistStoreProvider;
    public final InstanceProvider announcementStoreProvider;
    public final InstanceProvider timerProvider;
    public final InstanceProvider resourceProvider;
    public final InstanceProvider playlistEditorProvider;
    public final InstanceProvider mediaProvider;
    public final InstanceProvider reminderNotifierProvider;
    public final InstanceProvider trackingProvider;
    public final InstanceProvider cacheProvider;
    public final InstanceProvider channelDaoProvider;
    public final InstanceProvider reminderDaoProvider;
    public final InstanceProvider announcementRepositoryProvider;
    public final InstanceProvider announcementPrefsProvider;
    public final InstanceProvider announcementApiProvider;
    public final InstanceProvider announcementFactoryProvider;
    public final InstanceProvider announcementManagerProvider;
    public final InstanceProvider repeatRuleDaoProvider;
    public final InstanceProvider playerContextProvider;
    public final InstanceProvider authProvider;
    public final InstanceProvider playlistFetcherProvider;
    public final InstanceProvider weatherApiProvider;
    public final InstanceProvider licenseProvider;
    public final InstanceProvider pricingProvider;
    public final InstanceProvider playlistEditApiProvider;
    public final InstanceProvider seriesRepositoryProvider;
    public final InstanceProvider subscriptionStoreProvider;
    public final InstanceProvider settingsOptionsStoreProvider;
    public final InstanceProvider backupManagerProvider;
    public final InstanceProvider networkApiProvider;
    public final InstanceProvider networkMonitorProvider;
    public final InstanceProvider remoteConfigProvider;

    /**
     * Every index from 0 to 79 is used exactly once across these assignments. Index 6 is the one
     * that reaches its field only through the delegate.
     */
    public ApplicationComponent(ApplicationContextModule applicationContextModuleParam) {
        applicationContextModule = applicationContextModuleParam;
        // Each provider is built by index; see SwitchingProvider.
        this.preferencesProvider = ProviderFactories.cached(this, 0);
        // Assignment order and index order differ (3 before 2, with 1 coming after both), so an
        // index is only a selector, not a position or a creation order.
        this.databaseProvider = ProviderFactories.cached(this, 3);
        this.sessionStoreProvider = ProviderFactories.cached(this, 2);
        this.networkClientProvider = ProviderFactories.cached(this, 4);
        // Index 1 is built as a bare IndexedProvider instead of going through
        // ProviderFactories.cached, so that DoubleCheck can wrap it on the next line.
        IndexedProvider<Object> authSwitchingProvider = new IndexedProvider<>(this, 1);
        // DoubleCheck memoizes the first result under a lock, so every later call, including
        // concurrent first calls, returns that same instance; the ::get method reference adapts it
        // to the InstanceProvider field type.
        this.lazyAuthProvider = DoubleCheck.provider(authSwitchingProvider)::get;
        this.configProvider = ProviderFactories.cached(this, 10);
        this.scheduleRepositoryProvider = ProviderFactories.cached(this, 9);
        this.cacheStoreProvider = ProviderFactories.cached(this, 11);
        this.downloadManagerProvider = ProviderFactories.cached(this, 12);
        this.syncCoordinatorProvider = ProviderFactories.cached(this, 8);
        this.syncSchedulerProvider = ProviderFactories.cached(this, 13);
        this.contentFetcherProvider = ProviderFactories.cached(this, 16);
        this.playerEngineProvider = ProviderFactories.cached(this, 18);
        this.mediaSourceProvider = ProviderFactories.cached(this, 19);
        this.deviceInfoProvider = ProviderFactories.cached(this, 20);
        this.licenseStoreProvider = ProviderFactories.cached(this, 21);
        // Assigned empty here so the field is non-null from this point on; its target is bound
        // only after the fourteen providers assigned in between.
        this.playlistRepositoryProvider = new DelegateFactory<>();
        this.trackDaoProvider = ProviderFactories.cached(this, 25);
        this.settingsProvider = ProviderFactories.cached(this, 26);
        this.apiClientProvider = ProviderFactories.cached(this, 24);
        this.analyticsProvider = ProviderFactories.cached(this, 23);
        this.accountProvider = ProviderFactories.cached(this, 22);
        this.appDaoProvider = ProviderFactories.cached(this, 28);
        this.cacheDaoProvider = ProviderFactories.cached(this, 29);
        this.recordingDaoProvider = ProviderFactories.cached(this, 27);
        this.contentDaoProvider = ProviderFactories.cached(this, 30);
        this.licenseDetailsProvider = ProviderFactories.cached(this, 17);
        this.playlistApiProvider = ProviderFactories.cached(this, 15);
        this.preferenceStoreProvider = ProviderFactories.cached(this, 14);
        this.playlistCacheProvider = ProviderFactories.cached(this, 31);
        this.watchProgressDaoProvider = ProviderFactories.cached(this, 7);
        // The playlist repository is referenced before it can be built, so it is bound through a delegate.
        DelegateFactory<Object> playlistRepositoryDelegate = this.playlistRepositoryProvider;
        // Index 6 is created like the others but kept only in a local variable, so the delegate
        // field is the single way to reach it.
        InstanceProvider playlistRepositoryTarget = ProviderFactories.cached(this, 6);
        // From here on, playlistRepositoryProvider.get() forwards to index 6. DelegateFactory
        // accepts one binding only, so a second setDelegate on the same field throws
        // IllegalStateException.
        DelegateFactory.setDelegate(playlistRepositoryDelegate, playlistRepositoryTarget);
        IndexedProvider<Object> viewModelFactorySwitchingProvider = new IndexedProvider<>(this, 5);
        // Index 5 is the second DoubleCheck-wrapped provider, memoized under a lock in the same
        // way as index 1.
        this.viewModelFactoryProvider = DoubleCheck.provider(viewModelFactorySwitchingProvider)::get;
        this.clockProvider = ProviderFactories.cached(this, 33);
        this.cacheDirProvider = ProviderFactories.cached(this, 32);
        this.settingsStoreProvider = ProviderFactories.cached(this, 34);
        this.dispatcherProvider = ProviderFactories.cached(this, 37);
        this.repositoryProvider = ProviderFactories.cached(this, 38);
        this.mediaRepositoryProvider = ProviderFactories.cached(this, 40);
        this.metadataProvider = ProviderFactories.cached(this, 39);
        this.downloadStoreProvider = ProviderFactories.cached(this, 41);
        this.workerProvider = ProviderFactories.cached(this, 36);
        this.unlistedProvider = ProviderFactories.cached(this, 42);
        this.sharedPreferencesProvider = ProviderFactories.cached(this, 43);
        this.diagnosticsProvider = ProviderFactories.cached(this, 44);
        this.fileStoreProvider = ProviderFactories.cached(this, 35);
        this.tokenProvider = ProviderFactories.cached(this, 45);
        this.loggerProvider = ProviderFactories.cached(this, 47);
        this.reminderSchedulerProvider = ProviderFactories.cached(this, 46);
        this.notificationProvider = ProviderFactories.cached(this, 49);
        this.playlistStoreProvider = ProviderFactories.cached(this, 51);
        this.announcementStoreProvider = ProviderFactories.cached(this, 52);
        this.timerProvider = ProviderFactories.cached(this, 53);
        this.resourceProvider = ProviderFactories.cached(this, 54);
        this.playlistEditorProvider = ProviderFactories.cached(this, 50);
        this.mediaProvider = ProviderFactories.cached(this, 48);
        this.reminderNotifierProvider = ProviderFactories.cached(this, 55);
        this.trackingProvider = ProviderFactories.cached(this, 56);
        this.cacheProvider = ProviderFactories.cached(this, 59);
        this.channelDaoProvider = ProviderFactories.cached(this, 60);
        this.reminderDaoProvider = ProviderFactories.cached(this, 61);
        this.announcementRepositoryProvider = ProviderFactories.cached(this, 58);
        this.announcementPrefsProvider = ProviderFactories.cached(this, 62);
        this.announcementApiProvider = ProviderFactories.cached(this, 57);
        this.announcementFactoryProvider = ProviderFactories.cached(this, 63);
        this.announcementManagerProvider = ProviderFactories.cached(this, 64);
        this.repeatRuleDaoProvider = ProviderFactories.cached(this, 66);
        this.playerContextProvider = ProviderFactories.cached(this, 65);
        this.authProvider = ProviderFactories.cached(this, 67);
        this.playlistFetcherProvider = ProviderFactories.cached(this, 68);
        this.weatherApiProvider = ProviderFactories.cached(this, 69);
        this.licenseProvider = ProviderFactories.cached(this, 70);
        this.pricingProvider = ProviderFactories.cached(this, 71);
        this.playlistEditApiProvider = ProviderFactories.cached(this, 72);
        this.seriesRepositoryProvider = ProviderFactories.cached(this, 73);
        // Indices 74 to 79 use SingleCheck, which memoizes without locking. Once a result is
        // stored, every call returns it, but two threads calling get() at the same first moment
        // may each run the indexed provider.
        this.subscriptionStoreProvider = SingleCheck.provider(new IndexedProvider<>(this, 74))::get;
        this.settingsOptionsStoreProvider = SingleCheck.provider(new IndexedProvider<>(this, 75))::get;
        this.backupManagerProvider = SingleCheck.provider(new IndexedProvider<>(this, 76))::get;
        this.networkApiProvider = SingleCheck.provider(new IndexedProvider<>(this, 77))::get;
        this.networkMonitorProvider = SingleCheck.provider(new IndexedProvider<>(this, 78))::get;
        this.remoteConfigProvider = SingleCheck.provider(new IndexedProvider<>(this, 79))::get;
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return java.util.Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ConstraintController(self);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilderImpl(self);
    }

    /**
     * Fetches the database from databaseProvider on every call and asks it for its categoryDao.
     * checkNotNullFromProvides throws NullPointerException if that result is null, so a caller
     * never receives a null DAO.
     */
    public static CategoryDao provideAppDao(ApplicationComponent impl) {
        CategoryDao dao = ((TelviVikDatabase) impl.databaseProvider.get()).categoryDao();
        Preconditions.checkNotNullFromProvides(dao);
        return dao;
    }

    /**
     * Same steps as provideAppDao, using channelDao.
     */
    public static ChannelDao provideCacheDao(ApplicationComponent impl) {
        ChannelDao dao = ((TelviVikDatabase) impl.databaseProvider.get()).channelDao();
        Preconditions.checkNotNullFromProvides(dao);
        return dao;
    }

    /**
     * Same steps as provideAppDao, using recordingDao.
     */
    public static RecordingDao provideTrackDao(ApplicationComponent impl) {
        RecordingDao dao = ((TelviVikDatabase) impl.databaseProvider.get()).recordingDao();
        Preconditions.checkNotNullFromProvides(dao);
        return dao;
    }

    /**
     * Builds a new ServiceFactory on each call, taking the OkHttpClient from
     * syncCoordinatorProvider and the Json from syncSchedulerProvider; if either provider yields
     * another type, the cast throws ClassCastException.
     */
    public static ServiceFactory createSyncManager(ApplicationComponent impl) {
        return new ServiceFactory((OkHttpClient) impl.syncCoordinatorProvider.get(),
                (Json) impl.syncSchedulerProvider.get());
    }
}
