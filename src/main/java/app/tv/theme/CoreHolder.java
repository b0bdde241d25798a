package app.tv.theme;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class CoreHolder {
    public static final ProvidableCompositionLocal<Dimens> core;

    static {
        // Builds a new Dimens, as index 0 of ProviderFactory does.
        core = CompositionLocalKt.staticCompositionLocalOf(() -> new Dimens());
    }
}
