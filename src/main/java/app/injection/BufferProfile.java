/*
 * Keeps the application component and a saved-state holder given at construction, plus one
 * retained lifecycle created with the instance. Each activity-component request returns a new
 * MainActivityComponent.Builder that carries the application component and this instance as its
 * parent. Hilt's activity managers reach both calls through the entry-point interfaces.
 */
package app.injection;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponent;

import injection.MainActivityComponent;

/**
 * The activity-retained component: it outlives configuration changes of MainActivity, holds the
 * retained lifecycle its view models are cleared with, and builds the activity component.
 */
public final class BufferProfile implements ActivityRetainedComponent, GeneratedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    /**
     * Parent component; it is handed on to every activity component builder this instance creates.
     */
    public final ApplicationComponent component;
    public final SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Created once per instance, so all calls for the retained lifecycle get this same object.
     */
    private final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

    public BufferProfile(ApplicationComponent component, SavedStateHandleHolder savedStateHandleHolder) {
        this.component = component;
        this.savedStateHandleHolder = savedStateHandleHolder;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        // A fresh builder on each call, yet every builder shares this retained component as its
        // parent.
        return new MainActivityComponent.Builder(component, this);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return lifecycle;
    }
}
