/*
 * Empty type with no members; PlaylistAccess holds one shared instance of it.
 */
package com.telvivik.player.data.playlist.edit;

public final class PlaylistAccessCompanion {
}
