/*
 * Lets LicenseRepository.markOnlineOk be resumed: invokeSuspend saves its argument in result, sets
 * the top bit of label, and calls markOnlineOk with 0L and this object, which carries one long
 * slot, J$0.
 */
package com.telvivik.player.data.license;

import D3.ContinuationImpl;

public final class MarkOnlineOkContinuation extends ContinuationImpl {
    long J$0;
    int label;
    Object result;
    final LicenseRepository licenseRepository;

    public MarkOnlineOkContinuation(LicenseRepository licenseRepository, ContinuationImpl continuation) {
        super(continuation);
        this.licenseRepository = licenseRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object outcome;
        outcome = this.licenseRepository.markOnlineOk(0L, this);
        return outcome;
    }
}
