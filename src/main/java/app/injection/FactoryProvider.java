/*
 * Builds one view model per call to get(), choosing the class by the index fixed at construction.
 * Indices 0 to 28 each map to one constructor, and any other index fails with AssertionError.
 * Application-wide dependencies are read from the ApplicationComponent's provider fields and cast
 * to the type each constructor expects, while per-view-model data comes from
 * moduleComponent.component. Nothing is cached here, so whether two view models share a dependency
 * depends only on the provider behind it. Objects created inline, such as ReminderStore and
 * HomeController, are never shared.
 */
package app.injection;

import announcement.AnnouncementCenterViewModel;
import announcement.AnnouncementDetailViewModel;
import announcement.AnnouncementPrefsViewModel;
import app.announcement.reminder.EventReminderScheduler;
import app.announcement.reminder.ReminderState;
import app.repository.ChannelRepository;
import app.inject.InstanceProvider;
import app.access.AccessGuard;
import app.channel.TilesViewModel;
import app.error.IptvErrorReporter;
import app.guide.GuideViewModel;
import app.guide.ui.EpgViewModel;
import app.home.HomeViewModel;
import app.home2.HomeController;
import app.login.Item;
import app.login2.LoadContext;
import app.pairing.QrSetupViewModel;
import app.pin.Dialog;
import app.player.PlayerFactory;
import app.player.playback.PlaybackStarter;
import app.player.ui.VodViewModel;
import app.recording.PlayerContext;
import app.recording.RecordingStorage;
import app.repository.NowPlayingSource;
import app.repository.PlaylistRepository;
import app.repository.RecordingRepository;
import app.settings.SettingsViewModel;
import app.splash.SplashViewModel;
import app.ui2.ReminderViewModel;
import com.telvivik.player.data.account.AccountStatusRepository;
import com.telvivik.player.data.backup.BackupManager;
import com.telvivik.player.data.license.AppAccessManager;
import com.telvivik.player.data.license.LicenseManager;
import com.telvivik.player.data.metadata.MovieMetadataEnricher;
import com.telvivik.player.data.network.ConnectivityChecker;
import com.telvivik.player.data.network.NetworkInfoProvider;
import com.telvivik.player.data.playlist.PlaylistFetcher;
import com.telvivik.player.data.playlist.PlaylistState;
import com.telvivik.player.data.playlist.PlaylistViewModel;
import com.telvivik.player.data.repository.ContentRepository;
import com.telvivik.player.data.repository.EpgRepository;
import com.telvivik.player.data.settings.SettingsRepository;
import com.telvivik.player.data.settings.SettingsRepository2;
import com.telvivik.player.data.settings.UiStateRepository;
import com.telvivik.player.data.weather.WeatherProvider;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import com.telvivik.player.data.announcement.AnnouncementManager;
import com.telvivik.player.data.announcement.AnnouncementPrefsRepository;
import com.telvivik.player.data.announcement.AnnouncementRepository;
import com.telvivik.player.data.announcement.ChannelMatcher;


/**
 * Implements InstanceProvider so one class can stand in for every view-model provider, with the
 * index acting as the selector.
 */
public final class FactoryProvider implements InstanceProvider {
    /**
     * Source of every shared dependency; each case calls get() on its provider fields at the
     * moment the view model is built.
     */
    public final ApplicationComponent component;
    /**
     * Supplies the per-view-model object read through its component field, which is used only in
     * cases 11, 15, 17, 19, 21 and 28.
     */
    public final ViewModelComponentImpl moduleComponent;
    /**
     * Selects the branch in get(); only 0 to 28 are handled.
     */
    public final int providerIndex;

    /**
     * Stores its arguments without checks, so a bad index or a null component is only noticed when
     * get() runs.
     */
    public FactoryProvider(ApplicationComponent component, ViewModelComponentImpl moduleComponent,
                    int providerIndex) {
        this.component = component;
        this.moduleComponent = moduleComponent;
        this.providerIndex = providerIndex;
    }

