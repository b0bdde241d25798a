/*
 * Resumes a paused AnnouncementManager.fetchResult call and returns the suspension marker
 * untouched or the finished value wrapped in a new k_2.
 */
package com.telvivik.player.data.announcement;

import D3.c_2;
import x3.k_2;

/** Continuation of AnnouncementManager.fetchResult; wraps a finished value in k_2. */
public final class WrappingFetchContinuation extends c_2 {
    int label;
    Object result;
    final AnnouncementManager this$0;

    public WrappingFetchContinuation(AnnouncementManager manager, c_2 continuation) {
        super(continuation);
        this.this$0 = manager;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object h = this.this$0.fetchResult(null, this);
        // The identity check against the marker keeps it from being wrapped; any other value, null
        // included, goes into k_2.
        if (h == C3.a_2.COROUTINE_SUSPENDED) {
            return h;
        }
        return new k_2(h);
    }
}
