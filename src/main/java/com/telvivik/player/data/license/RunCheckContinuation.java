/*
 * Lets LicenseManager.runCheck be resumed: invokeSuspend saves its argument in result, sets the
 * top bit of label, and calls runCheck with null and this object, which carries one long and five
 * Object slots.
 */
package com.telvivik.player.data.license;

import D3.ContinuationImpl;

public final class RunCheckContinuation extends ContinuationImpl {
    long J$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    int label;
    Object result;
    final LicenseManager licenseManager;

    public RunCheckContinuation(LicenseManager licenseManager, ContinuationImpl continuation) {
        super(continuation);
        this.licenseManager = licenseManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing Integer.MIN_VALUE turns a label of 3 into 0x80000003, leaving the low bits
        // intact.
        this.label |= Integer.MIN_VALUE;
        Object outcome;
        outcome = this.licenseManager.runCheck(null, this);
        return outcome;
    }
}
