package app.model

/** Account problem result carrying the reported [account]. */
data class AccountProblemResult(val account: AccountInfo) : LoginResult {
    /**
     * Prints as AccountProblem(...) instead of the data-class default AccountProblemResult(...).
     */
    override fun toString(): String = "AccountProblem(account=$account)"
}
