/*
 * Lets LicenseManager.refreshOfficialHosts be resumed: invokeSuspend saves its argument in result,
 * sets the top bit of label, and returns what refreshOfficialHosts returns when called with this
 * object, which carries one Object slot.
 */
package com.telvivik.player.data.license;

import D3.ContinuationImpl;

public final class RefreshOfficialHostsContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final LicenseManager licenseManager;

    public RefreshOfficialHostsContinuation(LicenseManager licenseManager, ContinuationImpl continuation) {
        super(continuation);
        this.licenseManager = licenseManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object outcome;
        outcome = this.licenseManager.refreshOfficialHosts(this);
        return outcome;
    }
}
