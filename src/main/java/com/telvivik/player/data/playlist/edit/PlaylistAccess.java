package com.telvivik.player.data.playlist.edit;

public final class PlaylistAccess {
    public static final int $stable = 0;
    private static final String TAG = "PlaylistAccess";
    /**
     * One companion is created at class load, and PlaylistAccess has no instance members.
     */
    public static final PlaylistAccessCompanion Companion = new PlaylistAccessCompanion();
}
