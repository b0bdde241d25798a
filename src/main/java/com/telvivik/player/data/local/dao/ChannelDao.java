package com.telvivik.player.data.local.dao;

/**
 * Has no members; the query callables in this package take a ChannelDaoImpl directly.
 */
public interface ChannelDao extends ChannelQueries {
}
