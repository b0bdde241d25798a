package com.telvivik.player.data.settings

import com.telvivik.player.data.local.dao.ChannelDaoImpl

/**
 * Clears all channels; the cast throws unless channelDao is a ChannelDaoImpl.
 */
public suspend fun SettingsRepository2.readSettingsDao() {
    (this.channelDao as ChannelDaoImpl).clearAll()
}
