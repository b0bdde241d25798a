package app.injection;

import announcement.AnnouncementFactory;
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
import app.pairing.QrSetupViewModel;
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
 * wrote them: 26 StatusViewModel (written nowhere). Each goes back into FactoryProvider.get() once its view model compiles; this file is
 * on the left-out list until then.
 */
final class FactoryProviderWaiting {
    static Object get(ApplicationComponent component, ViewModelComponentImpl moduleComponent, int providerIndex) {
        switch (providerIndex) {
            case 26:
                return new StatusViewModel((PlaylistRepository) component.playlistRepositoryProvider.get());

            default:
                throw new AssertionError(providerIndex);
        }
    }
}
