/*
 * Interface with no members, so implementing it requires no code.
 */
package com.telvivik.player.data.local.dao;

public interface DaoMarker {}
