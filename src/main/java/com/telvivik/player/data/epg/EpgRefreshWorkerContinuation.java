/*
 * Lets EpgRefreshWorker.doWork be resumed: invokeSuspend stores its incoming value in result, sets
 * the top bit of label, then re-enters doWork, passing this object as the continuation.
 */
package com.telvivik.player.data.epg;

import D3.ContinuationImpl;

public final class EpgRefreshWorkerContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final EpgRefreshWorker worker;

    public EpgRefreshWorkerContinuation(EpgRefreshWorker epgRefreshWorker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = epgRefreshWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only bit 31 changes here, so a label of 2 becomes 0x80000002 while its low bits stay
        // readable.
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
