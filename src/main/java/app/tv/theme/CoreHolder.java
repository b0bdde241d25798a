/*
 * Exposes a static composition local of Dimens. When no provider is present, its default is a
 * fresh Dimens built by ProviderFactory index 0.
 */
package app.tv.theme;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.StaticProvidableCompositionLocal;

public abstract class CoreHolder {
    public static final ProvidableCompositionLocal<Dimens> core;

    static {
        final ProviderFactory providerFactory = new ProviderFactory(0);
        core = new StaticProvidableCompositionLocal<Dimens>(providerFactory);
    }
}
