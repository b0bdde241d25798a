/*
 * Builds the application's shared objects from a single integer index: each IndexedProvider is
 * tied to one index, and get() switches on it to construct exactly one type. Dependencies come
 * from the ApplicationComponent. Most are read by calling get() on its provider fields and casting
 * to the expected type. Others come from its helper methods or from the Context held by its
 * applicationContextModule. A Json configuration and an OkHttpClient, whose DNS, proxy and
 * proxy-auth objects are built from NetworkConfig, feed the Retrofit services made by
 * createLicensingApi, which may yield null. Since get() holds no state, whether a dependency is
 * shared or rebuilt is decided by how the component wraps each provider.
 */
package app.injection

import android.content.Context
import androidx.room.Room
import app.announcement.reminder.EventReminderScheduler
import app.announcement.reminder.ReminderState
import app.announcement.reminder.ReminderStore
import app.error.IptvErrorReporter
import app.inject.InstanceProvider
import app.player.PlayerFactory
import app.player.PlayerPreferences
import app.preferences.AppPreferences
import app.recording.PlayerContext
import app.recording.RecordingManager
import app.recording.RecordingNotifications
import app.recording.StreamResolver
import app.repository.RecordingRepository
import app.access.AccessGuard
import app.home2.HomeScreenIntegration
import app.home2.HomeSectionsLoader
import app.home2.HomeSyncState
import app.home2.LauncherChannels
import app.home2.RecentChannelsStore
import app.home2.WatchNextHelper
import app.player.playback.PlaybackStarter
import app.recording.RecordingScheduler
import app.recording.RecordingStorage
import app.repository.ChannelRepository
import app.repository.NowPlayingSource
import app.repository.PlaylistRepository
import app.security.IntegrityChecker
import app.security.SecurityConfig
import app.security.SignatureVerifier
import app.security.TamperIndicators
import app.session.SessionState
import com.telvivik.player.data.account.AccountStatusRepository
import com.telvivik.player.data.announcement.AnnouncementApi
import com.telvivik.player.data.announcement.AnnouncementCache
import com.telvivik.player.data.announcement.AnnouncementManager
import com.telvivik.player.data.announcement.AnnouncementPrefsRepository
import com.telvivik.player.data.announcement.AnnouncementRepository
import com.telvivik.player.data.announcement.AnnouncementStatusProvider
import com.telvivik.player.data.announcement.ChannelMatcher
import com.telvivik.player.data.backup.BackupManager
import com.telvivik.player.data.crash.CrashReportApi
import com.telvivik.player.data.crash.CrashReporter
import com.telvivik.player.data.epg.EpgApi
import com.telvivik.player.data.license.AppAccessManager
import com.telvivik.player.data.license.DeviceIdentity
import com.telvivik.player.data.license.LicenseApi
import com.telvivik.player.data.license.LicenseManager
import com.telvivik.player.data.license.LicenseRepository
import com.telvivik.player.data.local.TelviVikDatabase
import com.telvivik.player.data.metadata.ImdbApi
import com.telvivik.player.data.metadata.MovieMetadataEnricher
import com.telvivik.player.data.network.AppProxySelector
import com.telvivik.player.data.network.ConnectivityChecker
import com.telvivik.player.data.network.DnsResolver
import com.telvivik.player.data.network.NetworkConfig
import com.telvivik.player.data.network.NetworkInfoProvider
import com.telvivik.player.data.network.ProxyAuthInterceptor
import com.telvivik.player.data.playlist.PlaylistFetcher
import com.telvivik.player.data.playlist.PlaylistImporter
import com.telvivik.player.data.playlist.PlaylistViewModel
import com.telvivik.player.data.playlist.edit.PlaylistEditService
import com.telvivik.player.data.playlist.remote.PlaylistOverrideSync
import com.telvivik.player.data.repository.EpgRepository
import com.telvivik.player.data.epg.EpgSourceManager
import com.telvivik.player.data.playlist.PlaylistState
import com.telvivik.player.data.playlist.edit.PlaylistAccess
import com.telvivik.player.data.playlist.edit.PlaylistBuilder
import com.telvivik.player.data.playlist.edit.RelinkRepository
import com.telvivik.player.data.playlist.edit.SnapshotLoader
import com.telvivik.player.data.playlist.remote.PlaylistConfigApi
import com.telvivik.player.data.repository.ChannelRepositoryImpl
import com.telvivik.player.data.repository.ContentRepository
import com.telvivik.player.data.repository.PlaylistRepositoryImpl
import com.telvivik.player.data.repository.RecordingRepositoryImpl
import com.telvivik.player.data.repository.SeriesRepository
import com.telvivik.player.data.settings.SettingsRepository
import com.telvivik.player.data.settings.SettingsRepository2
import com.telvivik.player.data.settings.UiStateRepository
import com.telvivik.player.data.weather.WeatherProvider
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The index is fixed at construction and covers 0 through 79, one branch per binding, so the
 * component keeps one instance per provider field. get() creates a new object on every call and
 * keeps no cache of its own.
 */
