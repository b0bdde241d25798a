/*
 * Resume state kept for AccountStatusRepository.getErrorFor and bound to its repository.
 */
package com.telvivik.player.data.account;

public final class AccountContinuationI extends D3.c_2 {
    Object result;
    int label;
    final AccountStatusRepository this$0;

    public AccountContinuationI(AccountStatusRepository accountStatusRepository, D3.c_2 continuation) {
        super(continuation);
        this.this$0 = accountStatusRepository;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getErrorFor(0L, this);
    }
}
