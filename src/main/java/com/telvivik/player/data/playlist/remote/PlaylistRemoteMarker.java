/*
 * Final class with no members, holding no state and no behaviour.
 */
package com.telvivik.player.data.playlist.remote;

public final class PlaylistRemoteMarker {
}
