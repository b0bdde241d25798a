package app.tv.theme;

import runtime.PlaylistKey;

public abstract class CoreHolder {
    public static final PlaylistKey core;

    static {
        // Index 0 of the factory builds a new Dimens.
        final ProviderFactory providerFactory = new ProviderFactory(0);
        core = new PlaylistKey(providerFactory);
    }
}
