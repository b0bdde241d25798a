package com.telvivik.player.data.local.dao;

/**
 * Has no members; the callables in this package use WatchProgressDaoImpl directly.
 */
public interface WatchProgressDao extends WatchProgressQueries {
}
