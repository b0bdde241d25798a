/*
 * Deletes every program via the repository's epgDao implementation, returning that call's result.
 */
package com.telvivik.player.data.settings

import com.telvivik.player.data.local.dao.ProgramDaoImpl

public suspend fun SettingsRepository2.clearSettingsDaoTwo(): Any? {
    return (this.epgDao as ProgramDaoImpl).deleteAllPrograms()
}
