/*
 * Builds the app's singleton component. builder() returns a Builder; the caller must then supply
 * an ApplicationContextModule, and build() passes it to a new ApplicationComponent. The calls must
 * come in that order; calling build() without setting the module throws.
 */
package com.telvivik.player;

import app.injection.ApplicationComponent;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.Preconditions;

/**
 * The singleton component's builder as Hilt generates it for TelviVikApp; the component itself
 * is the hand-kept ApplicationComponent.
 */
public final class DaggerTelviVikApp_HiltComponents_SingletonC {
    /**
     * The private constructor leaves builder() as the only entry point.
     */
    private DaggerTelviVikApp_HiltComponents_SingletonC() {}

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ApplicationContextModule applicationContextModule;

        private Builder() {}

        public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
            // Passing a null module fails at once with a NullPointerException instead of at build
            // time.
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
            return this;
        }

        public ApplicationComponent build() {
            // If the module was never set, this throws IllegalStateException before any component
            // is created.
            Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            return new ApplicationComponent(applicationContextModule);
        }
    }
}
