/*
 * Saved state for a suspended OverlayMode.load call, so the load can resume after it pauses. The
 * fields carry values across that pause.
 */
package app.imageloader;

import continuation.ContinuationImpl;

import android.graphics.Bitmap;

import memory.MemoryCache;

import requests.ImageSource;

public final class ImageLoadContinuation extends ContinuationImpl {
    public Bitmap auditState;
    public CreditsSummary credits;
    public OverlayMode imageLoader;
    public MemoryCache memoryCache;
    public final OverlayMode owner;
    public int result;
    public Object source;
    public ImageSource target;

    public ImageLoadContinuation(OverlayMode loader, ContinuationImpl completion) {
        super(completion);
        this.owner = loader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.source = result;
        // Setting the top bit of result marks a resumed call, following the usual Kotlin
        // state-machine convention. load is then re-entered with null, 0 and this continuation.
        this.result |= Integer.MIN_VALUE;
        return OverlayMode.load(this.owner, null, 0, this);
    }
}
