/*
 * Wipes all watch progress through the repository's progress DAO implementation.
 */
package com.telvivik.player.data.settings

import com.telvivik.player.data.local.dao.WatchProgressDaoImpl

public suspend fun SettingsRepository2.clearSettingsDaoOne() {
    (this.progressDao as WatchProgressDaoImpl).clearAll()
}
