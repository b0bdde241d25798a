/*
 * Resumable frame for SnapshotLoader.loadAndRelink, keeping the loader plus a long and three
 * Object slots across suspensions.
 */
package com.telvivik.player.data.playlist.edit;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlaylistOverrideContinuation extends ContinuationImpl {
    long J$0;
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final /* synthetic */ SnapshotLoader this$0;

    public PlaylistOverrideContinuation(SnapshotLoader snapshotLoader, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = snapshotLoader;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        int i = this.label;
        this.label = i | Integer.MIN_VALUE;
        // Returns loadAndRelink's outcome directly, and that outcome is COROUTINE_SUSPENDED
        // whenever the call has to wait again.
        return this.this$0.loadAndRelink(0L, this);
    }
}
