/*
 * Holds one channel's stream URL, playlist and category links, EPG id, favorite and hidden flags
 * and sort position; number and logo may be null.
 */
package app.model

data class Channel(
    val id: String,
    val playlistId: Long,
    val number: Int?,
    val name: String,
    val logoUrl: String?,
    val streamUrl: String,
    val categoryId: String?,
    val categoryName: String?,
    val epgChannelId: String?,
    val isFavorite: Boolean,
    val isHidden: Boolean,
    val sortIndex: Int,
)
