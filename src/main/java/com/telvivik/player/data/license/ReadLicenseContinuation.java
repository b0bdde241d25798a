/*
 * Lets LicenseRepository.readLicense be resumed: invokeSuspend saves its argument in result, sets
 * the top bit of label, and calls readLicense with this object as its only argument.
 */
package com.telvivik.player.data.license;

import D3.ContinuationImpl;

public final class ReadLicenseContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final LicenseRepository licenseRepository;

    public ReadLicenseContinuation(LicenseRepository licenseRepository, ContinuationImpl continuation) {
        super(continuation);
        this.licenseRepository = licenseRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.licenseRepository.readLicense(this);
    }
}
