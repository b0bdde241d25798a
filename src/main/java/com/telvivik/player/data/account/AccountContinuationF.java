/*
 * Resume state kept for AccountStatusRepository.verifyPlaylist and bound to the repository it was
 * built with.
 */
package com.telvivik.player.data.account;

public final class AccountContinuationF extends D3.c_2 {
    Object result;
    int label;
    final AccountStatusRepository this$0;

    public AccountContinuationF(AccountStatusRepository accountStatusRepository, D3.c_2 continuation) {
        super(continuation);
        this.this$0 = accountStatusRepository;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.verifyPlaylist(null, this);
    }
}
