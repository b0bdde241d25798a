/*
 * Lets EpgSourceManager.loadXmltvSourceIds be resumed: invokeSuspend keeps its argument in result,
 * sets the top bit of label, and calls loadXmltvSourceIds with this object as its only argument,
 * returning that call's result.
 */
package com.telvivik.player.data.epg;

import D3.ContinuationImpl;

public final class LoadXmltvSourceIdsContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final EpgSourceManager sourceManager;

    public LoadXmltvSourceIdsContinuation(EpgSourceManager epgSourceManager, ContinuationImpl continuation) {
        super(continuation);
        this.sourceManager = epgSourceManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.sourceManager.loadXmltvSourceIds(this);
    }
}
