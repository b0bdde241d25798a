package com.telvivik.player.data.local.dao;

/**
 * Its members are declared in RecordingQueries; RecordingDaoImpl implements them.
 */
public interface RecordingDao extends RecordingQueries {
}
