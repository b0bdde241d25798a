package app.injection

// The IndexedProvider cases whose classes are not in the build yet, with the provider fields
// mended to the indices that build what each reads (survey-B §5). Each goes back into
// IndexedProvider.get() once its classes compile; this file is on the left-out list until then.
@Suppress("UNCHECKED_CAST")
private fun <T> IndexedProvider<T>.waitingCase(): T {
    when (index) {
      14 -> return EpgRepository(
        checkNotNull((component.databaseProvider.get() as TelviVikDatabase).epgDao()),
        component.cache(),
        component.syncCoordinatorProvider.get() as OkHttpClient,
        component.databaseProvider.get() as TelviVikDatabase,
        component.playlistApiProvider.get() as EpgSourceManager
      ) as T
      15 -> return EpgSourceManager(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
        component.contentFetcherProvider.get() as EpgApi,
        DoubleCheck.lazy(component.licenseDetailsProvider)
      ) as T
      35 -> return HomeScreenIntegration(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
        component.settingsStoreProvider.get() as SettingsRepository,
        component.workerProvider.get() as HomeSectionsLoader,
        component.unlistedProvider.get() as PreviewChannelHelper,
        component.sharedPreferencesProvider.get() as WatchNextHelper,
        component.diagnosticsProvider.get() as HomeSyncState,
        component.repositoryProvider.get() as ContentRepository,
        component.dispatcherProvider.get() as ChannelRepository,
        component.sessionStoreProvider.get() as RecordingRepository,
        component.playlistRepositoryProvider.get() as PlaylistRepository,
        component.downloadStoreProvider.get() as TvProviderHelper,
        component.playlistCacheProvider.get() as PlaylistState
      ) as T
      36 -> return HomeSectionsLoader(
        component.playlistRepositoryProvider.get() as PlaylistRepository,
        component.dispatcherProvider.get() as ChannelRepository,
        component.repositoryProvider.get() as ContentRepository,
        component.sessionStoreProvider.get() as RecordingRepository,
        component.metadataProvider.get() as MovieMetadataEnricher,
        component.downloadStoreProvider.get() as TvProviderHelper
      ) as T
      41 -> return TvProviderHelper(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
      ) as T
      43 -> return WatchNextHelper(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
      ) as T
      44 -> return HomeSyncState() as T
      45 -> return AccessGuard(
        component.licenseStoreProvider.get() as LicenseManager,
        component.licenseDetailsProvider.get() as AppAccessManager,
        component.playlistRepositoryProvider.get() as PlaylistRepository
      ) as T
      48 -> return PlaylistOverrideSync(
        component.notificationProvider.get() as PlaylistConfigApi,
        component.deviceInfoProvider.get() as DeviceIdentity,
        component.playlistRepositoryProvider.get() as PlaylistRepository,
        component.playlistEditorProvider.get() as PlaylistEditService
      ) as T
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
      56 -> return AppState() as T
      63 -> return SessionState() as T
      67 -> return PlayerStateHolder() as T
      68 -> return PlaylistViewModel(
        component.playlistRepositoryProvider.get() as PlaylistRepository,
        component.playlistCacheProvider.get() as PlaylistState,
        component.licenseDetailsProvider.get() as AppAccessManager
      ) as T
      71 -> return PlayerPreferences(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
      ) as T
      74 -> return PlayerEvents() as T
      else -> throw AssertionError(index)
    }
}
