package app.settings

import app.model.ProxyConfig

/** ActionRunner 4's proxy editor result: kind 7 saves the proxy. */
class SettingsCallback(private val viewModel: SettingsViewModel, private val kind: Int) : (ProxyConfig) -> Unit {
    override fun invoke(value: ProxyConfig) {
        viewModel.setProxy(value)
    }
}
