/*
 * Lets EpgSourceManager.readCachedSources be resumed: invokeSuspend keeps its argument in result,
 * sets the top bit of label, and calls readCachedSources with this object, which carries two
 * Object slots, L$0 and L$1.
 */
package com.telvivik.player.data.epg;

import D3.ContinuationImpl;

public final class ReadCachedSourcesContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final EpgSourceManager sourceManager;

    public ReadCachedSourcesContinuation(EpgSourceManager epgSourceManager, ContinuationImpl continuation) {
        super(continuation);
        this.sourceManager = epgSourceManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.sourceManager.readCachedSources(this);
    }
}
