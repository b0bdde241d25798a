/*
 * Lets LicenseManager.evaluateGrace be resumed: invokeSuspend records its argument in result, sets
 * the top bit of label, and calls evaluateGrace with 0L, this object and null; the object carries
 * two long and three Object slots.
 */
package com.telvivik.player.data.license;

import D3.ContinuationImpl;

public final class EvaluateGraceContinuation extends ContinuationImpl {
    long J$0;
    long J$1;
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final LicenseManager licenseManager;

    public EvaluateGraceContinuation(LicenseManager licenseManager, ContinuationImpl continuation) {
        super(continuation);
        this.licenseManager = licenseManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object outcome;
        outcome = this.licenseManager.evaluateGrace(0L, this, null);
        return outcome;
    }
}
