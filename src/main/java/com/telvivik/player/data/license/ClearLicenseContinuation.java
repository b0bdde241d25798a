/*
 * Lets LicenseRepository.clearLicense be resumed: invokeSuspend records its argument in result,
 * sets the top bit of label, and returns whatever clearLicense returns when called again with this
 * object.
 */
package com.telvivik.player.data.license;

import D3.ContinuationImpl;

public final class ClearLicenseContinuation extends ContinuationImpl {
    int label;
    Object result;
    final LicenseRepository licenseRepository;

    public ClearLicenseContinuation(LicenseRepository licenseRepository, ContinuationImpl continuation) {
        super(continuation);
        this.licenseRepository = licenseRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object outcome;
        outcome = this.licenseRepository.clearLicense(this);
        return outcome;
    }
}
