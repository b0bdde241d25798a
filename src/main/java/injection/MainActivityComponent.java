/*
 * Builds MainActivity's Hilt activity component from the application component and a BufferProfile
 * held by the caller. Builder.build only checks that an activity was given before constructing the
 * component. The component fills MainActivity's setters from the application graph. For view
 * models it lists the classes known to ViewModelComponentImpl and gives Hilt a
 * ViewModelComponentBuilderImpl that shares the same application component and BufferProfile.
 */
package injection;

import android.app.Activity;

import app.injection.ApplicationComponent;
import app.injection.BufferProfile;
import app.injection.ViewModelComponentBuilderImpl;
import app.injection.ViewModelComponentImpl;
import app.security.IntegrityChecker;

import com.telvivik.player.MainActivity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Preconditions;

import java.util.LinkedHashMap;
import java.util.Map;

import util.ActivityHelper;

/**
 * MainActivity's component: injects the activity and hands Hilt's view-model factory the view
 * models the graph builds.
 */
public final class MainActivityComponent implements ActivityComponent, GeneratedComponent,
        DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {
    private final ApplicationComponent component;
    private final BufferProfile retained;

    MainActivityComponent(ApplicationComponent component, BufferProfile retained) {
        this.component = component;
        this.retained = retained;
    }

    /**
     * Each call creates a new ActivityHelper; the router comes from the application component's
     * field.
     */
    public void injectMainActivity(MainActivity activity) {
        activity.setDeepLinkRouter(component.deepLinkRouter);
        activity.setActivityHelper(new ActivityHelper());
        activity.setIntegrityChecker((IntegrityChecker) component.recordingDaoProvider.get());
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
        Map<Class<?>, Boolean> keys = new LinkedHashMap<>();
        for (Class<?> cls : ViewModelComponentImpl.INDICES.keySet()) {
            keys.put(cls, true);
        }
        return keys;
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new ViewModelComponentBuilderImpl(component, retained);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                getViewModelKeys(), getViewModelComponentBuilder());
    }

    public static final class Builder implements ActivityComponentBuilder {
        private final ApplicationComponent component;
        private final BufferProfile retained;
        private Activity activity;

        public Builder(ApplicationComponent component, BufferProfile retained) {
            this.component = component;
            this.retained = retained;
        }

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            // checkNotNull throws on a null activity before it is stored.
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityComponent build() {
            // Throws if activity(...) was never called; the component itself is built only from
            // the application component and the profile.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new MainActivityComponent(component, retained);
        }
    }
}
