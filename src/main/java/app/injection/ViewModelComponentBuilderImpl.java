/*
 * Collects a SavedStateHandle and a ViewModelLifecycle through non-null setters, then builds a
 * ViewModelComponentImpl from the application component, the BufferProfile and the state handle.
 */
package app.injection;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Preconditions;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import java.util.Objects;

public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
    public SavedStateHandle stateHandle;
    public ViewModelLifecycle lifecycle;
    public final ApplicationComponent component;
    public final BufferProfile viewComponent;

    public ViewModelComponentBuilderImpl(ApplicationComponent component, BufferProfile viewComponent) {
        this.component = component;
        this.viewComponent = viewComponent;
    }

    @Override
    public ViewModelComponent build() {
        // Both setters must be called before build(); a missing value makes
        // checkBuilderRequirement throw IllegalStateException that names the absent type.
        Preconditions.checkBuilderRequirement(stateHandle, SavedStateHandle.class);
        Preconditions.checkBuilderRequirement(lifecycle, ViewModelLifecycle.class);
        return new ViewModelComponentImpl(
                component, viewComponent, stateHandle);
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
        // Rejects null at once with NullPointerException rather than at build(), and returns this
        // so the calls can be chained.
        this.stateHandle = Objects.requireNonNull(savedStateHandle);
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        this.lifecycle = Objects.requireNonNull(viewModelLifecycle);
        return this;
    }
}
