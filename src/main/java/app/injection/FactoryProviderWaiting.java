package app.injection;

import announcement.AnnouncementFactory;
import announcement.AnnouncementPrefsViewModel;
import app.access.AccessGuard;
import app.account.AuthRepository;
import app.account.LicenseRepository;
import app.account.PricingRepository;
import app.account.SubscriptionStore;
import app.announcement.reminder.ReminderNotifier;
import app.channel.TilesViewModel;
import app.core.CoroutineDispatcherProvider;
import app.core.NowPlayingSource;
import app.core.PlaylistRepository;
import app.core.SessionStore;
import app.error.IptvErrorReporter;
import app.guide.GuideViewModel;
import app.guide.ui.EpgViewModel;
import app.home.HomeViewModel;
import app.home2.DownloadStore;
import app.home2.FileStore;
import app.login.Item;
import app.login2.LoadContext;
import app.navigation.NavigationViewModel;
import app.pairing.QrSetupViewModel;
import app.pin.Dialog;
import app.player.ui.VodPlayerViewModel;
import app.player.ui.VodViewModel;
import app.playlist.ui.PlaylistCreateViewModel;
import app.playlist.ui.PlaylistEditViewModel;
import app.recording.PlayerContext;
import app.recording.RecordingStorage;
import app.series.SeriesViewModel;
import app.series.SeriesViewModel2;
import app.settings.SettingsViewModel;
import app.status.StatusViewModel;
import app.tracking.Tracker;
import app.ui2.ReminderViewModel;
import com.telvivik.player.data.account.AccountStatusRepository;
import com.telvivik.player.data.announcement.AnnouncementPrefsRepository;
import com.telvivik.player.data.license.AppAccessManager;
import com.telvivik.player.data.license.LicenseManager;
import com.telvivik.player.data.metadata.MovieMetadataEnricher;
import com.telvivik.player.data.network.ConnectivityChecker;
import com.telvivik.player.data.network.NetworkInfoProvider;
import com.telvivik.player.data.playlist.PlaylistFetcher;
import com.telvivik.player.data.playlist.PlaylistState;
import com.telvivik.player.data.playlist.PlaylistViewModel;
import com.telvivik.player.data.playlist.edit.PlaylistEditService;
import com.telvivik.player.data.playlist.edit.RelinkRepository;
import com.telvivik.player.data.repository.ContentRepository;
import com.telvivik.player.data.repository.SeriesRepository;
import com.telvivik.player.data.settings.SettingsRepository;
import com.telvivik.player.data.settings.SettingsRepository2;
import com.telvivik.player.data.settings.UiStateRepository;
import com.telvivik.player.data.backup.BackupManager;
import com.telvivik.player.data.weather.WeatherProvider;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

/**
 * The FactoryProvider cases whose view models are not in the build yet, kept as the first commit
 * wrote them. Each goes back into FactoryProvider.get() once its view model compiles; this file is
 * on the left-out list until then.
 */