class IndexedProvider<T>(val component: ApplicationComponent, val index: Int) : Provider<T> {

  /**
   * Every branch ends in an unchecked `as T` on an erased type, so nothing is verified here. If a
   * field is wired to the wrong index, the ClassCastException appears where the caller first uses
   * the value as its declared type.
   */
  @Suppress("UNCHECKED_CAST")
  override fun get(): T {
    // Any index outside 0..79 falls to the else branch and throws an AssertionError carrying that
    // index. Adding a binding means adding a branch here and wiring a provider with the new
    // number.
    when (index) {
      // Context-only types, this one included, receive the application Context from
      // applicationContextModule and read nothing else from the component.
      0 -> return AppPreferences(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
      ) as T
      // Returns a ProviderFactory built with this provider and the argument 0 instead of
      // constructing a domain object; index 5 does the same with 1.
      1 -> return ProviderFactory(this, 0) as T
      2 -> return RecordingRepositoryImpl(
        component.track()
      ) as T
      3 -> {
        val context: Context = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
        // With destructive fallback, a schema version change that has no matching Room migration
        // drops and recreates the tables. Stored playlists, EPG and progress data are lost rather
        // than the open failing.
        return Room.databaseBuilder(context, TelviVikDatabase::class.java, "telvivik.db")
          .fallbackToDestructiveMigration()
          .build() as T
      }
      // The RecordingRepository comes from sessionStoreProvider, so that field must yield one or
      // the cast fails.
      4 -> return RecordingScheduler(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
        component.sessionStoreProvider.get() as RecordingRepository
      ) as T
      5 -> return ProviderFactory(this, 1) as T
      // checkNotNull turns a null DAO into an IllegalStateException at construction time. The
      // PlaylistImporter dependency is read from watchProgressDaoProvider.
      6 -> return PlaylistRepositoryImpl(
        checkNotNull((component.databaseProvider.get() as TelviVikDatabase).playlistDao()),
        component.watchProgressDaoProvider.get() as PlaylistImporter
      ) as T
      // databaseProvider.get() is called separately wherever a DAO is needed. Whether those calls
      // return one database depends on the component's wrapping of that provider.
      7 -> return PlaylistImporter(
        component.syncCoordinatorProvider.get() as OkHttpClient,
        component.createSyncManager(),
        component.syncSchedulerProvider.get() as Json,
        component.cache(),
        component.app(),
        checkNotNull((component.databaseProvider.get() as TelviVikDatabase).playlistDao()),
        component.preferenceStoreProvider.get() as NowPlayingSource,
        component.playlistCacheProvider.get() as PlaylistState
      ) as T
      8 -> {
        // DnsResolver, AppProxySelector and ProxyAuthInterceptor are each constructed further down
        // from a NetworkConfig. DNS and proxy handling for this client therefore follow the same
        // network settings.
        val dnsResolver = component.scheduleRepositoryProvider.get() as DnsResolver
        val proxySelector = component.cacheStoreProvider.get() as AppProxySelector
        // Because this value is passed to proxyAuthenticator, ProxyAuthInterceptor must implement
        // OkHttp's Authenticator for this to compile.
        val proxyAuthenticator = component.downloadManagerProvider.get() as ProxyAuthInterceptor
        // Connecting may take 20 s and each read may stall for 120 s. callTimeout caps the whole
        // call, including redirects and retries, at 300 s, so a long download that keeps receiving
        // data is still cut off at five minutes. retryOnConnectionFailure lets OkHttp silently
        // retry a failed connection attempt.
        return OkHttpClient.Builder()
          .connectTimeout(20L, TimeUnit.SECONDS)
          .readTimeout(120L, TimeUnit.SECONDS)
          .callTimeout(300L, TimeUnit.SECONDS)
          .retryOnConnectionFailure(true)
          .dns(dnsResolver)
          .proxySelector(proxySelector)
          .proxyAuthenticator(proxyAuthenticator)
          .build() as T
      }
      9 -> return DnsResolver(
        component.configProvider.get() as NetworkConfig
      ) as T
      // NetworkConfig is derived from the SettingsRepository read from settingsStoreProvider.
      // Changing how settings are stored affects DNS, proxy and player networking.
      10 -> return NetworkConfig(
        component.settingsStoreProvider.get() as SettingsRepository
      ) as T
      11 -> return AppProxySelector(
        component.configProvider.get() as NetworkConfig
      ) as T
      12 -> return ProxyAuthInterceptor(
        component.configProvider.get() as NetworkConfig
      ) as T
      // ignoreUnknownKeys makes decoding skip JSON fields with no matching property instead of
      // throwing. Server payloads can therefore gain fields without breaking clients.
      13 -> return Json {
        ignoreUnknownKeys = true
      } as T
      // Receives both the epgDao and the database object itself, plus the shared HTTP client and
      // an EpgSourceManager.
      14 -> return EpgRepository(
        checkNotNull((component.databaseProvider.get() as TelviVikDatabase).epgDao()),
        component.cache(),
        component.syncCoordinatorProvider.get() as OkHttpClient,
        component.databaseProvider.get() as TelviVikDatabase,
        component.playlistApiProvider.get() as EpgSourceManager
      ) as T
      // The EpgApi is nullable because createLicensingApi can yield null. DoubleCheck.lazy defers
      // building AppAccessManager until the first get() on the Lazy and then returns that same
      // instance.
      15 -> return EpgSourceManager(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
        component.contentFetcherProvider.get() as EpgApi?,
        DoubleCheck.lazy<InstanceProvider, Any>(component.licenseDetailsProvider) as dagger.Lazy<AppAccessManager>
      ) as T
      16 -> return createLicensingApi<EpgApi>(
        component.syncCoordinatorProvider.get() as OkHttpClient,
        component.syncSchedulerProvider.get() as Json
      ) as T
      // Takes nine collaborators, including the license API, stored license data, device identity
      // and the integrity, signature and tamper checks. TamperIndicators is passed both directly
      // and inside IntegrityChecker.
      17 -> return AppAccessManager(
        component.playerEngineProvider.get() as LicenseApi,
        component.mediaSourceProvider.get() as LicenseRepository,
        component.deviceInfoProvider.get() as DeviceIdentity,
        component.licenseStoreProvider.get() as LicenseManager,
        component.accountProvider.get() as AccountStatusRepository,
        component.playlistRepositoryProvider.get() as PlaylistRepository,
        component.recordingDaoProvider.get() as IntegrityChecker,
        component.contentDaoProvider.get() as SignatureVerifier,
        component.cacheDaoProvider.get() as TamperIndicators
      ) as T
      18 -> return createLicensingApi<LicenseApi>(
        component.syncCoordinatorProvider.get() as OkHttpClient,
        component.syncSchedulerProvider.get() as Json
      ) as T
      19 -> return LicenseRepository(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
      ) as T
      20 -> return DeviceIdentity(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
      ) as T
      // Uses the same LicenseApi, LicenseRepository and DeviceIdentity providers as the first
      // three arguments of AppAccessManager.
      21 -> return LicenseManager(
        component.playerEngineProvider.get() as LicenseApi,
        component.mediaSourceProvider.get() as LicenseRepository,
        component.deviceInfoProvider.get() as DeviceIdentity
      ) as T
      22 -> return AccountStatusRepository(
        component.playlistRepositoryProvider.get() as PlaylistRepository,
        component.createSyncManager(),
        component.analyticsProvider.get() as IptvErrorReporter
      ) as T
      // The Lazy from apiClientProvider is passed untyped. Whatever that provider builds is
      // created only on the reporter's first get(), then reused.
      23 -> return IptvErrorReporter(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
        DoubleCheck.lazy<InstanceProvider, Any>(component.apiClientProvider)
      ) as T
      // The crash API arrives as a Lazy of a nullable type. After first access the reporter may
      // hold null when the service could not be created.
      24 -> return CrashReporter(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
        DoubleCheck.lazy<InstanceProvider, Any>(component.trackDaoProvider) as dagger.Lazy<CrashReportApi?>,
        component.deviceInfoProvider.get() as DeviceIdentity,
        component.settingsProvider.get() as UiStateRepository
      ) as T
      25 -> return createLicensingApi<CrashReportApi>(
        component.syncCoordinatorProvider.get() as OkHttpClient,
        component.syncSchedulerProvider.get() as Json
      ) as T
      26 -> return UiStateRepository(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
      ) as T
      // Both checks read their inputs from appDaoProvider and cacheDaoProvider, so those fields
      // must yield SecurityConfig and TamperIndicators.
      27 -> return IntegrityChecker(
        component.appDaoProvider.get() as SecurityConfig,
        component.cacheDaoProvider.get() as TamperIndicators
      ) as T
      28 -> return SecurityConfig(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
      ) as T
      29 -> return TamperIndicators(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
      ) as T
      // SignatureVerifier, PlaylistState and the other no-argument types below depend on nothing
      // from the component.
      30 -> return SignatureVerifier() as T
      31 -> return PlaylistState() as T
      // Combines the shared HTTP client with the recording repository and RecordingStorage.
      32 -> return RecordingManager(
        component.syncCoordinatorProvider.get() as OkHttpClient,
        component.sessionStoreProvider.get() as RecordingRepository,
        component.clockProvider.get() as RecordingStorage
      ) as T
      33 -> return RecordingStorage(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
      ) as T
      34 -> return SettingsRepository(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
      ) as T
      // Has the widest fan-in in this graph, with eleven arguments. Six of them are also passed to
      // HomeSectionsLoader at index 36, so changes to those types affect both.
      35 -> return HomeScreenIntegration(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
        component.settingsStoreProvider.get() as SettingsRepository,
        component.workerProvider.get() as HomeSectionsLoader,
        component.unlistedProvider.get() as LauncherChannels,
        component.sharedPreferencesProvider.get() as WatchNextHelper,
        component.repositoryProvider.get() as ContentRepository,
        component.dispatcherProvider.get() as ChannelRepository,
        component.playlistRepositoryProvider.get() as PlaylistRepository,
        component.sessionStoreProvider.get() as RecordingRepository,
        component.downloadStoreProvider.get() as RecentChannelsStore,
        component.playlistCacheProvider.get() as PlaylistState
      ) as T
      36 -> return HomeSectionsLoader(
        component.playlistRepositoryProvider.get() as PlaylistRepository,
        component.dispatcherProvider.get() as ChannelRepository,
        component.repositoryProvider.get() as ContentRepository,
        component.sessionStoreProvider.get() as RecordingRepository,
        component.metadataProvider.get() as MovieMetadataEnricher,
        component.downloadStoreProvider.get() as RecentChannelsStore
      ) as T
      37 -> return ChannelRepositoryImpl(
        component.cache(),
        component.app()
      ) as T
      // Built from PlaylistRepository, component helpers and the watch-progress DAO from the
      // database.
      38 -> return ContentRepository(
        component.playlistRepositoryProvider.get() as PlaylistRepository,
        component.createSyncManager(),
        component.cache(),
        checkNotNull((component.databaseProvider.get() as TelviVikDatabase).watchProgressDao())
      ) as T
      // The ImdbApi comes from mediaRepositoryProvider and is built at index 40. Results persist
      // through movieMetadataDao.
      39 -> return MovieMetadataEnricher(
        component.mediaRepositoryProvider.get() as ImdbApi,
        checkNotNull((component.databaseProvider.get() as TelviVikDatabase).movieMetadataDao()),
        component.settingsStoreProvider.get() as SettingsRepository
      ) as T
      40 -> {
        val client = component.syncCoordinatorProvider.get() as OkHttpClient
        val json = component.syncSchedulerProvider.get() as Json
        // The base URL is read from a system property with a built-in default. Retrofit rejects a
        // base URL without a trailing slash, and unlike createLicensingApi nothing here appends
        // one or catches the error, so a bad value throws out of get().
        return Retrofit.Builder()
          .baseUrl(System.getProperty("telvivik.imdb.url", "https://api.imdbapi.dev/"))
          .client(client)
          .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
          .build()
          .create(ImdbApi::class.java) as T
      }
      41 -> return RecentChannelsStore(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
      ) as T
      42 -> return LauncherChannels(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
      ) as T
      43 -> return WatchNextHelper(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
      ) as T
      44 -> return HomeSyncState() as T
      // Gates access by combining LicenseManager, AppAccessManager and PlaylistRepository.
      45 -> return AccessGuard(
        component.licenseStoreProvider.get() as LicenseManager,
        component.licenseDetailsProvider.get() as AppAccessManager,
        component.playlistRepositoryProvider.get() as PlaylistRepository
      ) as T
      // The scheduler reads its ReminderStore from loggerProvider. That store is built from the
      // Context alone at index 47.
      46 -> return EventReminderScheduler(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
        component.loggerProvider.get() as ReminderStore
      ) as T
      47 -> return ReminderStore(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
      ) as T
      // The PlaylistConfigApi argument is nullable because index 49 can yield null when the
      // backend URL is blank or invalid.
      48 -> return PlaylistOverrideSync(
        component.notificationProvider.get() as PlaylistConfigApi?,
        component.deviceInfoProvider.get() as DeviceIdentity,
        component.playlistRepositoryProvider.get() as PlaylistRepository,
        component.playlistEditorProvider.get() as PlaylistEditService
      ) as T
      49 -> return createLicensingApi<PlaylistConfigApi>(
        component.syncCoordinatorProvider.get() as OkHttpClient,
        component.syncSchedulerProvider.get() as Json
      ) as T
      // Assembles the edit flow from PlaylistFetcher, SnapshotLoader, PlaylistBuilder and
      // PlaylistAccess, with IptvErrorReporter for failures.
      50 -> return PlaylistEditService(
        component.playlistRepositoryProvider.get() as PlaylistRepository,
        component.playlistStoreProvider.get() as PlaylistFetcher,
        component.announcementStoreProvider.get() as SnapshotLoader,
        component.timerProvider.get() as PlaylistBuilder,
        component.resourceProvider.get() as PlaylistAccess,
        component.analyticsProvider.get() as IptvErrorReporter
      ) as T
      51 -> return PlaylistFetcher(
        component.createSyncManager(),
        component.syncCoordinatorProvider.get() as OkHttpClient,
        component.analyticsProvider.get() as IptvErrorReporter
      ) as T
      // SnapshotLoader and PlaylistBuilder take the same two inputs, evaluated as cache() then
      // track().
      52 -> return SnapshotLoader(
        component.cache(),
        component.track()
      ) as T
      53 -> return PlaylistBuilder(
        component.cache(),
        component.track()
      ) as T
      54 -> return PlaylistAccess() as T
      55 -> return ReminderState() as T
      56 -> return app.pending.PendingRouteState() as T
      // AnnouncementManager sits above AnnouncementRepository, which at index 58 combines the
      // remote API, a local cache and status from AnnouncementStatusProvider.
      57 -> return AnnouncementManager(
        component.announcementRepositoryProvider.get() as AnnouncementRepository,
        component.announcementPrefsProvider.get() as AnnouncementPrefsRepository
      ) as T
      58 -> return AnnouncementRepository(
        component.cacheProvider.get() as AnnouncementApi,
        component.channelDaoProvider.get() as AnnouncementCache,
        component.reminderDaoProvider.get() as AnnouncementStatusProvider
      ) as T
      59 -> return createLicensingApi<AnnouncementApi>(
        component.syncCoordinatorProvider.get() as OkHttpClient,
        component.syncSchedulerProvider.get() as Json
      ) as T
      60 -> return AnnouncementCache(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
      ) as T
      // Announcement status draws on device identity, access state and the playlist repository.
      61 -> return AnnouncementStatusProvider(
        component.deviceInfoProvider.get() as DeviceIdentity,
        component.licenseDetailsProvider.get() as AppAccessManager,
        component.playlistRepositoryProvider.get() as PlaylistRepository
      ) as T
      62 -> return AnnouncementPrefsRepository(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
      ) as T
      63 -> return SessionState() as T
      64 -> return ChannelMatcher(
        component.dispatcherProvider.get() as ChannelRepository,
        component.settingsStoreProvider.get() as SettingsRepository,
        component.licenseDetailsProvider.get() as AppAccessManager
      ) as T
      65 -> return PlayerContext(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
        component.sessionStoreProvider.get() as RecordingRepository,
        component.repeatRuleDaoProvider.get() as StreamResolver,
        component.networkClientProvider.get() as RecordingScheduler
      ) as T
      66 -> return StreamResolver(
        component.playlistRepositoryProvider.get() as PlaylistRepository
      ) as T
      // Named in full because the import list already binds the simple name PlaylistState to a
      // different class, which is used at index 31.
      67 -> return app.player.PlaylistState() as T
      68 -> return PlaylistViewModel(
        component.playlistRepositoryProvider.get() as PlaylistRepository,
        component.playlistCacheProvider.get() as PlaylistState,
        component.licenseDetailsProvider.get() as AppAccessManager
      ) as T
      69 -> return WeatherProvider(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
        component.syncCoordinatorProvider.get() as OkHttpClient
      ) as T
      // The player shares the app-wide OkHttpClient and NetworkConfig, so its streams use the same
      // timeouts, DNS and proxy as the rest of the app.
      70 -> return PlayerFactory(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
        component.syncCoordinatorProvider.get() as OkHttpClient,
        component.configProvider.get() as NetworkConfig,
        component.preferencesProvider.get() as AppPreferences,
        component.settingsStoreProvider.get() as SettingsRepository
      ) as T
      71 -> return PlayerPreferences(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
      ) as T
      72 -> {
        // track() runs here before cache(), the reverse of the argument order used at indices 52
        // and 53.
        val trackDao = component.track()
        return RelinkRepository(
          component.cache(),
          trackDao
        ) as T
      }
      73 -> return SeriesRepository(
        component.playlistRepositoryProvider.get() as PlaylistRepository,
        component.createSyncManager()
      ) as T
      74 -> return PlaybackStarter() as T
      // Each of the three DAOs is fetched through a separate databaseProvider.get() call, and each
      // is null-checked on its own.
      75 -> return SettingsRepository2(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
        checkNotNull((component.databaseProvider.get() as TelviVikDatabase).epgDao()),
        checkNotNull((component.databaseProvider.get() as TelviVikDatabase).movieMetadataDao()),
        checkNotNull((component.databaseProvider.get() as TelviVikDatabase).watchProgressDao()),
        component.track(),
        component.cache(),
        component.app()
      ) as T
      // Backups draw on SettingsRepository, the component helpers and the watch-progress DAO.
      76 -> return BackupManager(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
        component.settingsStoreProvider.get() as SettingsRepository,
        component.cache(),
        component.app(),
        checkNotNull((component.databaseProvider.get() as TelviVikDatabase).watchProgressDao())
      ) as T
      // Uses the same client, NetworkConfig and DnsResolver as real traffic, so its probes follow
      // the configured network path.
      77 -> return ConnectivityChecker(
        component.syncCoordinatorProvider.get() as OkHttpClient,
        component.configProvider.get() as NetworkConfig,
        component.scheduleRepositoryProvider.get() as DnsResolver,
        component.createSyncManager(),
        component.dispatcherProvider.get() as ChannelRepository
      ) as T
      78 -> return NetworkInfoProvider(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
      ) as T
      79 -> return RecordingNotifications(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
      ) as T
      else -> throw AssertionError(index)
    }
  }
}

// Creates a Retrofit service for the licensing server; yields null when the base URL is blank or creation fails.
private inline fun <reified S> createLicensingApi(client: OkHttpClient, json: Json): S? {
  // Reads the base URL from a system property, falling back to a built-in default. Trimming comes
  // first, so a value of only spaces becomes empty.
  val baseUrl = System.getProperty("telvivik.backend.url", "http://203.0.113.10/licensing/").trim()
  // A blank URL, for example "  " after trimming, returns null before any Retrofit work. Callers
  // typed with a nullable API then receive null.
  if (baseUrl.isBlank()) return null
  baseUrl.startsWith("https://")
  val normalizedUrl = if (!baseUrl.endsWith("/")) baseUrl + "/" else baseUrl
  // runCatching converts any throw during building or service creation into null. One case is a
  // URL with no http or https scheme, which makes baseUrl throw IllegalArgumentException.
  return runCatching {
    Retrofit.Builder()
      .baseUrl(normalizedUrl)
      .client(client)
      .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
      .build()
      .create(S::class.java)
  }.getOrNull()
}
