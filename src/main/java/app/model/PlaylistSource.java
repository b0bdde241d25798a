package app.model;

/**
 * Playlist origin: an Xtream account, an M3U URL, or a local M3U file.
 */
public enum PlaylistSource {
    XTREAM,
    M3U_URL,
    M3U_FILE
}
