package app.error

/**
 * Small callbacks shared under one class, picked by [kind]: 1 masks a credential parameter
 * (`password=…` becomes `password=` and three stars), 2 masks the user and password segments of a
 * stream path (`/live/u/p/`); both take the [MatchResult] of ErrorRedactor's patterns.
 */
class ValueMapper(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> Unit // the reporter's Json builder keeps the default settings
        1 -> (value as MatchResult).groupValues[1] + "=***"
        2 -> "/" + (value as MatchResult).groupValues[1] + "/***/***/"
        else -> throw IllegalArgumentException("ValueMapper($kind)")
    }
}
