/*
 * Turns one callable type into many small behaviours: `kind`, fixed at construction, picks a
 * branch, and `captured` carries the value that branch needs. Each branch casts both `p0` and
 * `captured` to the types it expects, so a caller must pair the right kind with the right argument
 * types or the cast throws ClassCastException. Branches return a result (a Boolean match, a built
 * View, a formatted String) or Unit after a side effect such as drawing, wiring a player, building
 * a serial descriptor or launching a coroutine.
 */
package app.announcement.reminder

import android.content.Context
import android.view.Gravity
import android.view.TextureView
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import catalog.ChannelPlaylistHolder
import catalog.ContentType
import com.telvivik.player.data.playlist.PlaylistImporter
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import app.announcements.EventReminder
import app.announcements.ResolvedBroadcastChannel
import app.guide.ui.AspectRatioPlayerListener
import player.PlayerViewModel
import preview.PreviewPlayer
import stream.StreamPlayback
import theme.AccentColor
import viewmodel.AnnouncementViewModel
import java.io.IOException

/**
 * The opt-ins cover the serialization descriptor APIs used by kinds 10 and 11.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
class FunctionDispatcher(
    val kind: Int,
    val captured: Any?,
) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        // Kinds 0 to 16 are matched explicitly; any other value falls through to the map-entry
        // formatter in the else branch.
        when (kind) {
            0 -> {
                // Predicate: true when the row's event id equals the id of the captured reminder,
                // so the row belongs to that reminder.
                val row = p0 as ReminderRow
                return row.eventId == (captured as EventReminder).eventId
            }
            1 -> {
                val context = p0 as Context
                // Player surface for previews: no on-screen controls, video letterboxed to fit,
                // and the screen stays awake while the view is attached. Focus is blocked on the
                // view and all its children, so key focus never lands inside it.
                return PlayerView(context).apply {
                        useController = false
                        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                        player = (captured as PreviewPlayer).player
                        keepScreenOn = true
                        isFocusable = false
                        isFocusableInTouchMode = false
                        descendantFocusability = android.view.ViewGroup.FOCUS_BLOCK_DESCENDANTS
                    }
            }
            2 -> {
                val p0Int = p0 as Int
                // Passes the progress value straight on to the captured importer.
                PlaylistImporter.reportParsingProgress(captured as PlaylistImporter, p0Int)
                return Unit
            }
            3 -> {
                // Draws one dark square for every set cell of the square matrix.
                val scope = p0 as DrawScope
                val matrix = captured as Array<BooleanArray>
                val count = matrix.size
                // Cells are square and sized from the shorter side, so the grid is never
                // stretched. Example: a 300×200 area with 25 rows gives 8 px cells. An empty
                // matrix makes the loops skip, so nothing is drawn.
                val cell = scope.size.minDimension / count
                for (row in 0 until count) {
                    for (column in 0 until count) {
                        if (matrix[row][column]) {
                            // Each square is drawn 0.6 px larger than its cell, so it overlaps the
                            // next cell slightly. The cell at row 2, column 3 of the 8 px grid
                            // starts at (24, 16) and is 8.6 px wide.
                            val cellSize = 0.6f + cell
                            scope.drawRect(
                                color = Color(0xFF0A0B0F),
                                topLeft = Offset(column * cell, row * cell),
                                size = Size(cellSize, cellSize),
                            )
                        }
                    }
                }
                return Unit
            }
            4 -> {
                val context = p0 as Context
                return PlayerView(context).apply {
                        useController = false
                        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                        // Same setup as kind 1, but the player comes from the view model's
                        // playback state.
                        player = (captured as PlayerViewModel).playbackState.player
                        keepScreenOn = true
                        isFocusable = false
                        isFocusableInTouchMode = false
                        descendantFocusability = android.view.ViewGroup.FOCUS_BLOCK_DESCENDANTS
                    }
            }
            5 -> {
                val context = p0 as Context
                // The outer frame clips its children because RESIZE_MODE_ZOOM fills the frame and
                // lets the video overflow in one direction. Example: a 4:3 frame showing 16:9
                // video is cropped at the sides instead of letterboxed.
                return FrameLayout(context).apply {
                        clipChildren = true
                        addView(
                            AspectRatioFrameLayout(context).apply {
                                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                                addView(TextureView(context))
                            },
                            FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                Gravity.CENTER,
                            ),
                        )
                        // The two views are looked up again by index, so this depends on the
                        // aspect container being child 0 and the texture view being its only
                        // child.
                        val aspectContainer = getChildAt(0) as AspectRatioFrameLayout
                        val textureView = aspectContainer.getChildAt(0) as TextureView
                        val exoPlayer = captured as ExoPlayer
                        exoPlayer.setVideoTextureView(textureView)
                        // The player renders into the texture view; the listener is built around
                        // the aspect container.
                        exoPlayer.addListener(
                            AspectRatioPlayerListener(aspectContainer),
                        )
                    }
            }
            // Sets the resize mode to whatever `f()` of the captured value returns.
            6 -> {
                (p0 as PlayerView).resizeMode = (captured as J.c0_2).f()
                return Unit
            }
            7 -> {
                (p0 as PlayerView).player = (captured as StreamPlayback).player
                return Unit
            }
            8 -> {
                val p0Int = p0 as Int
                // Kinds 8 and 9 join the element at index `p0` of `e` with the `b()` value for the
                // same index, separated by ": ".
                val group = captured as g4.g_2
                return "${group.e[p0Int]}: ${group.f[p0Int].b()}"
            }
            9 -> {
                val p0Int = p0 as Int
                val group = captured as i4.b0_2
                return "${group.e[p0Int]}: ${group.k(p0Int).b()}"
            }
            10 -> {
                val scope = p0 as ClassSerialDescriptorBuilder
                val serializers = captured as i4.o0_2
                // Elements are indexed in call order, so "first", "second" and "third" become
                // indices 0, 1 and 2 of the descriptor.
                scope.element("first", serializers.a.descriptor)
                scope.element("second", serializers.b.descriptor)
                scope.element("third", serializers.c.descriptor)
                return Unit
            }
            11 -> {
                val scope = p0 as ClassSerialDescriptorBuilder
                val descriptorHolder = captured as PolymorphicSerializer<*>
                // The descriptor has two elements: a "type" string, then a contextual "value"
                // whose name embeds the base class's simple name. A base class `Shape` gives
                // "kotlinx.serialization.Polymorphic<Shape>".
                scope.element("type", String.serializer().descriptor)
                scope.element(
                    "value",
                    buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<${descriptorHolder.baseClass.simpleName}>",
                        SerialKind.CONTEXTUAL,
                    ),
                )
                return Unit
            }
            12 -> {
                val exception = p0 as IOException
                val holder = captured as l2.f_2
                // Only sets the captured holder's flag `n`; nothing from the exception is read.
                holder.n = true
                return Unit
            }
            13 -> {
                val scope = p0 as DrawScope
                // The stroke is centred on the arc's path, so the arc is inset by half the stroke
                // width on every side to keep it inside the draw area.
                val strokeWidth = with(scope) { 14.dp.toPx() }
                val halfStroke = strokeWidth / 2f
                val arcSize = Size(
                    scope.size.width - strokeWidth,
                    scope.size.height - strokeWidth,
                )
                // A faint full circle is drawn first as the track, and the progress arc is drawn
                // on top of it.
                scope.drawArc(
                    color = Color(0x1AFFFFFF),
                    startAngle = 0f,
                    sweepAngle = 360f,
                    useCenter = false,
                    topLeft = Offset(halfStroke, halfStroke),
                    size = arcSize,
                    style = Stroke(width = strokeWidth),
                )
                // Starts at -90°, the top of the circle, and sweeps clockwise in proportion to the
                // captured value. A value of 0.25 sweeps 90°, from 12 to 3 o'clock.
                scope.drawArc(
                    color = AccentColor,
                    startAngle = -90f,
                    sweepAngle = ((captured as J.S0_2).value as Number).toFloat() * 360f,
                    useCenter = false,
                    topLeft = Offset(halfStroke, halfStroke),
                    size = arcSize,
                    style = Stroke(width = strokeWidth, cap = StrokeCap.Round),
                )
                return Unit
            }
            14 -> {
                val broadcast = p0 as ResolvedBroadcastChannel
                val vm = captured as AnnouncementViewModel
                val matchedPlaylistId = broadcast.matchedPlaylistId
                // Nothing is launched unless both the matched playlist id and the matched channel
                // id are present.
                if (matchedPlaylistId != null) {
                    val matchedChannelId = broadcast.matchedChannelId
                    if (matchedChannelId != null) {
                        vm.viewModelScope.launch {
                            vm.openMatchedChannel(matchedPlaylistId, matchedChannelId)
                        }
                    }
                }
                return Unit
            }
            15 -> {
                val contentType = p0 as ContentType
                val vm = captured as ChannelPlaylistHolder
                // The `when` is exhaustive over the three content types, so the enum value maps to
                // its fixed name.
                val contentTypeName = when (contentType) {
                    ContentType.LIVE -> "LIVE"
                    ContentType.VOD -> "VOD"
                    ContentType.SERIES -> "SERIES"
                }
                // One coroutine is launched per playlist in the view model's scope, all with the
                // same type name. An empty playlist list launches nothing.
                for (sync in vm.playlists) {
                    vm.viewModelScope.launch {
                        vm.syncPlaylist(sync, contentTypeName)
                    }
                }
                return Unit
            }
            // Identity check prints "(this Collection)" in place of the collection itself, so a
            // collection that contains itself does not recurse forever while being printed.
            16 -> return if (p0 === captured) "(this Collection)" else p0.toString()
            else -> {
                // Formats an entry as "key=value". A key or value that is the captured map itself
                // prints as "(this Map)", which avoids infinite recursion.
                val map = captured
                val entry = p0 as Map.Entry<*, *>
                val key = entry.key
                val value = entry.value
                return "${if (key === map) "(this Map)" else key}=${if (value === map) "(this Map)" else value}"
            }
        }
    }
}