final class FactoryProviderWaiting {
    static Object get(ApplicationComponent component, ViewModelComponentImpl moduleComponent, int providerIndex) {
        switch (providerIndex) {
            case 0:
                return new AnnouncementPrefsViewModel(
                        (ChannelMatcher) component.announcementApiProvider.get(),
                        (EventReminderScheduler) component.reminderSchedulerProvider.get());
            case 3:
                return new Item(
                        (SessionStore) component.sessionStoreProvider.get(),
                        (PlayerContext) component.playerContextProvider.get(),
                        (RecordingStorage) component.clockProvider.get());
            // playlistRepositoryProvider is the DelegateProvider. Once the ApplicationComponent
            // constructor has returned, its delegate (index 6) is set, so every case here can call
            // get() on it.
            case 4:
                return new Dialog(
                        (CoroutineDispatcherProvider) component.dispatcherProvider.get(),
                        (AuthRepository) component.authProvider.get(),
                        (SettingsRepository) component.settingsStoreProvider.get(),
                        (PlaylistRepository) component.playlistRepositoryProvider.get());
            case 5:
                return new HomeViewModel(
                        (PlaylistRepository) component.playlistRepositoryProvider.get(),
                        (CoroutineDispatcherProvider) component.dispatcherProvider.get(),
                        (PlaylistFetcher) component.playlistFetcherProvider.get(),
                        (SettingsRepository) component.settingsStoreProvider.get(),
                        (WeatherProvider) component.weatherApiProvider.get(),
                        (AccountStatusRepository) component.accountProvider.get(),
                        (AppAccessManager) component.licenseDetailsProvider.get(),
                        (ChannelMatcher) component.announcementApiProvider.get(),
                        (AnnouncementPrefsRepository) component.announcementPrefsProvider.get(),
                        (PlaylistState) component.playlistCacheProvider.get());
            case 6:
                return new LoadContext(
                        (PlaylistFetcher) component.playlistFetcherProvider.get(),
                        (PlaylistRepository) component.playlistRepositoryProvider.get());
            // Context arguments in this switch always come from the application context module,
            // never from an Activity. View models can therefore keep them beyond any single
            // screen.
            case 7:
                return new ReminderViewModel(
                        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
                        (LicenseManager) component.licenseStoreProvider.get(),
                        (AccessGuard) component.tokenProvider.get(),
                        (AccountStatusRepository) component.accountProvider.get());
            case 8:
                return new app.guide.ui.PlayerViewModel(
                        (LicenseRepository) component.licenseProvider.get(),
                        (AuthRepository) component.authProvider.get(),
                        (NowPlayingSource) component.preferenceStoreProvider.get(),
                        (PricingRepository) component.pricingProvider.get(),
                        (SessionStore) component.sessionStoreProvider.get(),
                        (PlayerContext) component.playerContextProvider.get(),
                        (CoroutineDispatcherProvider) component.dispatcherProvider.get(),
                        (PlaylistRepository) component.playlistRepositoryProvider.get(),
                        (UiStateRepository) component.settingsProvider.get(),
                        (DownloadStore) component.downloadStoreProvider.get(),
                        (AccountStatusRepository) component.accountProvider.get(),
                        (AccessGuard) component.tokenProvider.get(),
                        (SettingsRepository) component.settingsStoreProvider.get(),
                        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule));
            case 9:
                return new app.guide.ui.SearchViewModel(
                        (PlaylistRepository) component.playlistRepositoryProvider.get(),
                        (CoroutineDispatcherProvider) component.dispatcherProvider.get(),
                        (AuthRepository) component.authProvider.get());
            case 10:
                return new EpgViewModel(
                        (PlaylistRepository) component.playlistRepositoryProvider.get(),
                        (CoroutineDispatcherProvider) component.dispatcherProvider.get(),
                        (NowPlayingSource) component.preferenceStoreProvider.get(),
                        (AuthRepository) component.authProvider.get(),
                        (SessionStore) component.sessionStoreProvider.get(),
                        (UiStateRepository) component.settingsProvider.get(),
                        (SettingsRepository) component.settingsStoreProvider.get(),
                        (WeatherProvider) component.weatherApiProvider.get(),
                        (LicenseRepository) component.licenseProvider.get());
            // moduleComponent.component is the only argument taken from the view-model component
            // rather than the application component. Cases 11, 15, 17, 19, 21 and 28 use it.
            case 11:
                return new VodViewModel(
                        moduleComponent.component,
                        (CoroutineDispatcherProvider) component.dispatcherProvider.get(),
                        (ContentRepository) component.repositoryProvider.get(),
                        (MovieMetadataEnricher) component.metadataProvider.get());
            case 12:
                return new app.player.ui.SearchViewModel(
                        (PlaylistRepository) component.playlistRepositoryProvider.get(),
                        (CoroutineDispatcherProvider) component.dispatcherProvider.get(),
                        (MovieMetadataEnricher) component.metadataProvider.get(),
                        (ContentRepository) component.repositoryProvider.get());
            case 13:
                return new VodPlayerViewModel(
                        (PlaylistRepository) component.playlistRepositoryProvider.get(),
                        (CoroutineDispatcherProvider) component.dispatcherProvider.get(),
                        (ContentRepository) component.repositoryProvider.get(),
                        (MovieMetadataEnricher) component.metadataProvider.get(),
                        (UiStateRepository) component.settingsProvider.get(),
                        (SettingsRepository) component.settingsStoreProvider.get(),
                        (PlaylistState) component.playlistCacheProvider.get());
            case 14:
                return new TilesViewModel(
                        (PlaylistRepository) component.playlistRepositoryProvider.get(),
                        (CoroutineDispatcherProvider) component.dispatcherProvider.get(),
                        (NowPlayingSource) component.preferenceStoreProvider.get(),
                        (LicenseRepository) component.licenseProvider.get(),
                        (UiStateRepository) component.settingsProvider.get(),
                        (SettingsRepository) component.settingsStoreProvider.get());
            case 15:
                return new PlaylistEditViewModel(
                        (PlaylistEditService) component.playlistEditorProvider.get(),
                        (PlaylistRepository) component.playlistRepositoryProvider.get(),
                        moduleComponent.component);
            case 16:
                return new PlaylistCreateViewModel(
                        (RelinkRepository) component.playlistEditApiProvider.get(),
                        (CoroutineDispatcherProvider) component.dispatcherProvider.get());
            case 18:
                return new QrSetupViewModel(
                        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
                        (PlaylistRepository) component.playlistRepositoryProvider.get(),
                        (PlaylistFetcher) component.playlistFetcherProvider.get(),
                        (PlaylistViewModel) component.playlistStoreProvider.get());
            case 19:
                return new app.login.PlayerViewModel(
                        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
                        moduleComponent.component,
                        (SessionStore) component.sessionStoreProvider.get());
            case 20:
                return new NavigationViewModel(
                        (UiStateRepository) component.settingsProvider.get(),
                        (SettingsRepository) component.settingsStoreProvider.get(),
                        (CoroutineDispatcherProvider) component.dispatcherProvider.get(),
                        (PlaylistRepository) component.playlistRepositoryProvider.get(),
                        (AuthRepository) component.authProvider.get(),
                        (Tracker) component.trackingProvider.get());
            case 21:
                return new SeriesViewModel2(
                        moduleComponent.component,
                        (CoroutineDispatcherProvider) component.dispatcherProvider.get(),
                        (SeriesRepository) component.seriesRepositoryProvider.get(),
                        (MovieMetadataEnricher) component.metadataProvider.get(),
                        (ContentRepository) component.repositoryProvider.get(),
                        (SubscriptionStore) component.subscriptionStoreProvider.get());
            case 22:
                return new app.series.SearchViewModel(
                        (PlaylistRepository) component.playlistRepositoryProvider.get(),
                        (CoroutineDispatcherProvider) component.dispatcherProvider.get(),
                        (MovieMetadataEnricher) component.metadataProvider.get(),
                        (ContentRepository) component.repositoryProvider.get());
            case 23:
                return new SeriesViewModel(
                        (PlaylistRepository) component.playlistRepositoryProvider.get(),
                        (CoroutineDispatcherProvider) component.dispatcherProvider.get(),
                        (ContentRepository) component.repositoryProvider.get(),
                        (MovieMetadataEnricher) component.metadataProvider.get(),
                        (UiStateRepository) component.settingsProvider.get(),
                        (SettingsRepository) component.settingsStoreProvider.get(),
                        (PlaylistState) component.playlistCacheProvider.get());
            // createSyncManager is called directly, so each SettingsViewModel gets its own
            // CloudSyncManager while the coordinator and scheduler behind it are shared.
            // settingsStoreProvider and settingsOptionsStoreProvider are cast to different
            // repository types and must not be swapped.
            case 24:
                return new SettingsViewModel(
                        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
                        (SettingsRepository) component.settingsStoreProvider.get(),
                        (PlaylistRepository) component.playlistRepositoryProvider.get(),
                        (CoroutineDispatcherProvider) component.dispatcherProvider.get(),
                        (NowPlayingSource) component.preferenceStoreProvider.get(),
                        (SettingsRepository2) component.settingsOptionsStoreProvider.get(),
                        (BackupManager) component.backupManagerProvider.get(),
                        (UiStateRepository) component.settingsProvider.get(),
                        ApplicationComponent.createSyncManager(component),
                        (RecordingStorage) component.clockProvider.get(),
                        (NetworkInfoProvider) component.networkApiProvider.get(),
                        (ConnectivityChecker) component.networkMonitorProvider.get(),
                        (FileStore) component.fileStoreProvider.get(),
                        (IptvErrorReporter) component.analyticsProvider.get(),
                        (AppAccessManager) component.licenseDetailsProvider.get());
            case 25:
                return new app.login2.PlaylistViewModel(
                        (PlaylistRepository) component.playlistRepositoryProvider.get(),
                        (PlaylistFetcher) component.playlistFetcherProvider.get(),
                        (PlaylistViewModel) component.playlistStoreProvider.get(),
                        (LicenseManager) component.licenseStoreProvider.get());
            case 26:
                return new StatusViewModel((PlaylistRepository) component.playlistRepositoryProvider.get());
            case 27:
                return new GuideViewModel(
                        (PlaylistRepository) component.playlistRepositoryProvider.get(),
                        (CoroutineDispatcherProvider) component.dispatcherProvider.get(),
                        (NowPlayingSource) component.preferenceStoreProvider.get(),
                        (PricingRepository) component.pricingProvider.get(),
                        (PlayerContext) component.playerContextProvider.get(),
                        (SessionStore) component.sessionStoreProvider.get(),
                        (SettingsRepository) component.settingsStoreProvider.get(),
                        (AuthRepository) component.authProvider.get());
            case 28:
                return new app.player.ui.PlayerViewModel(
                        (LicenseRepository) component.licenseProvider.get(),
                        moduleComponent.component,
                        (CoroutineDispatcherProvider) component.dispatcherProvider.get(),
                        (ContentRepository) component.repositoryProvider.get(),
                        (SubscriptionStore) component.subscriptionStoreProvider.get(),
                        (SettingsRepository) component.settingsStoreProvider.get(),
                        (AccountStatusRepository) component.accountProvider.get(),
                        (AccessGuard) component.tokenProvider.get());

            default:
                throw new AssertionError(providerIndex);
        }
    }
}
