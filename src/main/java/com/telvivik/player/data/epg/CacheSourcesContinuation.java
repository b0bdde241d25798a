/*
 * Lets EpgSourceManager.cacheSources be resumed: invokeSuspend saves the value it receives in
 * result, sets the top bit of label, and calls cacheSources again with null and this object.
 */
package com.telvivik.player.data.epg;

import D3.ContinuationImpl;

public final class CacheSourcesContinuation extends ContinuationImpl {
    int label;
    Object result;
    final EpgSourceManager sourceManager;

    public CacheSourcesContinuation(EpgSourceManager epgSourceManager, ContinuationImpl continuation) {
        super(continuation);
        this.sourceManager = epgSourceManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing Integer.MIN_VALUE sets bit 31 and keeps the low bits, so a label of 1 becomes
        // 0x80000001, and a second OR changes nothing.
        this.label |= Integer.MIN_VALUE;
        return this.sourceManager.cacheSources(null, this);
    }
}
