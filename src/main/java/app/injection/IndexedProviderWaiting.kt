package app.injection

// The IndexedProvider cases whose classes are written nowhere yet, with the provider fields
// mended to the indices that build what each reads (survey-B §5). Each goes back into
// IndexedProvider.get() once its class exists; this file is on the left-out list until then.
// None of them is read by a class that compiles: 44 (diagnosticsProvider) was HomeScreenIntegration's
// sync state, which its constructor no longer takes; 63 (announcementFactoryProvider) and 71 (pricingProvider) by nothing.
@Suppress("UNCHECKED_CAST")
private fun <T> IndexedProvider<T>.waitingCase(): T {
    when (index) {
      44 -> return HomeSyncState() as T
      63 -> return SessionState() as T
      71 -> return PlayerPreferences(
        ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
      ) as T
      else -> throw AssertionError(index)
    }
}
