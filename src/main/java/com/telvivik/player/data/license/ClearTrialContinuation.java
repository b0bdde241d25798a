/*
 * Lets LicenseRepository.clearTrial be resumed: invokeSuspend records its argument in result, sets
 * the top bit of label, and returns whatever clearTrial returns when called again with this
 * object.
 */
package com.telvivik.player.data.license;

import D3.ContinuationImpl;

public final class ClearTrialContinuation extends ContinuationImpl {
    int label;
    Object result;
    final LicenseRepository licenseRepository;

    public ClearTrialContinuation(LicenseRepository licenseRepository, ContinuationImpl continuation) {
        super(continuation);
        this.licenseRepository = licenseRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object outcome;
        outcome = this.licenseRepository.clearTrial(this);
        return outcome;
    }
}
