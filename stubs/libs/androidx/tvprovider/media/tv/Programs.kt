// Stand-in for androidx.tvprovider:tvprovider (androidx.tvprovider.media.tv), a library the
// registry does not serve: only the members the app calls, handing on to the platform's
// android.media.tv.TvContract (preview channels, preview programs and Watch Next).
package androidx.tvprovider.media.tv

import android.content.ContentValues
import android.database.Cursor
import android.media.tv.TvContract
import android.net.Uri

/** The columns of a preview or Watch Next program that the app reads and writes. */
open class BaseProgram internal constructor(internal val values: ContentValues) {
    val id: Long get() = values.getAsLong("_id") ?: -1L
    val internalProviderId: String? get() = values.getAsString("internal_provider_id")
    val title: String? get() = values.getAsString("title")
    val description: String? get() = values.getAsString("short_description")
    val posterArtUri: Uri? get() = values.getAsString("poster_art_uri")?.let(Uri::parse)
    val intentUri: Uri? get() = values.getAsString("intent_uri")?.let(Uri::parse)
    val type: Int get() = values.getAsInteger("type") ?: -1
    val posterArtAspectRatio: Int get() = values.getAsInteger("poster_art_aspect_ratio") ?: -1
    /**
     * An unset duration or playback position reads as 0 here; the library's getters give -1 for
     * these unset integer columns, as this stub does for type and aspect ratio.
     */
    val durationMillis: Int get() = values.getAsInteger("duration_millis") ?: 0
    val lastPlaybackPositionMillis: Int get() = values.getAsInteger("last_playback_position_millis") ?: 0
    val isBrowsable: Boolean get() = (values.getAsInteger("browsable") ?: 1) == 1

    fun toContentValues(): ContentValues = ContentValues(values).apply { remove("_id") }

    @Suppress("UNCHECKED_CAST")
    abstract class Builder<T : Builder<T>> {
        internal val values = ContentValues()
        private fun put(key: String, value: Any?): T {
            when (value) {
                null -> values.putNull(key)
                is Int -> values.put(key, value)
                is Long -> values.put(key, value)
                else -> values.put(key, value.toString())
            }
            return this as T
        }
        fun setInternalProviderId(id: String?) = put("internal_provider_id", id)
        fun setTitle(title: String?) = put("title", title)
        fun setDescription(description: String?) = put("short_description", description)
        fun setPosterArtUri(uri: Uri?) = put("poster_art_uri", uri)
        fun setIntentUri(uri: Uri?) = put("intent_uri", uri)
        fun setType(type: Int) = put("type", type)
        fun setPosterArtAspectRatio(ratio: Int) = put("poster_art_aspect_ratio", ratio)
        fun setDurationMillis(millis: Int) = put("duration_millis", millis)
        fun setLastPlaybackPositionMillis(millis: Int) = put("last_playback_position_millis", millis)
    }

    internal companion object {
        val PROJECTION = arrayOf(
            "_id", "internal_provider_id", "title", "short_description", "poster_art_uri", "intent_uri",
            "type", "poster_art_aspect_ratio", "duration_millis", "last_playback_position_millis", "browsable",
        )

        fun valuesOf(cursor: Cursor): ContentValues = ContentValues().apply {
            for (i in 0 until cursor.columnCount) {
                val name = cursor.getColumnName(i)
                when (cursor.getType(i)) {
                    Cursor.FIELD_TYPE_INTEGER -> put(name, cursor.getLong(i))
                    Cursor.FIELD_TYPE_NULL -> putNull(name)
                    else -> put(name, cursor.getString(i))
                }
            }
        }
    }
}

class PreviewProgram private constructor(values: ContentValues) : BaseProgram(values) {
    class Builder : BaseProgram.Builder<Builder>() {
        fun setChannelId(channelId: Long) = apply { values.put("channel_id", channelId) }
        fun setWeight(weight: Int) = apply { values.put("weight", weight) }
        fun build() = PreviewProgram(ContentValues(values))
    }

    companion object {
        /**
         * Names only the columns this stub models, while the library's PROJECTION lists every
         * preview-program column; valuesOf still copies whatever columns the cursor holds.
         */
        @JvmField val PROJECTION: Array<String> = BaseProgram.PROJECTION + arrayOf("channel_id", "weight")

        @JvmStatic fun fromCursor(cursor: Cursor) = PreviewProgram(valuesOf(cursor))
    }
}

class WatchNextProgram private constructor(values: ContentValues) : BaseProgram(values) {
    class Builder : BaseProgram.Builder<Builder>() {
        fun setWatchNextType(type: Int) = apply { values.put("watch_next_type", type) }
        fun setLastEngagementTimeUtcMillis(millis: Long) = apply { values.put("last_engagement_time_utc_millis", millis) }
        fun build() = WatchNextProgram(ContentValues(values))
    }

    companion object {
        @JvmField val PROJECTION: Array<String> =
            BaseProgram.PROJECTION + arrayOf("watch_next_type", "last_engagement_time_utc_millis")

        @JvmStatic fun fromCursor(cursor: Cursor) = WatchNextProgram(valuesOf(cursor))
    }
}

/** The content addresses and constants the app names, from the platform's TvContract. */
object TvContractCompat {
    object PreviewPrograms {
        @JvmField val CONTENT_URI: Uri = TvContract.PreviewPrograms.CONTENT_URI
    }

    object WatchNextPrograms {
        @JvmField val CONTENT_URI: Uri = TvContract.WatchNextPrograms.CONTENT_URI
        const val WATCH_NEXT_TYPE_CONTINUE = TvContract.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE
    }
}
