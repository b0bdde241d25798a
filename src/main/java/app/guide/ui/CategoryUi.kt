package app.guide.ui

/** A row of the channel browser's category sidebar; id is the category key, "__favorites__" or null for all channels. */
data class CategoryUi(
    val id: String?,
    val name: String,
    val channelCount: Int,
    val isLocked: Boolean = false,
    val playlistName: String? = null,
    val isFavorite: Boolean = false,
)
