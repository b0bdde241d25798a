package app.model

/** Success with the channel and category counts and the optional account info. */
data class SuccessResult(val channelCount: Int, val categoryCount: Int, val account: AccountInfo?) : LoginResult {
    /**
     * Prints as Success(...) instead of the data-class default SuccessResult(...).
     */
    override fun toString(): String = "Success(channels=$channelCount, categories=$categoryCount, account=$account)"
}
