/*
 * Builder for the activity-retained component. It keeps the application component passed at
 * construction and takes the saved-state holder through savedStateHandleHolder. build then wraps
 * both in a BufferProfile. The holder must be set before build is called.
 */
package app.text.util;

import app.injection.ApplicationComponent;
import app.injection.BufferProfile;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.Preconditions;

/**
 * Builds the activity-retained component over the application component.
 */
public final class ConstraintController implements ActivityRetainedComponentBuilder {
    private final ApplicationComponent component;
    private SavedStateHandleHolder savedStateHandleHolder;

    public ConstraintController(ApplicationComponent component) {
        this.component = component;
    }

    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
        // A null holder throws here rather than at build time. Returning this allows chained
        // calls.
        this.savedStateHandleHolder = Preconditions.checkNotNull(holder);
        return this;
    }

    @Override
    public ActivityRetainedComponent build() {
        // Throws if the holder was never set.
        Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
        return new BufferProfile(component, savedStateHandleHolder);
    }
}
