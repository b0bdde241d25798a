package com.telvivik.player.data.settings

import com.telvivik.player.data.local.dao.ChannelDaoImpl

/**
 * Clears the favourite flag of every channel.
 */
public suspend fun SettingsRepository2.readSettingsDao() {
    this.channelDao.clearFavorites()
}
