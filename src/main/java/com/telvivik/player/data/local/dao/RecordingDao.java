package com.telvivik.player.data.local.dao;

/**
 * Declares no members; the callables in this package use RecordingDaoImpl directly.
 */
public interface RecordingDao extends RecordingQueries {
}
