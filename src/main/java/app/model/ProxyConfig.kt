package app.model

/** The user's proxy: its type, server and optional login. */
data class ProxyConfig(
    val type: ProxyType = ProxyType.DISABLED,
    val host: String = "",
    val port: Int = 0,
    val username: String? = null,
    val password: String? = null,
) {
    /** True when a proxy type is chosen and a host is set. */
    fun isEnabled(): Boolean = type != ProxyType.DISABLED && host.isNotBlank()

    /** True when both host and a valid port are set. */
    val isComplete: Boolean get() = host.isNotBlank() && port in 1..65535
}
