/*
 * Lets LicenseRepository.storeTrial be resumed: invokeSuspend saves its argument in result, sets
 * the top bit of label, and calls storeTrial with 0L, 0 and this object, which carries long, int
 * and Object slots.
 */
package com.telvivik.player.data.license;

import D3.ContinuationImpl;

public final class StoreTrialContinuation extends ContinuationImpl {
    long J$0;
    int I$0;
    Object L$0;
    int label;
    Object result;
    final LicenseRepository licenseRepository;

    public StoreTrialContinuation(LicenseRepository licenseRepository, ContinuationImpl continuation) {
        super(continuation);
        this.licenseRepository = licenseRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object outcome;
        outcome = this.licenseRepository.storeTrial(0L, 0, this);
        return outcome;
    }
}
