/*
 * Resume state for AccountStatusRepository.resolveStatus. It has two long slots and three object
 * slots, and this class writes none of them.
 */
package com.telvivik.player.data.account;

public final class AccountContinuationH extends D3.c_2 {
    long J$0;
    long J$1;
    Object L$0;
    Object L$1;
    Object L$2;
    Object result;
    int label;
    final AccountStatusRepository this$0;

    public AccountContinuationH(AccountStatusRepository accountStatusRepository, D3.c_2 continuation) {
        super(continuation);
        this.this$0 = accountStatusRepository;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resolveStatus(0L, this);
    }
}
