/*
 * Maps Room entities to app models and back, and finds cursor columns by name. Enums stored as
 * strings are parsed inside runCatching, so an unknown stored name falls back to a default instead
 * of throwing. Model enums are written back by their name, which is the form the readers parse.
 */
@file:JvmName("AppHelpers")
@file:JvmMultifileClass

package app.common

import android.database.Cursor
import android.os.Build
import app.model.Channel
import app.model.Playlist
import app.model.PlaylistSource
import app.model.Program
import app.model.Recording
import app.model.RecordingMode
import app.model.RecordingStatus
import com.telvivik.player.data.epg.EpgTextSanitizer
import com.telvivik.player.data.local.entity.ChannelEntity
import com.telvivik.player.data.local.entity.PlaylistEntity
import com.telvivik.player.data.local.entity.ProgramEntity
import com.telvivik.player.data.local.entity.RecordingEntity

/**
 * Tries the plain name, then the backtick-quoted name, and on API 25 and below any column ending
 * in .name or .name` that is at least two characters longer. If none is found it throws and lists
 * the columns the cursor has.
 */
fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int {
    var index = cursor.getColumnIndex(name)

    if (index < 0) {
        index = cursor.getColumnIndex("`$name`")

        if (index < 0) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && !name.isEmpty()) {
                val columnNames = cursor.getColumnNames()
                val name1 = '.'.toString() + name
                val name2 = '.'.toString() + name + '`'.toString()

                // For the name id, a column t.id (length 4, ending in .id) matches, and the first
                // match wins.
                index = columnNames.indexOfFirst {
                    val potential = it

                    (potential.length >= name.length + 2)
                            && (potential.endsWith(name1)
                            || (potential[0] == '`' && potential.endsWith(name2)))
                }
            } else {
                index = -1
            }
        }
    }

    if (index >= 0) {
        return index
    }

    var availableColumns = "unknown"

    try {
        availableColumns = cursor.getColumnNames().joinToString(", ", "", "")
    } catch (e: Exception) {
        // Keep "unknown" when the column names cannot be read.
    }

    throw IllegalArgumentException("column '$name' does not exist. Available columns: $availableColumns")
}

/**
 * The arguments are positional, so their order must follow Channel's constructor.
 */
fun ChannelEntity.toChannel(): Channel =
    Channel(
        streamId, playlistId, number, name, logoUrl, streamUrl,
        categoryId, categoryName, epgChannelId, isFavorite, isHidden,
        sortIndex
    )

fun PlaylistEntity.toPlaylist(): Playlist {
    val type = runCatching { PlaylistSource.valueOf(type) }.getOrDefault(PlaylistSource.M3U_URL)
    return Playlist(
        id, name, type, url, username, password, epgUrl,
        userAgent, isActive, autoUpdate, expiresAtEpochSec,
        lastUpdatedEpochSec
    )
}

fun ProgramEntity.toProgram(): Program {
    // The title becomes empty when cleanTitle returns null.
    val title = EpgTextSanitizer.cleanTitle(title) ?: ""
    val description = EpgTextSanitizer.cleanDescription(description)
    return Program(epgChannelId, startEpochSec, stopEpochSec, title, description)
}

fun RecordingEntity.toRecording(): Recording {
    // An unknown stored status becomes SCHEDULED and an unknown recording type becomes INSTANT.
    val status = runCatching { RecordingStatus.valueOf(status) }.getOrDefault(RecordingStatus.SCHEDULED)
    val recordingType = runCatching { RecordingMode.valueOf(recordingType) }.getOrDefault(RecordingMode.INSTANT)
    return Recording(
        id, channelUid, channelName, title, startEpochSec,
        stopEpochSec, filePath, status, sizeBytes, streamUrl, logoUrl,
        recordingType, epgProgramId, prePaddingSec, postPaddingSec,
        resumePositionMs, errorReason
    )
}

/**
 * Stores type by enum name, which toPlaylist reads back, turning unknown names into M3U_URL.
 */
fun Playlist.toPlaylistEntity(): PlaylistEntity =
    PlaylistEntity(
        id, name, type.name, url, username, password,
        epgUrl, userAgent, isActive, autoUpdate,
        expiresAtEpochSec, lastUpdatedEpochSec
    )

/**
 * Stores status and type by enum name, the form toRecording parses.
 */
fun Recording.toRecordingEntity(): RecordingEntity =
    RecordingEntity(
        id, channelUid, channelName, title, startEpochSec,
        stopEpochSec, filePath, status.name, sizeBytes,
        streamUrl, logoUrl, type.name, epgProgramId,
        prePaddingSec, postPaddingSec, resumePositionMs, errorReason
    )
