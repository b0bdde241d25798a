package com.telvivik.player.data.local.dao;

/**
 * Declares no members, so implementing it adds no obligations.
 */
public interface EmptyDao2 extends PlaylistDao {}
