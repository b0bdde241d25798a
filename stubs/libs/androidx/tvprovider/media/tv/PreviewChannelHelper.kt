// Stand-in for androidx.tvprovider:tvprovider (androidx.tvprovider.media.tv), a library the
// registry does not serve: only the members the app calls, handing on to the platform's
// android.media.tv.TvContract (preview channels, preview programs and Watch Next).
package androidx.tvprovider.media.tv

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.tv.TvContract
import android.net.Uri

/** A launcher row ("preview channel") of this app. */
class PreviewChannel private constructor(internal val values: ContentValues, internal val logo: Bitmap?) {
    val id: Long get() = values.getAsLong("_id") ?: -1L
    val internalProviderId: String? get() = values.getAsString("internal_provider_id")
    val displayName: CharSequence? get() = values.getAsString("display_name")

    class Builder {
        private val values = ContentValues().apply { put("type", TvContract.Channels.TYPE_PREVIEW) }
        private var logo: Bitmap? = null
        fun setDisplayName(name: CharSequence?) = apply { values.put("display_name", name?.toString()) }
        fun setDescription(description: CharSequence?) = apply { values.put("description", description?.toString()) }
        fun setAppLinkIntentUri(uri: Uri?) = apply { values.put("app_link_intent_uri", uri?.toString()) }
        fun setInternalProviderId(id: String?) = apply { values.put("internal_provider_id", id) }
        fun setLogo(logo: Bitmap) = apply { this.logo = logo }
        fun build() = PreviewChannel(ContentValues(values), logo)
    }
}

/** Publishes, updates and deletes this app's rows and programs through the TV provider. */
class PreviewChannelHelper(context: Context) {
    private val resolver = context.contentResolver

    /** The preview channels this app has published. */
    val allChannels: List<PreviewChannel>
        get() {
            val list = mutableListOf<PreviewChannel>()
            // Each channel built here carries only _id, internal provider id and display name
            // (plus the preview type), whereas the library fills each channel from its full
            // channel projection, description and app link included.
            resolver.query(TvContract.Channels.CONTENT_URI, arrayOf("_id", "internal_provider_id", "display_name", "type"), null, null, null)?.use { c ->
                while (c.moveToNext()) {
                    if (c.getString(3) != TvContract.Channels.TYPE_PREVIEW) continue
                    list += PreviewChannel.Builder().setInternalProviderId(c.getString(1)).setDisplayName(c.getString(2)).build()
                        .also { it.values.put("_id", c.getLong(0)) }
                }
            }
            return list
        }

    /** Inserts the channel and stores its logo; returns the new channel id. */
    fun publishChannel(channel: PreviewChannel): Long {
        val uri = resolver.insert(TvContract.Channels.CONTENT_URI, channel.values)
            ?: throw java.io.IOException("the TV provider refused the channel")
        val id = ContentUris.parseId(uri)
        // A logo that cannot be opened for writing is skipped here and the channel stays
        // published, whereas the library deletes the new channel and throws IOException when
        // storing its logo fails.
        channel.logo?.let { logo ->
            resolver.openOutputStream(TvContract.buildChannelLogoUri(id))?.use { logo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        return id
    }

    fun deletePreviewChannel(channelId: Long) {
        resolver.delete(TvContract.buildChannelUri(channelId), null, null)
    }

    fun publishPreviewProgram(program: PreviewProgram): Long =
        resolver.insert(TvContract.PreviewPrograms.CONTENT_URI, program.toContentValues())?.let(ContentUris::parseId) ?: -1L

    fun updatePreviewProgram(programId: Long, program: PreviewProgram) {
        resolver.update(TvContract.buildPreviewProgramUri(programId), program.toContentValues(), null, null)
    }

    fun deletePreviewProgram(programId: Long) {
        resolver.delete(TvContract.buildPreviewProgramUri(programId), null, null)
    }

    fun publishWatchNextProgram(program: WatchNextProgram): Long =
        resolver.insert(TvContract.WatchNextPrograms.CONTENT_URI, program.toContentValues())?.let(ContentUris::parseId) ?: -1L

    fun updateWatchNextProgram(program: WatchNextProgram, programId: Long) {
        resolver.update(TvContract.buildWatchNextProgramUri(programId), program.toContentValues(), null, null)
    }
}
