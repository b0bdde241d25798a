/*
 * Publishes and maintains this app's Android TV preview channel rows through the tvprovider
 * PreviewChannelHelper. syncRow is the entry point for one row: createChannel finds or creates the
 * channel by its internal provider id, then syncPrograms reconciles that channel's programs with
 * the given list by deleting, inserting and updating. deleteRow and deleteAll remove channels.
 * Provider calls are wrapped in runCatching, so failures are logged or dropped instead of thrown.
 */
package app.home2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.util.Log
import com.telvivik.player.R
import androidx.tvprovider.media.tv.PreviewChannel
import androidx.tvprovider.media.tv.PreviewChannelHelper
import androidx.tvprovider.media.tv.PreviewProgram
import androidx.tvprovider.media.tv.TvContractCompat

internal class LauncherChannels(private val context: Context) {
  /**
   * The helper is built on first use and holds the application context, not the context passed to
   * the constructor.
   */
  private val client = lazy { PreviewChannelHelper(context.applicationContext) }

  private val service: PreviewChannelHelper get() = client.value

  /** Remove all preview channels published by this app. */
  fun deleteAll() {
    runCatching {
      // A failure while listing gives an empty list, so nothing is deleted and no warning is
      // logged.
      val channels = runCatching { service.allChannels }.getOrDefault(emptyList())
      channels.forEach {
        // Each delete has its own runCatching, so one failing channel does not stop the others
        // from being removed.
        runCatching { service.deletePreviewChannel(it.id) }
      }
    }.onFailure { Log.w("LauncherChannels", "deleteAllRows failed", it) }
  }

  /** Remove a single preview row by provider id. */
  fun deleteRow(ref: ChannelRef) {
    runCatching {
      val internalId = ref.providerId
      // If no channel has that provider id there is nothing to delete, and return@runCatching
      // leaves only the lambda without logging.
      val chId = findChannelId(internalId)
        ?: return@runCatching
      service.deletePreviewChannel(chId)
    }.onFailure { Log.w("LauncherChannels", "deleteRow ${ref.providerId} failed", it) }
  }

  /** Create a channel row if missing and return its Channel Row ID. */
  fun createChannel(ref: ChannelRef): Long? {
    // Reusing an existing channel keeps repeated syncs from publishing duplicates; if listing
    // channels fails, findChannelId returns null and a new channel is published.
    val existing = findChannelId(ref.providerId)
    if (existing != null) return existing

    val builder = ref.toChannelBuilder()
    val logo =
      runCatching {
        // runCatching is inline, so this return exits createChannel itself with null when the
        // drawable is missing.
        val drawable = context.getDrawable(R.mipmap.ic_launcher_telvivik) ?: return null
        // The launcher icon is drawn into a 256x256 ARGB bitmap to serve as the channel logo; any
        // exception while drawing leaves logo null and no channel is created.
        val bmp = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        drawable.setBounds(0, 0, 256, 256)
        drawable.draw(canvas)
        bmp
      }.getOrNull()
    if (logo == null) return null

    val channel = builder.setLogo(logo).build()
    // Gives the new channel id, or null after logging if publishing throws.
    return runCatching { service.publishChannel(channel) }
      .onFailure { Log.w("LauncherChannels", "createChannel ${ref.providerId} failed", it) }
      .getOrNull()
  }

  /**
   * The provider id set here is the value findChannelId later matches on.
   */
  private fun ChannelRef.toChannelBuilder(): PreviewChannel.Builder =
    PreviewChannel.Builder()
      .setDisplayName(displayName.toString())
      .setDescription("TelviVik recommendations")
      .setAppLinkIntentUri(Uri.parse("telvivik://home"))
      .setInternalProviderId(providerId)

  /**
   * Scans every channel returned by the helper and gives the id of the first whose internal
   * provider id matches, or null.
   */
  private fun findChannelId(providerId: String): Long? {
    val channels = runCatching { service.allChannels }.getOrDefault(emptyList())
    val row = channels.firstOrNull { it.internalProviderId == providerId }
    return row?.id
  }

  private fun syncPrograms(channelId: Long, programs: List<ChannelProgram>) {
    // Fetch existing programs for this channel
    val existing = mutableListOf<PreviewProgram>()
    // Existing programs are read with a channel query parameter; if the query throws, existing
    // stays empty and every program is published as new.
    runCatching { context.contentResolver.query(TvContractCompat.PreviewPrograms.CONTENT_URI.buildUpon().appendQueryParameter("channel", channelId.toString()).build(), PreviewProgram.PROJECTION, null, null, null)?.use { c -> while (c.moveToNext()) existing += PreviewProgram.fromCursor(c) } }

    val byInternal = existing.associateBy { it.internalProviderId ?: "" }
    // Existing rows whose internal provider id is not among the wanted program ids are deleted
    // before any insert or update.
    val desired = programs.map { it.id }.toSet()

    // Delete rows not present anymore
    existing
      .filter { (it.internalProviderId ?: "") !in desired }
      .forEach { row -> runCatching { service.deletePreviewProgram(row.id) } }

    // Insert/update
    var weight = programs.size
    // Weight starts at programs.size and drops by one per item, so list order becomes rank: with 3
    // programs the weights are 3, 2, 1. It drops for unchanged rows too.
    programs.forEach { item ->
      val prevRow = byInternal[item.id]
      if (prevRow == null) {
        runCatching { service.publishPreviewProgram(buildPreviewProgram(item, channelId, weight)) }
      } else {
        // Rows whose isBrowsable is false are neither updated nor republished.
        val browsable = prevRow.isBrowsable
        if (browsable) {
          fun PreviewProgram.summary(): String {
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
          // The pipe-joined summary covers title, description, poster, intent, type, aspect ratio,
          // duration and playback position; a change in weight alone does not trigger an update.
          val changed = prevRow.summary() != item.summary()
          if (changed) {
            runCatching { service.updatePreviewProgram(prevRow.id, buildPreviewProgram(item, channelId, weight)) }
          }
        }
      }
      weight--
    }
  }

  companion object {
    private fun buildPreviewProgram(item: ChannelProgram, channelId: Long, weight: Int): PreviewProgram {
      val builder = PreviewProgram.Builder()
        .setChannelId(channelId)
        .setType(item.type)
        .setTitle(item.title)
        .setIntentUri(Uri.parse(item.intentUri))
        .setInternalProviderId(item.id)
        .setPosterArtAspectRatio(item.posterArtAspectRatio)
        .setWeight(weight)
      // Optional fields are set only when present, and duration and position only when positive.
      item.shortDescription?.let { builder.setDescription(it) }
      item.posterArtUri?.let { builder.setPosterArtUri(Uri.parse(it)) }
      if (item.durationMillis > 0) builder.setDurationMillis(item.durationMillis.toInt())
      if (item.lastPlaybackPositionMillis > 0) builder.setLastPlaybackPositionMillis(item.lastPlaybackPositionMillis.toInt())
      return builder.build()
    }
  }

  fun syncRow(ref: ChannelRef, programs: List<ChannelProgram>) {
    runCatching {
      // This return exits syncRow, so no program sync happens when the channel can't be found or
      // created.
      val channelId = createChannel(ref) ?: return
      syncPrograms(channelId, programs)
    }.onFailure { Log.w("LauncherChannels", "syncRow ${ref.providerId} failed", it) }
  }
}
