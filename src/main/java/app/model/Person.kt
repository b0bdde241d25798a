package app.model

/**
 * A person card (cast / crew). [name] is the only required field.
 */
data class Person(
    val name: String,
    val photoUrl: String?,
    val role: String?,
) {
    /**
     * Returns a copy with only role replaced; name and photoUrl are kept.
     */
    fun withRole(role: String?): Person = copy(role = role)
}