    @Override
    public Object get() {
        // Each branch constructs a new object, so asking twice for the same index yields two view
        // models, although their dependencies may be the same instances if the providers return
        // cached ones.
        switch (providerIndex) {
            case 0:
                // The AnnouncementManager comes from announcementApiProvider, the same field read
                // in cases 1, 2 and 5, so these view models see one announcement source only as
                // far as that provider returns one instance.
                return new AnnouncementPrefsViewModel(
                        (AnnouncementPrefsRepository) component.announcementPrefsProvider.get(),
                        (AnnouncementManager) component.announcementApiProvider.get());
            case 1:
                // EventReminderScheduler comes from reminderSchedulerProvider here and in cases 2
                // and 17.
                return new AnnouncementCenterViewModel(
                        (AnnouncementManager) component.announcementApiProvider.get(),
                        (EventReminderScheduler) component.reminderSchedulerProvider.get());
            case 2:
                // Written with its full package name because several classes named SearchViewModel
                // are built in this switch (cases 2, 9, 12 and 22), and Java can import only one
                // of them by simple name. The ChannelMatcher comes from
                // announcementManagerProvider, which case 17 also reads.
                return new announcement.SearchViewModel(
                        (ChannelMatcher) component.announcementManagerProvider.get(),
                        (AnnouncementManager) component.announcementApiProvider.get(),
                        (EventReminderScheduler) component.reminderSchedulerProvider.get(),
                        (ReminderState) component.reminderNotifierProvider.get());
            case 3:
                // RecordingStorage is taken from clockProvider, the same field case 24 reads; the
                // cast throws ClassCastException if that provider yields anything else.
                return new Item(
                        (RecordingRepository) component.sessionStoreProvider.get(),
                        (PlayerContext) component.playerContextProvider.get(),
                        (RecordingStorage) component.clockProvider.get());
            case 4:
                // app.player.PlaylistState is spelled out because another PlaylistState, from
                // com.telvivik.player.data.playlist, is imported for cases 5, 13 and 23.
                // authProvider supplies the first type and playlistCacheProvider the second.
                return new Dialog(
                        (ChannelRepository) component.dispatcherProvider.get(),
                        (app.player.PlaylistState) component.authProvider.get(),
                        (SettingsRepository) component.settingsStoreProvider.get(),
                        (PlaylistRepository) component.playlistRepositoryProvider.get());
            case 5:
                // Arguments are passed by position, so their order must match HomeViewModel's
                // constructor exactly. licenseDetailsProvider supplies the AppAccessManager here
                // and again in case 24.
                return new HomeViewModel(
                        (PlaylistRepository) component.playlistRepositoryProvider.get(),
                        (ChannelRepository) component.dispatcherProvider.get(),
                        (SettingsRepository) component.settingsStoreProvider.get(),
                        (WeatherProvider) component.weatherApiProvider.get(),
                        (AccountStatusRepository) component.accountProvider.get(),
                        (AppAccessManager) component.licenseDetailsProvider.get(),
                        (AnnouncementManager) component.announcementApiProvider.get(),
                        (PlaylistState) component.playlistCacheProvider.get());
            case 6:
                // This PlaylistViewModel is the data-layer class
                // com.telvivik.player.data.playlist.PlaylistViewModel from
                // playlistFetcherProvider, not the app.login2 view model that case 25 builds.
                return new LoadContext(
                        (PlaylistViewModel) component.playlistFetcherProvider.get(),
                        (PlaylistRepository) component.playlistRepositoryProvider.get());
            case 7:
                // The Context is the application context, read from the module on each call.
                // LicenseManager comes from licenseStoreProvider, also used in case 25, and
                // AccessGuard comes from tokenProvider, also used in cases 8 and 28.
                return new ReminderViewModel(
                        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
                        (LicenseManager) component.licenseStoreProvider.get(),
                        (AccessGuard) component.tokenProvider.get(),
                        (AccountStatusRepository) component.accountProvider.get());
            case 8:
                // HomeController has no members the player calls; provider 41 builds the launcher
                // rows' RecentChannelsStore, which HomeSectionsLoader and HomeScreenIntegration take.
                return new app.guide.ui.PlayerViewModel(
                        (PlayerFactory) component.licenseProvider.get(),
                        (app.player.PlaylistState) component.authProvider.get(),
                        (NowPlayingSource) component.preferenceStoreProvider.get(),
                        new app.player.ReminderStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)),
                        (RecordingRepository) component.sessionStoreProvider.get(),
                        (PlayerContext) component.playerContextProvider.get(),
                        (ChannelRepository) component.dispatcherProvider.get(),
                        (PlaylistRepository) component.playlistRepositoryProvider.get(),
                        (UiStateRepository) component.settingsProvider.get(),
                        new HomeController(),
                        (AccountStatusRepository) component.accountProvider.get(),
                        (AccessGuard) component.tokenProvider.get(),
                        (SettingsRepository) component.settingsStoreProvider.get(),
                        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule));
            case 9:
                // This SearchViewModel comes from app.guide.ui. Unlike the ones in cases 12 and
                // 22, it takes the player PlaylistState rather than metadata and content sources.
                return new app.guide.ui.SearchViewModel(
                        (PlaylistRepository) component.playlistRepositoryProvider.get(),
                        (ChannelRepository) component.dispatcherProvider.get(),
                        (app.player.PlaylistState) component.authProvider.get());
            case 10:
                // PlayerFactory comes from licenseProvider, shared with cases 8, 14 and 28.
                // NowPlayingSource comes from preferenceStoreProvider, whose object case 27 casts
                // to EpgRepository, so that object must implement both types or one of the casts
                // fails.
                return new EpgViewModel(
                        (PlaylistRepository) component.playlistRepositoryProvider.get(),
                        (ChannelRepository) component.dispatcherProvider.get(),
                        (NowPlayingSource) component.preferenceStoreProvider.get(),
                        (app.player.PlaylistState) component.authProvider.get(),
                        (RecordingRepository) component.sessionStoreProvider.get(),
                        (UiStateRepository) component.settingsProvider.get(),
                        (SettingsRepository) component.settingsStoreProvider.get(),
                        (WeatherProvider) component.weatherApiProvider.get(),
                        (PlayerFactory) component.licenseProvider.get());
            case 11:
                // The first argument is the only one not read from the application component; it
                // comes from moduleComponent and so differs between view-model components.
                return new VodViewModel(
                        moduleComponent.component,
                        (ChannelRepository) component.dispatcherProvider.get(),
                        (ContentRepository) component.repositoryProvider.get(),
                        (MovieMetadataEnricher) component.metadataProvider.get());
            case 12:
                // Takes the same four dependencies in the same order as case 22, but builds the
                // app.player.ui class.
                return new app.player.ui.SearchViewModel(
                        (PlaylistRepository) component.playlistRepositoryProvider.get(),
                        (ChannelRepository) component.dispatcherProvider.get(),
                        (MovieMetadataEnricher) component.metadataProvider.get(),
                        (ContentRepository) component.repositoryProvider.get());
            case 13:
                // Takes the same seven kinds of dependency, in the same order, as the
                // SeriesViewModel in case 23.
                return new app.player.ui.VodPlayerViewModel(
                        (PlaylistRepository) component.playlistRepositoryProvider.get(),
                        (ChannelRepository) component.dispatcherProvider.get(),
                        (ContentRepository) component.repositoryProvider.get(),
                        (MovieMetadataEnricher) component.metadataProvider.get(),
                        (UiStateRepository) component.settingsProvider.get(),
                        (SettingsRepository) component.settingsStoreProvider.get(),
                        (PlaylistState) component.playlistCacheProvider.get());
            case 14:
                // Uses shared providers only, with no per-view-model data and no Context.
                return new TilesViewModel(
                        (PlaylistRepository) component.playlistRepositoryProvider.get(),
                        (ChannelRepository) component.dispatcherProvider.get(),
                        (NowPlayingSource) component.preferenceStoreProvider.get(),
                        (PlayerFactory) component.licenseProvider.get(),
                        (UiStateRepository) component.settingsProvider.get(),
                        (SettingsRepository) component.settingsStoreProvider.get());
            case 15:
                // PlaylistEditService comes from playlistEditorProvider, which is a separate field
                // from playlistEditApiProvider, the one case 16 casts to RelinkRepository.
                return new app.playlist.ui.PlaylistEditViewModel(
                        (com.telvivik.player.data.playlist.edit.PlaylistEditService) component.playlistEditorProvider.get(),
                        (PlaylistRepository) component.playlistRepositoryProvider.get(),
                        moduleComponent.component);
            case 16:
                return new app.playlist.ui.PlaylistCreateViewModel(
                        (com.telvivik.player.data.playlist.edit.RelinkRepository) component.playlistEditApiProvider.get(),
                        (ChannelRepository) component.dispatcherProvider.get());
            case 17:
                // Reads the "eventId" entry from the per-view-model object and casts it to String;
                // an entry of any other type throws ClassCastException here, before the view model
                // exists.
                return new AnnouncementDetailViewModel(
                        (String) moduleComponent.component.get("eventId"),
                        (AnnouncementRepository) component.announcementRepositoryProvider.get(),
                        (ChannelMatcher) component.announcementManagerProvider.get(),
                        (EventReminderScheduler) component.reminderSchedulerProvider.get(),
                        (ChannelRepository) component.dispatcherProvider.get());
            case 18:
                // PlaylistFetcher comes from playlistStoreProvider and the data-layer
                // PlaylistViewModel from playlistFetcherProvider, the same pairing as case 25.
                // Field names and the types they yield differ, so go by the cast when tracing a
                // dependency.
                return new QrSetupViewModel(
                        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
                        (PlaylistRepository) component.playlistRepositoryProvider.get(),
                        (PlaylistFetcher) component.playlistStoreProvider.get(),
                        (PlaylistViewModel) component.playlistFetcherProvider.get());
            case 19:
                // This PlayerViewModel comes from app.login and is separate from the ones in cases
                // 8 and 28. It reads only the Context, the per-view-model object and the
                // RecordingRepository from sessionStoreProvider.
                return new app.login.PlayerViewModel(
                        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
                        moduleComponent.component,
                        (RecordingRepository) component.sessionStoreProvider.get());
            case 20:
                // deepLinkRouter is read as a plain field, not through a provider, so each
                // NavigationViewModel receives whatever that field holds when this case runs.
                // PendingRouteState comes from trackingProvider.
                return new app.navigation.NavigationViewModel(
                        (UiStateRepository) component.settingsProvider.get(),
                        (SettingsRepository) component.settingsStoreProvider.get(),
                        (ChannelRepository) component.dispatcherProvider.get(),
                        (PlaylistRepository) component.playlistRepositoryProvider.get(),
                        (app.player.PlaylistState) component.authProvider.get(),
                        (app.pending.PendingRouteState) component.trackingProvider.get(),
                        component.deepLinkRouter);
            case 21:
                // PlaybackStarter comes from subscriptionStoreProvider, one of the
                // SingleCheck-wrapped providers, so after its first result the same instance goes
                // to this case and to case 28.
                return new app.series.SeriesViewModel2(
                        moduleComponent.component,
                        (ChannelRepository) component.dispatcherProvider.get(),
                        (com.telvivik.player.data.repository.SeriesRepository) component.seriesRepositoryProvider.get(),
                        (MovieMetadataEnricher) component.metadataProvider.get(),
                        (ContentRepository) component.repositoryProvider.get(),
                        (PlaybackStarter) component.subscriptionStoreProvider.get());
            case 22:
                // Same dependency order as case 12, building the app.series class.
                return new app.series.SearchViewModel(
                        (PlaylistRepository) component.playlistRepositoryProvider.get(),
                        (ChannelRepository) component.dispatcherProvider.get(),
                        (MovieMetadataEnricher) component.metadataProvider.get(),
                        (ContentRepository) component.repositoryProvider.get());
            case 23:
                // Mirrors case 13's dependency list, building the series view model instead of the
                // VOD player.
                return new app.series.SeriesViewModel(
                        (PlaylistRepository) component.playlistRepositoryProvider.get(),
                        (ChannelRepository) component.dispatcherProvider.get(),
                        (ContentRepository) component.repositoryProvider.get(),
                        (MovieMetadataEnricher) component.metadataProvider.get(),
                        (UiStateRepository) component.settingsProvider.get(),
                        (SettingsRepository) component.settingsStoreProvider.get(),
                        (PlaylistState) component.playlistCacheProvider.get());
            // createSyncManager is called directly, so each SettingsViewModel gets its own
            // ServiceFactory while the client and JSON behind it are shared.
            case 24:
                // Fifteen arguments in all. settingsOptionsStoreProvider, backupManagerProvider,
                // networkApiProvider and networkMonitorProvider are SingleCheck-wrapped in the
                // component. The file-store object is handed uncast to HomeRowsAdapter.homeRows
                // rather than being cast here.
                return new SettingsViewModel(
                        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
                        (SettingsRepository) component.settingsStoreProvider.get(),
                        (PlaylistRepository) component.playlistRepositoryProvider.get(),
                        (ChannelRepository) component.dispatcherProvider.get(),
                        (NowPlayingSource) component.preferenceStoreProvider.get(),
                        (SettingsRepository2) component.settingsOptionsStoreProvider.get(),
                        (BackupManager) component.backupManagerProvider.get(),
                        (UiStateRepository) component.settingsProvider.get(),
                        ApplicationComponent.createSyncManager(component),
                        (RecordingStorage) component.clockProvider.get(),
                        (ConnectivityChecker) component.networkApiProvider.get(),
                        (NetworkInfoProvider) component.networkMonitorProvider.get(),
                        HomeRowsAdapter.homeRows(component.fileStoreProvider.get()),
                        (IptvErrorReporter) component.analyticsProvider.get(),
                        (AppAccessManager) component.licenseDetailsProvider.get());
            case 25:
                // Builds the app.login2 PlaylistViewModel, which itself receives the data-layer
                // PlaylistViewModel from playlistFetcherProvider; the two classes share only a
                // simple name.
                return new app.login2.PlaylistViewModel(
                        (PlaylistRepository) component.playlistRepositoryProvider.get(),
                        (PlaylistFetcher) component.playlistStoreProvider.get(),
                        (PlaylistViewModel) component.playlistFetcherProvider.get(),
                        (LicenseManager) component.licenseStoreProvider.get());
            // StatusViewModel in the first commit's graph: the splash screen's view model (AbstractDecoder.SplashScreen's).
            case 26:
                // Needs only the playlist repository, which is reached through the
                // DelegateFactory. That call succeeds only because the component's constructor
                // bound the delegate before any view model is requested.
                return new SplashViewModel((PlaylistRepository) component.playlistRepositoryProvider.get());
            case 27:
                // Casts the preferenceStoreProvider object to EpgRepository, where cases 8, 10, 14
                // and 24 cast it to NowPlayingSource. A fresh ReminderStore is built here as well,
                // so it is not shared with the one in case 8.
                return new GuideViewModel(
                        (PlaylistRepository) component.playlistRepositoryProvider.get(),
                        (ChannelRepository) component.dispatcherProvider.get(),
                        (EpgRepository) component.preferenceStoreProvider.get(),
                        new app.player.ReminderStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)),
                        (PlayerContext) component.playerContextProvider.get(),
                        (RecordingRepository) component.sessionStoreProvider.get(),
                        (SettingsRepository) component.settingsStoreProvider.get(),
                        (app.player.PlaylistState) component.authProvider.get());
            case 28:
                // This is the app.player.ui class, distinct from case 8's app.guide.ui one. It
                // combines per-view-model data with the SingleCheck-backed PlaybackStarter that
                // case 21 also uses.
                return new app.player.ui.PlayerViewModel(
                        (PlayerFactory) component.licenseProvider.get(),
                        moduleComponent.component,
                        (ChannelRepository) component.dispatcherProvider.get(),
                        (ContentRepository) component.repositoryProvider.get(),
                        (PlaybackStarter) component.subscriptionStoreProvider.get(),
                        (SettingsRepository) component.settingsStoreProvider.get(),
                        (AccountStatusRepository) component.accountProvider.get(),
                        (AccessGuard) component.tokenProvider.get());
            default:
                // Any index outside 0 to 28 ends here; the AssertionError carries the index, so
                // the bad value shows in the stack trace.
                throw new AssertionError(providerIndex);
        }
    }
}
