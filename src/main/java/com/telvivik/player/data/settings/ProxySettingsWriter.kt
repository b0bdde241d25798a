/*
 * Returns an edit lambda that writes a whole ProxyConfig: type stored by its name, host and port
 * always set. A null or blank username or password removes its key, so an empty credential clears
 * a stored one.
 */
package com.telvivik.player.data.settings

import androidx.datastore.preferences.core.MutablePreferences
import app.model.ProxyConfig

fun ProxySettingsWriter(proxy: ProxyConfig): suspend (MutablePreferences) -> Unit = {
  it[SettingsKeys.netProxyType] = proxy.type.name
  it[SettingsKeys.netProxyHost] = proxy.host
  it[SettingsKeys.netProxyPort] = proxy.port
  val user = proxy.username
  if (user == null || user.isBlank()) it.remove(SettingsKeys.netProxyUser) else it[SettingsKeys.netProxyUser] = user
  val pass = proxy.password
  if (pass == null || pass.isBlank()) it.remove(SettingsKeys.netProxyPass) else it[SettingsKeys.netProxyPass] = pass
}
