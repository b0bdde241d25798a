package app.injection;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * One view model's component: its SavedStateHandle (read by the view models that take route
 * arguments) and the FactoryProvider of every view model the graph builds, by class.
 */
public final class ViewModelComponentImpl implements ViewModelComponent, GeneratedComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    /** Each view model class the graph builds, with its FactoryProvider index. */
    public static final Map<Class<?>, Integer> INDICES = new LinkedHashMap<>();

    static {
        INDICES.put(announcement.AnnouncementPrefsViewModel.class, 0);
        INDICES.put(announcement.AnnouncementCenterViewModel.class, 1);
        INDICES.put(announcement.SearchViewModel.class, 2);
        INDICES.put(app.login.Item.class, 3);
        INDICES.put(app.pin.Dialog.class, 4);
        INDICES.put(app.home.HomeViewModel.class, 5);
        INDICES.put(app.login2.LoadContext.class, 6);
        INDICES.put(app.ui2.ReminderViewModel.class, 7);
        INDICES.put(app.guide.ui.PlayerViewModel.class, 8);
        INDICES.put(app.guide.ui.SearchViewModel.class, 9);
        INDICES.put(app.guide.ui.EpgViewModel.class, 10);
        INDICES.put(app.player.ui.VodViewModel.class, 11);
        INDICES.put(app.player.ui.SearchViewModel.class, 12);
        INDICES.put(app.player.ui.VodPlayerViewModel.class, 13);
        INDICES.put(app.channel.TilesViewModel.class, 14);
        INDICES.put(app.playlist.ui.PlaylistEditViewModel.class, 15);
        INDICES.put(app.playlist.ui.PlaylistCreateViewModel.class, 16);
        INDICES.put(announcement.AnnouncementDetailViewModel.class, 17);
        INDICES.put(app.pairing.QrSetupViewModel.class, 18);
        INDICES.put(app.login.PlayerViewModel.class, 19);
        INDICES.put(app.navigation.NavigationViewModel.class, 20);
        INDICES.put(app.series.SeriesViewModel2.class, 21);
        INDICES.put(app.series.SearchViewModel.class, 22);
        INDICES.put(app.series.SeriesViewModel.class, 23);
        INDICES.put(app.settings.SettingsViewModel.class, 24);
        INDICES.put(app.login2.PlaylistViewModel.class, 25);
        INDICES.put(app.splash.SplashViewModel.class, 26);
        INDICES.put(app.guide.GuideViewModel.class, 27);
        INDICES.put(app.player.ui.PlayerViewModel.class, 28);
    }

    public final ApplicationComponent app;
    public final BufferProfile retained;
    public final SavedStateHandle component;

    public ViewModelComponentImpl(ApplicationComponent app, BufferProfile retained, SavedStateHandle component) {
        this.app = app;
        this.retained = retained;
        this.component = component;
    }

    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        Map<Class<?>, Provider<ViewModel>> map = new LinkedHashMap<>();
        for (Map.Entry<Class<?>, Integer> entry : INDICES.entrySet()) {
            FactoryProvider factory = new FactoryProvider(app, this, entry.getValue());
            map.put(entry.getKey(), () -> (ViewModel) factory.get());
        }
        return map;
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        return Collections.emptyMap();
    }
}
