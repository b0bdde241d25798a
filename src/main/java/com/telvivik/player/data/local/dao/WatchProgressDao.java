package com.telvivik.player.data.local.dao;

/**
 * Its members are declared in WatchProgressQueries; WatchProgressDaoImpl implements them.
 */
public interface WatchProgressDao extends WatchProgressQueries {
}
