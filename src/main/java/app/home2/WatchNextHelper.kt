/*
 * Mirrors a list of ChannelProgram items into the Android TV Watch Next row through the TvContract
 * content provider and PreviewChannelHelper. syncWatchNext loads the rows the Watch Next query
 * returns, deletes those whose internal provider id is absent from the list, publishes items with
 * no row yet and updates browsable rows whose summary differs. clearAll deletes every loaded row.
 * Errors are caught per call and at the outer level, where they are logged.
 */
package app.home2

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.tvprovider.media.tv.PreviewChannelHelper
import androidx.tvprovider.media.tv.TvContractCompat
import androidx.tvprovider.media.tv.WatchNextProgram

internal class WatchNextHelper(private val context: Context) {
  /**
   * Built lazily from the application context; only publishing and updating use it, while deletes
   * go through the content resolver directly.
   */
  private val client = lazy { PreviewChannelHelper(context.applicationContext) }

  /**
   * Last engagement time is not part of this summary, so a change to it alone does not trigger an
   * update.
   */
  private fun WatchNextProgram.summary(): String {
    val title = this.title
    val desc = description
    val poster = posterArtUri
    val intent = intentUri
    val type = this.type
    val ar = posterArtAspectRatio
    val dur = durationMillis.toLong()
    val pos = lastPlaybackPositionMillis.toLong()
    return "$title|$desc|$poster|$intent|$type|$ar|$dur|$pos"
  }

  companion object {
    /**
     * Every item is built as a continue-watching entry; a last engagement time of zero or less is
     * replaced by the current time, so 0 becomes System.currentTimeMillis().
     */
    private fun buildWatchNextProgram(item: ChannelProgram): WatchNextProgram {
      val builder = WatchNextProgram.Builder()
        .setType(item.type)
        .setWatchNextType(TvContractCompat.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE)
        .setTitle(item.title)
        .setIntentUri(Uri.parse(item.intentUri))
        .setInternalProviderId(item.id)
        .setPosterArtAspectRatio(item.posterArtAspectRatio)
        .setLastEngagementTimeUtcMillis(item.lastEngagementTimeUtcMillis.takeIf { it > 0 } ?: System.currentTimeMillis())
      item.shortDescription?.let { builder.setDescription(it) }
      item.posterArtUri?.let { builder.setPosterArtUri(Uri.parse(it)) }
      // Duration and playback position are set only when positive; otherwise the builder's
      // defaults stay.
      if (item.durationMillis > 0) builder.setDurationMillis(item.durationMillis.toInt())
      if (item.lastPlaybackPositionMillis > 0) builder.setLastPlaybackPositionMillis(item.lastPlaybackPositionMillis.toInt())
      return builder.build()
    }
  }

  fun syncWatchNext(items: List<ChannelProgram>) {
    runCatching {
      val existing = loadPrograms()
      // Rows are matched to items by internal provider id; a row whose id no longer appears in
      // items is deleted.
      val byInternal = existing.associateBy { it.internalProviderId ?: "" }
      val desired = items.map { it.id }.toSet()
      existing
        .filter { (it.internalProviderId ?: "") !in desired }
        .forEach { runCatching { context.contentResolver.delete(ContentUris.withAppendedId(TvContractCompat.WatchNextPrograms.CONTENT_URI, it.id), null, null) } }

      items.forEach { item ->
        val prev = byInternal[item.id]
        if (prev == null) {
          runCatching { client.value.publishWatchNextProgram(buildWatchNextProgram(item)) }
        } else {
          val browsable = prev.isBrowsable
          // Rows whose isBrowsable is false are skipped entirely, and browsable rows are rewritten
          // only when the summary differs.
          if (browsable && prev.summary() != item.summary()) {
            runCatching { client.value.updateWatchNextProgram(buildWatchNextProgram(item), prev.id) }
          }
        }
      }
    }.onFailure { Log.w("WatchNext", "watch-next sync failed", it) }
  }

  fun clearAll() {
    runCatching {
      loadPrograms().forEach { runCatching { context.contentResolver.delete(ContentUris.withAppendedId(TvContractCompat.WatchNextPrograms.CONTENT_URI, it.id), null, null) } }
    }.onFailure { Log.w("WatchNext", "watch-next clear failed", it) }
  }

  private fun loadPrograms(): MutableList<WatchNextProgram> {
    val list = mutableListOf<WatchNextProgram>()
    // A failed query is swallowed and yields an empty list, so syncWatchNext then publishes every
    // item and clearAll deletes nothing.
    runCatching { context.contentResolver.query(TvContractCompat.WatchNextPrograms.CONTENT_URI, WatchNextProgram.PROJECTION, null, null, null)?.use { c -> while (c.moveToNext()) list += WatchNextProgram.fromCursor(c) } }
    return list
  }
}
