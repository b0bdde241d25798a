package com.telvivik.player.data.local.dao;

/**
 * Declares no members; the callables in this package use ProgramDaoImpl directly.
 */
public interface ProgramDao extends ProgramQueries {
}
