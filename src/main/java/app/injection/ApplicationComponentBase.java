/*
 * Extends the singleton component with members that read its provider fields: a shared deep-link
 * router, DAO and service-factory getters, a worker factory keyed by worker class name, and the
 * application's injector. Every member reaches those fields through self(), which casts this to
 * ApplicationComponent, so this class works only as that component's superclass. Provider fields
 * yield untyped objects, so each use casts to the type it needs. A provider whose object has
 * another type fails with ClassCastException at that call.
 */
package app.injection;

import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.work.ListenableWorker;

import app.home2.HomeScreenIntegration;
import app.recording.RecordingManager;
import app.recording.RecordingScheduler;
import app.announcement.reminder.EventReminderScheduler;
import com.telvivik.player.TelviVikApp;
import com.telvivik.player.data.crash.CrashReporter;
import com.telvivik.player.data.license.AppAccessManager;
import com.telvivik.player.data.playlist.remote.PlaylistOverrideSync;
import com.telvivik.player.data.local.dao.CategoryDao;
import com.telvivik.player.data.local.dao.ChannelDao;
import com.telvivik.player.data.local.dao.RecordingDao;
import com.telvivik.player.data.network.NetworkConfig;
import com.telvivik.player.data.remote.xtream.ServiceFactory;
import com.telvivik.player.data.settings.SettingsRepository;
import app.security.IntegrityChecker;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

import navigation.DeepLinkRouter;
import app.pending.PendingRouteState;

import okhttp3.OkHttpClient;

import util.ActivityHelper;

/**
 * What Hilt's generated singleton component adds around ApplicationComponent: the entry points
 * Hilt's runtime reads (retained and service component builders, the fragment-context flag), the
 * members injector of TelviVikApp, the worker factory over the app's @HiltWorker classes, and the
 * instance forms of the DAO and Xtream-client bindings IndexedProvider calls.
 */
public abstract class ApplicationComponentBase implements SingletonComponent, GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    private ApplicationComponent self() {
        return (ApplicationComponent) this;
    }

    /** One deep-link router for the app, handed to each MainActivity. */
    public final DeepLinkRouter deepLinkRouter = new DeepLinkRouter(() -> (PendingRouteState) self().trackingProvider.get());

    /**
     * Left abstract so the concrete component supplies the builders Hilt's runtime asks for.
     */
    @Override
    public abstract ActivityRetainedComponentBuilder retainedComponentBuilder();

    @Override
    public abstract ServiceComponentBuilder serviceComponentBuilder();

    /**
     * Each getter passes the component to ApplicationComponent's matching static method, so
     * callers receive an instance rather than a provider.
     */
    public CategoryDao app() {
        return ApplicationComponent.provideAppDao(self());
    }

    public ChannelDao cache() {
        return ApplicationComponent.provideCacheDao(self());
    }

    public RecordingDao track() {
        return ApplicationComponent.provideTrackDao(self());
    }

    public ServiceFactory createSyncManager() {
        return ApplicationComponent.createSyncManager(self());
    }

    /**
     * The worker factory: each @HiltWorker class by name, built by the assisted factory its
     * provider holds (index 1 for EpgRefreshWorker, index 5 for DvrRecoveryWorker).
     */
    @SuppressWarnings("unchecked")
    public HiltWorkerFactory hiltWorkerFactory() {
        // Each key must equal the worker's fully qualified class name, because the factory picks
        // the assisted factory by the class name it is asked to create.
        Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workers = new LinkedHashMap<>();
        // The lambda defers get(), so the provider field is read when a worker is created, not
        // when this map is built.
        workers.put("com.telvivik.player.data.epg.EpgRefreshWorker",
                () -> (WorkerAssistedFactory<? extends ListenableWorker>) self().lazyAuthProvider.get());
        workers.put("com.telvivik.player.player.recording.DvrRecoveryWorker",
                () -> (WorkerAssistedFactory<? extends ListenableWorker>) self().viewModelFactoryProvider.get());
        // Each call builds a new map and a new factory.
        return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workers);
    }

    /**
     * Hands the application each dependency from the component's provider fields, casting each
     * object to its setter's type. The worker factory is built fresh here.
     */
    public void injectApp(TelviVikApp app) {
        ApplicationComponent c = self();
        // Field names do not follow the types they yield. For example, the recording manager comes
        // from cacheDirProvider and the HTTP client from syncCoordinatorProvider, so the field and
        // setter pairs must be changed one by one.
        app.setEpgStore((EventReminderScheduler) c.reminderSchedulerProvider.get());
        app.setWorkerFactory(hiltWorkerFactory());
        app.setDvrRecorder((RecordingManager) c.cacheDirProvider.get());
        app.setRecordingScheduler((RecordingScheduler) c.networkClientProvider.get());
        app.setSettingsStore((SettingsRepository) c.settingsStoreProvider.get());
        app.setNetworkMonitor((NetworkConfig) c.configProvider.get());
        app.setOkHttpClient((OkHttpClient) c.syncCoordinatorProvider.get());
        app.setSecurityManager((IntegrityChecker) c.recordingDaoProvider.get());
        app.setCrashReporter((CrashReporter) c.apiClientProvider.get());
        app.setAccessGuard((AppAccessManager) c.licenseDetailsProvider.get());
        app.setPlaylistOverrideManager((PlaylistOverrideSync) c.mediaProvider.get());
        app.setHomeScreenIntegration((HomeScreenIntegration) c.fileStoreProvider.get());
        // ActivityHelper is constructed here rather than taken from a provider, so each injectApp
        // call hands over a new instance.
        app.setActivityHelper(new ActivityHelper());
    }
}
