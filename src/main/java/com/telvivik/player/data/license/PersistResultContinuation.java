/*
 * Lets LicenseManager.persistResult be resumed: invokeSuspend saves its argument in result, sets
 * the top bit of label, and calls persistResult with null, false, 0L and this object, which
 * carries two Object slots.
 */
package com.telvivik.player.data.license;

import D3.ContinuationImpl;

public final class PersistResultContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final LicenseManager licenseManager;

    public PersistResultContinuation(LicenseManager licenseManager, ContinuationImpl continuation) {
        super(continuation);
        this.licenseManager = licenseManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object outcome;
        outcome = this.licenseManager.persistResult(null, false, 0L, this);
        return outcome;
    }
}
