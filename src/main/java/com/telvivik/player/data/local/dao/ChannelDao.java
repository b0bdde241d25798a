package com.telvivik.player.data.local.dao;

/**
 * Its members are declared in ChannelQueries; ChannelDaoImpl implements them.
 */
public interface ChannelDao extends ChannelQueries {
}
