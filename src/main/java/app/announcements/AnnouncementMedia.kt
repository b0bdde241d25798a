/*
 * One media item: type, URL, alt text, primary flag, sort position.
 */
package app.announcements

data class AnnouncementMedia(
    val id: String,
    val type: MediaType,
    val url: String,
    val alt: String,
    val isPrimary: Boolean,
    val sortOrder: Int,
)
