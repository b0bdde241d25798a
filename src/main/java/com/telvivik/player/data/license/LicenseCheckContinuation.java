/*
 * Lets LicenseRepository.checkLicense be resumed: invokeSuspend records its argument in result,
 * sets the top bit of label, and calls checkLicense with this object as its only argument.
 */
package com.telvivik.player.data.license;

import D3.ContinuationImpl;

public final class LicenseCheckContinuation extends ContinuationImpl {
    int label;
    Object result;
    final LicenseRepository licenseRepository;

    public LicenseCheckContinuation(LicenseRepository licenseRepository, ContinuationImpl continuation) {
        super(continuation);
        this.licenseRepository = licenseRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.licenseRepository.checkLicense(this);
    }
}
