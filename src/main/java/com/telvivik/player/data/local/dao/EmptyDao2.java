package com.telvivik.player.data.local.dao;

/**
 * The playlist DAO under its other name; its members are declared in PlaylistDao.
 */
public interface EmptyDao2 extends PlaylistDao {}
