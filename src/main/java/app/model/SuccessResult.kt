package app.model

/** Success with the channel and category counts and the optional account info. */
data class SuccessResult(val channels: Int, val categories: Int, val account: AccountInfo?) : LoginResult {
    /**
     * Prints as Success(...) instead of the data-class default SuccessResult(...).
     */
    override fun toString(): String = "Success(channels=$channels, categories=$categories, account=$account)"
}
