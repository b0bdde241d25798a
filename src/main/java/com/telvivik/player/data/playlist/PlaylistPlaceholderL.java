package com.telvivik.player.data.playlist;

/**
 * Has no fields or methods, so it holds no state to keep in step.
 */
public final class PlaylistPlaceholderL {}
