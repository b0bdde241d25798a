package app.injection;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.recording.RecordingManager;
import app.recording.RecordingScheduler;
import app.repository.NowPlayingSource;
import app.repository.PlaylistRepository;
import com.telvivik.player.data.epg.EpgRefreshWorker;
import com.telvivik.player.player.recording.DvrRecoveryWorker;

/**
 * The assisted factory of one @HiltWorker class (0 EpgRefreshWorker, 1 DvrRecoveryWorker): the
 * context and parameters come from WorkManager, the rest from the component.
 */
public final class ProviderFactory implements WorkerAssistedFactory<ListenableWorker> {
    private final ApplicationComponent component;
    private final int index;

    public ProviderFactory(IndexedProvider<?> provider, int index) {
        this.component = provider.getComponent();
        this.index = index;
    }

    @Override
    public ListenableWorker create(Context context, WorkerParameters params) {
        switch (index) {
            case 0:
                return new EpgRefreshWorker(context, params,
                        (PlaylistRepository) component.playlistRepositoryProvider.get(),
                        (NowPlayingSource) component.preferenceStoreProvider.get());
            case 1:
                return new DvrRecoveryWorker(context, params,
                        (RecordingManager) component.cacheDirProvider.get(),
                        (RecordingScheduler) component.networkClientProvider.get());
            default:
                throw new AssertionError(index);
        }
    }
}
