package app.settings

import app.model.ProxyConfig

/** Edit the proxy fields. */
data class ProxyEditor(
    val initial: ProxyConfig,
    val onSave: (ProxyConfig) -> Unit,
) : PinState
