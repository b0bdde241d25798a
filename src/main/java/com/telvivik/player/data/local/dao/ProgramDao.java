package com.telvivik.player.data.local.dao;

/**
 * Its members are declared in ProgramQueries; ProgramDaoImpl implements them.
 */
public interface ProgramDao extends ProgramQueries {
}
