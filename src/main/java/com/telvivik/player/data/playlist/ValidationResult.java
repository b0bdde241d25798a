package com.telvivik.player.data.playlist;

/**
 * Result of validating a playlist.
 */
public interface ValidationResult {
}
