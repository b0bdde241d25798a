/*
 * Resume state for AccountStatusRepository.findProblem. This class never writes the object slots
 * L$0 to L$2; they are left for that method.
 */
package com.telvivik.player.data.account;

public final class AccountContinuationG extends D3.c_2 {
    Object L$0;
    Object L$1;
    Object L$2;
    Object result;
    int label;
    final AccountStatusRepository this$0;

    public AccountContinuationG(AccountStatusRepository accountStatusRepository, D3.c_2 continuation) {
        super(continuation);
        this.this$0 = accountStatusRepository;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.findProblem(null, this);
    }
}
