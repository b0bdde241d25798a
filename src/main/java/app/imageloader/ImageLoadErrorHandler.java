/*
 * Coroutine context element registered under ErrorKey that receives exceptions from image-load
 * coroutines. handleException only reads the loader reference, so any throwable reaching it stops
 * here.
 */
package app.imageloader;

import coroutines.ContextElement;
import coroutines.CoroutineContext;

import concurrency.ErrorHandler;
import concurrency.ErrorKey;

public final class ImageLoadErrorHandler extends ContextElement implements ErrorHandler {
    public final OverlayMode imageLoader;

    public ImageLoadErrorHandler(OverlayMode loader) {
        super(ErrorKey.INSTANCE);
        this.imageLoader = loader;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable throwable) {
        this.imageLoader.getClass();
    }
}
