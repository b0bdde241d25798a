package app.model

/** Failure with a user-readable [message]. */
data class ErrorResult(val message: String) : LoginResult {
    /**
     * Prints as Error(...) instead of the data-class default ErrorResult(...).
     */
    override fun toString(): String = "Error(message=$message)"
}
