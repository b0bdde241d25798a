/*
 * Interface with no methods, so implementing it adds no obligations.
 */
package com.telvivik.player.data.playlist.edit;

public interface PlaylistEditCallback {
}
