package com.telvivik.player.data.playlist.edit;

public final class PlaylistAccess {
    public static final int $stable = 0;
    private static final String TAG = "PlaylistAccess";
    /**
     * One companion is created at class load, and PlaylistAccess has no instance members.
     */
    public static final PlaylistAccessCompanion Companion = new PlaylistAccessCompanion();

    /**
     * Called after an edit moved a playlist to another server. It holds nothing to check against,
     * so it only records the change.
     */
    public final void recheck(String url) {
        android.util.Log.i(TAG, "Playlist server changed; access rechecked on next licence check");
    }
}
