/*
 * Builder for the service component. It keeps the application component and requires a Service
 * through service before build. build returns an Impl over the application component. Impl's
 * injectRecordingService hands a RecordingService the manager obtained from the application
 * component's cacheDirProvider.
 */
package app.text.util;

import android.app.Service;

import app.injection.ApplicationComponent;
import app.recording.RecordingManager;

import com.telvivik.player.player.recording.RecordingService;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Preconditions;

/**
 * Builds the service component over the application component; it injects RecordingService.
 */
public final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
    private final ApplicationComponent component;
    private Service service;

    public ServiceComponentBuilderImpl(ApplicationComponent component) {
        this.component = component;
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
        // Null is rejected at once, and the builder returns itself for chaining.
        this.service = Preconditions.checkNotNull(service);
        return this;
    }

    @Override
    public ServiceComponent build() {
        // Throws if service was never called.
        Preconditions.checkBuilderRequirement(service, Service.class);
        return new Impl(component);
    }

    public static final class Impl implements ServiceComponent, GeneratedComponent {
        private final ApplicationComponent component;

        Impl(ApplicationComponent component) {
            this.component = component;
        }

        public void injectRecordingService(RecordingService service) {
            // The provider's value is cast to RecordingManager before being handed to the service.
            service.setManager((RecordingManager) component.cacheDirProvider.get());
        }
    }
}
