package app.common;

import app.inject.InstanceProvider;
import app.injection.ApplicationComponent;
import app.injection.IndexedProvider;
import dagger.internal.DoubleCheck;

/**
 * The scoped binding the component assigns to most of its fields: one instance per component,
 * built on first use by the component's IndexedProvider for that index.
 */
public final class ProviderFactories {
    private ProviderFactories() {}

    public static InstanceProvider cached(ApplicationComponent component, int index) {
        return DoubleCheck.provider(new IndexedProvider<Object>(component, index))::get;
    }
}
