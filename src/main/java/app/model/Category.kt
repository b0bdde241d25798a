/*
 * Describes a category; defaults are zero channels, unlocked, playlist 0 and no playlist name.
 */
package app.model

data class Category(
    val id: String,
    val name: String,
    val channelCount: Int = 0,
    val isLocked: Boolean = false,
    val playlistId: Long = 0,
    val playlistName: String? = null,
)
