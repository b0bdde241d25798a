/*
 * Top-level helpers compiled into a multifile facade named AppHelpers, mixing a TV announcements
 * screen with general Android, Compose and parsing utilities. AnnouncementsScreen collects view
 * model state, filters the items and moves a D-pad cursor between a filter row and a list, opening
 * AnnouncementDetailDialog on Enter. AnnouncementCard draws one item and relies on TypeChip,
 * PriorityChip and Chip for its labels. parseIsoDuration builds its result from parseLongClamped,
 * longToDuration and normalizedMillisDuration. The two copyToFile overloads, closeQuietly and
 * createTempFontFile handle file work. The vector icon getters share mutable top-level caches that
 * are filled on first read.
 */
@file:JvmName("AppHelpers")
@file:JvmMultifileClass

package app.common

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.Window
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.work.Logger
import app.announcements.AnnouncementFilter
import announcement.AnnouncementItem
import announcement.AnnouncementType
import announcements.AnnouncementDetailDialog
import announcement.AnnouncementsContent
import announcement.eventTitle
import announcement.hasReminder
import announcement.imageUrl
import announcement.networks
import announcement.ppv
import announcement.priority
import announcement.startEpochSec
import announcement.timeZone
import announcement.type
import announcements.importantTypes
import announcements.AnnouncementsUiState
import announcements.AnnouncementsViewModel
import announcements.FocusZone
import coil.compose.AsyncImage
import com.telvivik.player.data.local.entity.ChannelEntity
import com.telvivik.player.data.local.entity.PlaylistEntity
import com.telvivik.player.data.local.entity.ProgramEntity
import com.telvivik.player.data.local.entity.RecordingEntity
import app.common.focus.FocusEffects
import app.common.focus.FocusScaleIndication
import app.model.Channel
import app.model.Playlist
import app.model.Program
import app.model.Recording
import app.model.RecordingStatus
import app.tv.ui.ScreenContainer as TvScreenContainer
import theme.Accent
import theme.AppBackground
import theme.BodyFontFamily
import theme.CardBackground
import theme.CardBorder
import theme.HeadingFontFamily
import theme.SurfaceVariant
import theme.TextMuted
import theme.TextPrimary
import theme.TextSecondary
import androidx.work.impl.WorkDatabasePathHelper
import androidx.core.view.WindowCompat
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.window.Dialog
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.nanoseconds
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

const val DEFAULT_VALUE = 0

/**
 * Cache behind the ArrowBack getter; null until the first read builds the vector, after which
 * later reads return the stored instance.
 */
var arrowBackIcon: ImageVector? = null

var cachedIconB: ImageVector? = null

var cachedIconC: ImageVector? = null

/**
 * Same lazy cache for the FiberManualRecord getter.
 */
var fiberManualRecordIcon: ImageVector? = null

var cachedIconE: ImageVector? = null

var cachedIconF: ImageVector? = null

/**
 * Same lazy cache for the Smartphone getter.
 */
var smartphoneIcon: ImageVector? = null

var cachedIconH: ImageVector? = null

val FiberManualRecord: ImageVector
    get() {
        // Returning the stored vector here means composables that read this on every recomposition
        // do not rebuild the path.
        fiberManualRecordIcon?.let { return it }
        // The path moves to the centre (12,12), steps 8 left to (4,12), then draws two half arcs
        // of radius 8, to (20,12) and back again, which together trace a full circle of diameter
        // 16 inside the 24-unit viewport.
        return ImageVector.Builder(
            name = "Filled.FiberManualRecord",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).addPath(
            pathData = listOf(
                PathNode.MoveTo(12f, 12f),
                PathNode.RelativeMoveTo(-8f, 0f),
                PathNode.RelativeArcTo(8f, 8f, 0f, true, true, 16f, 0f),
                PathNode.RelativeArcTo(8f, 8f, 0f, true, true, -16f, 0f)
            ),
            fill = SolidColor(Color.Black)
        ).build().also { fiberManualRecordIcon = it }
    }

/**
 * The Compose Key wraps the raw Android keyCode, so the result equals a constant such as Key.Enter
 * only when the key codes match.
 */
fun toKey(event: KeyEvent): Key = Key(event.keyCode)

/**
 * Resolves the up-navigation target: getParentActivityName supplies the parent's name, then a
 * second lookup on that parent decides the form of the intent. Returns null when the activity
 * declares no parent.
 */
fun getParentActivityIntent(context: Context, name: ComponentName): Intent? {
    val activityName = getParentActivityName(context, name)

    if (activityName == null) return null

    // The parent is looked up in the same package as the child component.
    val parentActivity = ComponentName(name.packageName, activityName)

    // A parent that declares no parent of its own gets a main-activity intent (ACTION_MAIN with
    // the launcher category); otherwise a plain explicit intent targets it.
    return if (getParentActivityName(context, parentActivity) == null)
        Intent.makeMainActivity(parentActivity)
    else
        Intent().setComponent(parentActivity)
}

/**
 * Reads the parent from the manifest, first from the platform parentActivityName attribute and
 * then from the support-library meta-data key. getActivityInfo throws
 * PackageManager.NameNotFoundException for an unknown component, and that exception propagates to
 * the caller.
 */
fun getParentActivityName(context: Context, info: ComponentName): String? {
    val packageManager = context.packageManager

    // The flag set is chosen by platform level and passed to getActivityInfo unchanged.
    val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        269222528
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        787072
    } else {
        640
    }

    val activityInfo = packageManager.getActivityInfo(info, flags)

    if (activityInfo.parentActivityName != null) {
        return activityInfo.parentActivityName!!
    }

    // metaData is null when the activity declares no meta-data, which is treated as having no
    // parent.
    val metaData = activityInfo.metaData ?: return null

    val parentActivity = metaData.getString("android.support.PARENT_ACTIVITY") ?: return null

    // A relative name is expanded with the calling context's package, not the package of info. For
    // example, ".ui.Main" in package "a.b" becomes "a.b.ui.Main".
    return if (parentActivity[0] == '.') context.packageName + parentActivity else parentActivity
}

/**
 * Finds the last value a progression from start toward end actually reaches with the given step.
 * Step 0 throws. An empty progression, where start is already past end in the step's direction,
 * returns end unchanged. Example: start 1, end 10, step 3 gives differenceModulo(10, 1, 3) = 0, so
 * the result is 10 (1, 4, 7, 10). With start 0 the remainder is 1, so the result is 9.
 */
fun getProgressionLastElement(start: Int, end: Int, step: Int): Int = when {
    step > 0 -> {
        if (start >= end) end else
            end - differenceModulo(end, start, step)
    }
    // A negative step mirrors the positive case. Start 10, end 0, step -3 gives 0 +
    // differenceModulo(10, 0, 3) = 1, the last of 10, 7, 4, 1.
    step < 0 -> {
        if (start <= end) end else
            end + differenceModulo(start, end, -step)
    }
    else -> throw IllegalArgumentException("Step is zero.")
}

/**
 * Computes (a - b) mod c from operands already reduced mod c, so the subtraction cannot overflow.
 * For a positive c the result lies in 0 until c.
 */
private fun differenceModulo(a: Int, b: Int, c: Int): Int {
    return mod(mod(a, c) - mod(b, c), c)
}

/**
 * Floored modulo. Kotlin's % keeps the sign of the dividend, so a negative remainder is shifted up
 * by b. For example, mod(-7, 3): -7 % 3 = -1, plus 3 gives 2.
 */
private fun mod(a: Int, b: Int): Int {
    val mod = a % b
    return if (mod >= 0) mod else mod + b
}

val Smartphone: ImageVector
    get() {
        // Same caching pattern as FiberManualRecord, stored in smartphoneIcon.
        smartphoneIcon?.let { return it }
        return ImageVector.Builder(
            name = "Filled.Smartphone",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            // The first closed subpath is the body outline, spanning x 5..19 and y 1..23 with
            // 2-unit curved corners. The second closed subpath outlines the screen area from (7,5)
            // to (17,19).
            path(fill = SolidColor(Color.Black)) {
                moveTo(17f, 1.01f)
                lineTo(7f, 1f)
                curveToRelative(-1.1f, 0f, -2f, 0.9f, -2f, 2f)
                verticalLineToRelative(18f)
                curveToRelative(0f, 1.1f, 0.9f, 2f, 2f, 2f)
                horizontalLineToRelative(10f)
                curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f)
                verticalLineTo(3f)
                curveToRelative(0f, -1.1f, -0.9f, -1.99f, -2f, -1.99f)
                close()
                moveTo(17f, 19f)
                horizontalLineTo(7f)
                verticalLineTo(5f)
                horizontalLineToRelative(10f)
                verticalLineToRelative(14f)
                close()
            }
        }.build().also { smartphoneIcon = it }
    }

/**
 * Reserves a new empty file in the cache directory by trying up to 100 numbered names.
 * createNewFile returns false when a name already exists, so a taken name is skipped rather than
 * reused. Returns null when there is no cache directory or when all 100 attempts fail.
 */
fun Context.createTempFontFile(): File? {
    val cacheDir: File = cacheDir ?: return null
    // The name carries the process and thread ids, so pid 1234 and tid 5678 give
    // ".font1234-5678-0", then ".font1234-5678-1", and so on. This keeps different threads probing
    // different names.
    val prefix: String =
        ".font" + Process.myPid().toString() + "-" + Process.myTid().toString() + "-"

    for (i in 0 until 100) {
        val file: File = File(cacheDir, prefix + i)
        try {
            // An IOException on one name is swallowed and the next index is tried.
            if (file.createNewFile()) return file
        } catch (e: IOException) {
        }
    }

    return null
}

/**
 * Only down and up actions are mapped; any other action, such as ACTION_MULTIPLE, becomes Unknown.
 */
fun getKeyEventKind(event: KeyEvent): KeyEventType = when (event.action) {
    KeyEvent.ACTION_DOWN -> KeyEventType.KeyDown
    KeyEvent.ACTION_UP -> KeyEventType.KeyUp
    else -> KeyEventType.Unknown
}

/**
 * Moves WorkManager's database files from the default databases directory into noBackupFilesDir.
 * It returns at once when the old main database file is absent, so a call after a completed move
 * does nothing.
 */
fun migrateWorkDatabase(context: Context) {
    val oldDatabase = context.getDatabasePath("androidx.work.workdb")

    if (!oldDatabase.exists()) return

    val newDatabase: File = File(context.noBackupFilesDir, "androidx.work.workdb")

    // Companion files first, the database file itself last.
    val migrations = WorkDatabasePathHelper.migrationPaths(context)

    // Each pair holds the old path and the new path. A pair whose old file is missing is skipped.
    // An existing destination is logged as a warning before renameTo moves the old file onto that
    // name.
    for ((previous, new) in migrations) {
        if (previous.exists()) {
            if (new.exists()) {
                Logger.get().warning("WrkDbPathHelper", "Over-writing contents of $new")
            }

            previous.renameTo(new)
        }
    }
}

/**
 * Memory-maps the whole content behind uri as read-only. A mapped buffer stays valid after its
 * channel is closed, so the buffer outlives the descriptor and stream that use closes. Returns
 * null when the resolver returns no descriptor or when opening or mapping throws IOException,
 * which includes FileNotFoundException; other exceptions propagate.
 */
fun mapUriToBuffer(context: Context, uri: Uri): MappedByteBuffer? = try {
    context.contentResolver.openFileDescriptor(uri, "r", null)?.use { pfd ->
        FileInputStream(pfd.fileDescriptor).use { fis ->
            val src = fis.channel
            // Mapping from position 0 for size() bytes covers the file as it is at this moment, so
            // bytes appended later fall outside the buffer.
            src.map(FileChannel.MapMode.READ_ONLY, 0, src.size())
        }
    }
} catch (e: IOException) {
    null
}

/** Parses a signed decimal number; all-digit values too long for a Long are clamped. */
fun parseLongClamped(value: String): Long {
    // Example: "+12345678901234567" has 17 characters after the sign, all digits, so it returns
    // Long.MAX_VALUE; "-99999999999999999" returns Long.MIN_VALUE. Strings with 16 or fewer
    // characters after the sign, or with any non-digit, go to toLong, which throws
    // NumberFormatException for malformed input.
    val length = value.length
    // Only the first character may be a sign, and it is left out of the length count below.
    val startIndex = if (length > 0 && value[0] in "+-") 1 else 0
    if (length - startIndex > 16) {
        if ((startIndex..value.lastIndex).all { value[it] in '0'..'9' }) {
            return if (value[0] == '-') Long.MIN_VALUE else Long.MAX_VALUE
        }
    }
    return if (value.startsWith("+")) value.drop(1).toLong() else value.toLong()
}

/**
 * From Android 11 up, delegates to WindowCompat.setDecorFitsSystemWindows with the flag passed
 * straight through; the first two branches make the same call. Below Android 11 it edits the
 * legacy systemUiVisibility bits to match: true clears the three layout flags and false sets them.
 */
fun setLightStatusBars(window: Window, lightIcons: Boolean) {
    if (Build.VERSION.SDK_INT >= 35) {
        WindowCompat.setDecorFitsSystemWindows(window, lightIcons)
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        WindowCompat.setDecorFitsSystemWindows(window, lightIcons)
    } else {
        @Suppress("DEPRECATION")
        val decor = window.decorView
        @Suppress("DEPRECATION")
        val flags: Int = decor.systemUiVisibility

        @Suppress("DEPRECATION")
        decor.systemUiVisibility = if (lightIcons) {
            // Clearing uses and with the inverted mask, so every other bit in systemUiVisibility
            // keeps its current value.
            flags and (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .inv()
        } else flags or (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                )
    }
}

// resizeImageUrl stands in ImageUrls.kt (the series and movie cards call it).

fun longToDuration(value: Long, unit: DurationUnit): Duration {
    // Converts a count in the given unit to a Duration, keeping nanosecond precision when
    // possible. For SECONDS, maxInUnit is 4611686018, the nanosecond limit divided by 10^9 and
    // truncated. So 10 seconds becomes 10_000_000_000 ns, while 5_000_000_000 seconds takes the
    // millisecond path as 5_000_000_000_000 ms.
    val timeUnit = unit.toTimeUnit()
    // Largest magnitude in this unit that still fits the nanosecond representation.
    val maxInUnit = timeUnit.convert(4611686018426999999L, TimeUnit.NANOSECONDS)
    // Inside this range the nanosecond conversion cannot exceed the limit, so no precision is
    // lost.
    if (value in -maxInUnit..maxInUnit) {
        return TimeUnit.NANOSECONDS.convert(value, timeUnit).nanoseconds
    }
    // Outside that range precision drops to milliseconds. TimeUnit.convert saturates at the Long
    // bounds, and the result is then clamped to the millisecond limits passed here.
    return durationOfMillis(
        TimeUnit.MILLISECONDS.convert(value, timeUnit).coerceIn(-4611686018427387903L, 4611686018427387903L)
    )
}

/**
 * Labels the mode values 0, 1 and 2; any other value is echoed, for example 7 gives
 * "Invalid(value=7)".
 */
fun describeBlockingMode(modifier: Int): String = when {
    isSameValue(modifier, 0) -> "Blocking"
    isSameValue(modifier, 1) -> "Optional"
    isSameValue(modifier, 2) -> "Async"
    else -> "Invalid(value=$modifier)"
}

@Composable
fun AnnouncementCard(item: AnnouncementItem, isFocused: Boolean) {
    // Draws one row with a 150×84 thumbnail, a text column and a chip row. isFocused only switches
    // styling, between a tinted fill with a 2dp accent border and the card fill with a 1dp border;
    // an unread item also gets a leading accent dot.
    val announcement = item.announcement
    val isPpv = announcement.type == AnnouncementType.PPV_EVENT
    val imageUrl = announcement.imageUrl
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(if (isFocused) Color(0x22F5A524) else CardBackground)
            .border(
                if (isFocused) 2.dp else 1.dp,
                if (isFocused) Accent else CardBorder,
                RoundedCornerShape(16.dp)
            )
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(150.dp, 84.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(Color(0xFF05070C)),
            contentAlignment = Alignment.Center
        ) {
            val type = announcement.type
            // A null or blank URL skips image loading and shows a per-type fallback symbol
            // instead.
            if (imageUrl != null && !imageUrl.isBlank()) {
                AsyncImage(
                    model = imageUrl,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            } else {
                // Fallback icon per announcement type.
                val emoji = when (type.ordinal) {
                    // Types are matched by ordinal, so reordering AnnouncementType changes which
                    // symbol each type shows. An ordinal above 12 throws
                    // NoWhenBranchMatchedException.
                    0, 1 -> "\ud83d\udce2"
                    4 -> "\u26a0\ufe0f"
                    7 -> "\ud83d\udee0\ufe0f"
                    8 -> "\u2b06\ufe0f"
                    2, 3 -> "\ud83c\udf81"
                    9 -> "\ud83d\udc64"
                    10, 12 -> "\ud83d\udd11"
                    11 -> "\u26d4"
                    5, 6 -> "\ud83e\udd4a"
                    else -> throw NoWhenBranchMatchedException()
                }
                BasicText(emoji, style = TextStyle(fontSize = 30.sp))
            }
        }
        Spacer(Modifier.width(16.dp))
        Column(modifier = Modifier.weight(1f)) {
            val ppv = announcement.ppv
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (!item.isRead) {
                    Box(Modifier.size(9.dp).clip(CircleShape).background(Accent))
                    Spacer(Modifier.width(9.dp))
                }
                // The PPV event title is used only when it is present and non-blank; otherwise the
                // announcement's own title shows.
                val eventTitle = if (isPpv && ppv != null) ppv.eventTitle else null
                val title = if (eventTitle != null && !eventTitle.isBlank()) eventTitle else announcement.title
                BasicText(
                    title,
                    style = TextStyle(
                        color = TextPrimary,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = HeadingFontFamily
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            Spacer(Modifier.height(4.dp))
            // For a PPV item with details, the joined detail line replaces the message. When no
            // detail is available, the plain message stays.
            var message = announcement.message
            if (isPpv && ppv != null) {
                val details = buildList {
                    // The start time is formatted in the event's own zone, falling back to UTC
                    // when the zone id is blank. Any exception during formatting drops the time
                    // from the details.
                    val start = ppv.startEpochSec
                    val startText = if (start == null) {
                        null
                    } else {
                        runCatching {
                            val format = SimpleDateFormat("EEE, MMM d \u00b7 h:mm a", Locale.US)
                            val zone = runCatching {
                                // TimeZone.getTimeZone returns GMT for an unrecognised id rather
                                // than throwing.
                                TimeZone.getTimeZone(if (ppv.timeZone.isBlank()) "UTC" else ppv.timeZone)
                            }.getOrDefault(TimeZone.getTimeZone("UTC"))
                            format.timeZone = zone
                            // Epoch seconds are multiplied by 1000 because Date takes
                            // milliseconds.
                            format.format(Date(start * 1000))
                        }.getOrNull()
                    }
                    if (startText != null) add(startText)
                    if (!ppv.venue.isNullOrBlank()) add(ppv.venue)
                    // Only the first three network names are listed. An empty list joins to a
                    // blank string, so the "on …" part is left out.
                    val networks = ppv.networks.take(3).joinToString(", ") { it.name }
                    if (!networks.isBlank()) add("on $networks")
                }
                // For example, a time, a venue and two networks give "time  ·  venue  ·  on A, B",
                // with two spaces on each side of every dot.
                val joined = details.joinToString("  \u00b7  ")
                if (!joined.isBlank()) message = joined
            }
            BasicText(
                message,
                style = TextStyle(
                    color = TextSecondary,
                    fontSize = 15.sp,
                    fontFamily = BodyFontFamily,
                    lineHeight = 21.sp
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            Spacer(Modifier.height(8.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                TypeChip(announcement.type)
                val priority = announcement.priority
                // Priority is matched by enum name, so only CRITICAL and HIGH get a chip.
                if (priority.name == "CRITICAL" || priority.name == "HIGH") {
                    PriorityChip(priority.name)
                }
                if (isPpv && ppv != null && ppv.isLive) {
                    Chip("\ud83d\udd34 LIVE", Color(0xFFFF4D4D))
                }
                if (item.hasReminder) {
                    Chip("\u23f0 Reminder set", Accent)
                }
                // The weighted spacer pushes the date text to the trailing edge of the chip row.
                Spacer(Modifier.weight(1f))
                // The start time, the only date an announcement carries, is shown as a UTC
                // calendar date, and a formatting failure shows empty text.
                val epochSec = announcement.startsAt
                if (epochSec != null) {
                    val dateText = runCatching {
                        val format = SimpleDateFormat("MMM d, yyyy", Locale.US)
                        format.timeZone = TimeZone.getTimeZone("UTC")
                        format.format(Date(epochSec * 1000))
                    }.getOrDefault("")
                    BasicText(
                        dateText,
                        style = TextStyle(color = TextMuted, fontSize = 13.sp, fontFamily = BodyFontFamily)
                    )
                }
            }
        }
    }
}

@Composable
fun AnnouncementsScreen(
    onBack: () -> Unit,
    onItemSelected: (AnnouncementItem) -> Unit,
    onReminderToggle: (AnnouncementItem) -> Unit
) {
    // The screen-scoped view model supplies uiState. The item list shown, the filter cursor and
    // the dialog all derive from it or from the local state below.
    val viewModel: AnnouncementsViewModel = viewModel()
    val uiState = viewModel.uiState.collectAsState()
    val filters = AnnouncementFilter.entries
    val state = uiState.value
    // Items are re-filtered on every recomposition by the ordinal of the current filter: 0 keeps
    // everything, 1 keeps unread items, 2 keeps importantTypes, and 3 to 7 each keep a single
    // type. A higher ordinal throws.
    val items = state.items.filter { item ->
        when (state.filter.ordinal) {
            0 -> true
            1 -> !item.isRead
            2 -> item.announcement.type in AnnouncementsUiState.importantTypes
            3 -> item.announcement.type == AnnouncementType.PPV_EVENT
            4 -> item.announcement.type == AnnouncementType.MAINTENANCE
            5 -> item.announcement.type == AnnouncementType.ACCOUNT
            6 -> item.announcement.type == AnnouncementType.LICENSE
            7 -> item.announcement.type == AnnouncementType.UPDATE
            else -> throw NoWhenBranchMatchedException()
        }
    }
    // The focus zone, filter cursor and focused index survive activity recreation. The selected
    // item and the dialog-tracking flag are held by remember only, so they reset on recreation.
    val focusZone = rememberSaveable { mutableStateOf(FocusZone.LIST) }
    // filterIndex is a local cursor into filters; the view model learns of a change only through
    // setFilter on left or right.
    val filterIndex = rememberSaveable { mutableIntStateOf(0) }
    val focusedIndex = rememberSaveable { mutableIntStateOf(0) }
    val selectedItem = remember { mutableStateOf<AnnouncementItem?>(null) }
    val listState = rememberLazyListState()
    val focusRequester = remember { FocusRequester() }
    val detailWasOpen = remember { mutableStateOf(false) }

    // refresh runs once each time the screen enters composition.
    LaunchedEffect(Unit) {
        viewModel.refresh()
    }
    // Scrolls the focused row into view whenever the index or the zone changes; the scroll is
    // skipped when the list is empty.
    LaunchedEffect(focusedIndex.intValue, focusZone.value) {
        if (items.isNotEmpty()) listState.animateScrollToItem(focusedIndex.intValue)
    }
    // Pulls the cursor back when the filtered list shrinks. For example, index 4 with a filter
    // that leaves 2 items becomes 1, and an empty list gives 0.
    LaunchedEffect(items.size) {
        if (focusedIndex.intValue > items.lastIndex) focusedIndex.intValue = maxOf(0, items.lastIndex)
    }
    BackHandler {
        // Back closes an open detail dialog first; only a back with no dialog open calls onBack.
        if (selectedItem.value != null) selectedItem.value = null else onBack()
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppBackground)
            .focusRequester(focusRequester)
            .focusable()
            .onKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) {
                    // Only KeyDown is handled. Returning false for other event types lets them
                    // reach other handlers.
                    false
                } else {
                    when (event.key) {
                        Key.DirectionUp -> {
                            // Up at the top of the list, or while already in the filter row, moves
                            // or keeps focus in the filter row.
                            if (focusZone.value == FocusZone.LIST && focusedIndex.intValue > 0) {
                                focusedIndex.intValue -= 1
                            } else {
                                focusZone.value = FocusZone.FILTERS
                            }
                            true
                        }
                        Key.DirectionDown -> {
                            // Down from the filters returns to the list at its kept index. Inside
                            // the list, the cursor stops at the last item.
                            if (focusZone.value == FocusZone.FILTERS) {
                                focusZone.value = FocusZone.LIST
                            } else if (focusedIndex.intValue < items.lastIndex) {
                                focusedIndex.intValue += 1
                            }
                            true
                        }
                        Key.DirectionLeft, Key.DirectionRight -> {
                            if (focusZone.value == FocusZone.FILTERS) {
                                val step = if (event.key == Key.DirectionLeft) -1 else 1
                                // Left and right move the filter cursor with clamping and no
                                // wraparound. setFilter is called even when the clamp leaves the
                                // index unchanged. In the list zone these keys are not consumed.
                                filterIndex.intValue = (filterIndex.intValue + step).coerceIn(0, filters.lastIndex)
                                viewModel.setFilter(filters[filterIndex.intValue])
                                true
                            } else {
                                false
                            }
                        }
                        Key.DirectionCenter, Key.Enter -> {
                            // Enter opens the detail dialog and reports the item only in the list
                            // zone with a valid item; otherwise the key is left unconsumed.
                            val item = items.getOrNull(focusedIndex.intValue)
                            if (focusZone.value == FocusZone.LIST && item != null) {
                                selectedItem.value = item
                                onItemSelected(item)
                                true
                            } else {
                                false
                            }
                        }
                        else -> false
                    }
                }
            }
    ) {
        TvScreenContainer(null) {
            AnnouncementsContent(
                items,
                listState,
                focusZone,
                focusedIndex,
                uiState,
                filters,
                filterIndex
            )
        }
    }
    val selected = selectedItem.value
    if (selected != null) {
        // The first callback toggles the reminder and then closes the dialog; the second callback
        // only closes it.
        AnnouncementDetailDialog(
            selected,
            { onReminderToggle(it); selectedItem.value = null },
            { selectedItem.value = null }
        )
    }
    // Restore keyboard focus to the screen after the detail dialog closes.
    LaunchedEffect(Unit) {
        // detailWasOpen remembers the previous value, so focus is requested only on a change from
        // non-null to null, not on the initial null.
        snapshotFlow { selectedItem.value }.collect { current ->
            if (current == null && detailWasOpen.value) focusRequester.requestFocus()
            detailWasOpen.value = current != null
        }
    }
    LaunchedEffect(Unit) {
        // Initial focus request, so the Box receives key events as soon as the screen appears.
        focusRequester.requestFocus()
    }
}

fun createDensity(context: Context): Density = Density(context)

@Composable
fun DialogHost(onDismissRequest: () -> Unit, properties: DialogProperties, content: @Composable () -> Unit) {
    Dialog(onDismissRequest, properties, content)
}

@Composable
fun EmptyAnnouncements(filter: AnnouncementFilter) {
    // Ordinals 1 and 3 match the unread and PPV cases of the filter in AnnouncementsScreen and get
    // specific text. Every other filter gets the generic message.
    val (title, message) = when (filter.ordinal) {
        1 -> "No unread announcements" to "You have read all announcements."
        3 -> "No PPV events" to "Upcoming PPV events will appear here when available."
        else -> "No announcements" to "You're all caught up. New updates and events will appear here."
    }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            BasicText("\ud83d\udced", style = TextStyle(fontSize = 44.sp))
            Spacer(Modifier.height(14.dp))
            BasicText(
                title,
                style = TextStyle(
                    color = TextPrimary,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = HeadingFontFamily
                )
            )
            Spacer(Modifier.height(8.dp))
            BasicText(
                message,
                style = TextStyle(color = TextMuted, fontSize = 16.sp, fontFamily = BodyFontFamily)
            )
        }
    }
}

/** Small rounded label; without a background it uses a faint tint of [color]. */
@Composable
fun Chip(text: String, color: Color, background: Color = Color.Unspecified) {
    // With an explicit background, the text uses TextSecondary and color is not used at all.
    // Without one, both the tint and the text come from color.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(6.dp))
            .background(if (background == Color.Unspecified) color.copy(alpha = 0.16f) else background)
            .padding(horizontal = 8.dp, vertical = 3.dp)
    ) {
        BasicText(
            text,
            style = TextStyle(
                color = if (background == Color.Unspecified) color else TextSecondary,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = BodyFontFamily
            )
        )
    }
}

@Composable
fun PriorityChip(priority: String) {
    // CRITICAL is shown in red; any other label uses the accent color.
    Chip(priority, if (priority == "CRITICAL") Color(0xFFFF4D4D) else Accent)
}

@Composable
fun FocusScaleProvider(scale: Float = 0.05f, content: @Composable () -> Unit) {
    // Settings are read as state, so toggling focus effects recomposes. When they are disabled,
    // content runs with whatever indication is already provided.
    val settings = FocusEffects.settings.collectAsState()
    if (!settings.value.enabled) {
        content()
        return
    }
    // The indication is rebuilt only when scale changes.
    val indication = remember(scale) { FocusScaleIndication(scale) }
    CompositionLocalProvider(LocalIndication provides indication, content = content)
}

/**
 * Puts first in the high 32 bits and second in the low 32 bits. For example, 1f and 2f give
 * 0x3F80000040000000. The mask is needed because a negative float's raw bits sign-extend, so -1f
 * as second would otherwise fill the upper half with ones.
 */
fun packFloats(first: Float, second: Float): Long {
    val high = first.toRawBits().toLong()
    return (second.toRawBits().toLong() and 0xFFFFFFFFL) or (high shl 32)
}

@Composable
fun AnnouncementListSkeleton() {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Five placeholder rows copy the card geometry (150×84 thumbnail, 16dp gap, three bars for
        // title, message and chips), so swapping in real cards does not shift the layout.
        for (index in 0 until 5) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(CardBackground)
                    .border(1.dp, CardBorder, RoundedCornerShape(16.dp))
                    .padding(14.dp)
            ) {
                Box(
                    Modifier
                        .size(150.dp, 84.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(SurfaceVariant)
                )
                Spacer(Modifier.width(16.dp))
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    Box(
                        Modifier
                            .fillMaxWidth(0.5f)
                            .height(18.dp)
                            .clip(RoundedCornerShape(6.dp))
                            .background(SurfaceVariant)
                    )
                    Box(
                        Modifier
                            .fillMaxWidth(0.85f)
                            .height(14.dp)
                            .clip(RoundedCornerShape(6.dp))
                            .background(SurfaceVariant)
                    )
                    Box(
                        Modifier
                            .fillMaxWidth(0.3f)
                            .height(12.dp)
                            .clip(RoundedCornerShape(6.dp))
                            .background(SurfaceVariant)
                    )
                }
            }
        }
    }
}

/**
 * Only negative values are rejected; there is no order check, so start greater than end is passed
 * on to TextRange.
 */
fun createTextRange(start: Int, end: Int): TextRange {
    if (start < 0) {
        throw IllegalArgumentException("start cannot be negative. [start: $start, end: $end]")
    }
    if (end < 0) {
        throw IllegalArgumentException("end cannot be negative. [start: $start, end: $end]")
    }
    return TextRange(start, end)
}

@Composable
fun TypeChip(type: AnnouncementType) {
    // The enum name with underscores turned into spaces is used as the label, for example
    // PPV_EVENT becomes "PPV EVENT".
    Chip(type.name.replace('_', ' '), Color(0xFF8A90A0), SurfaceVariant)
}

@Composable
fun DialogContentLayout(modifier: Modifier, content: @Composable () -> Unit) {
    Layout(content = content, modifier = modifier, measurePolicy = DialogMeasurePolicy)
}

// Each child measured within the dialog's constraints and placed at the top left; the layout takes
// the largest child's size.
private val DialogMeasurePolicy = MeasurePolicy { measurables, constraints ->
    val placeables = measurables.map { it.measure(constraints) }
    // With no children, the layout takes the minimum size the constraints allow.
    val width = placeables.maxOfOrNull { it.width } ?: constraints.minWidth
    val height = placeables.maxOfOrNull { it.height } ?: constraints.minHeight
    layout(width, height) { placeables.forEach { it.placeRelative(0, 0) } }
}

/**
 * Parses a subset of ISO-8601 durations: an optional sign, then P, then days before T, and hours,
 * minutes and seconds after it. Years, months and weeks are rejected. Example: "PT1H30M" adds 1
 * hour, then 30 minutes, giving 90 minutes.
 */
fun parseIsoDuration(value: String): Duration {
    val length = value.length
    if (length == 0) throw IllegalArgumentException("The string is empty")
    // A leading + or - is skipped, and only - negates the final result.
    val startIndex = if (value[0] == '+' || value[0] == '-') 1 else 0
    val isNegative = startIndex > 0 && value.startsWith('-')
    if (length <= startIndex) throw IllegalArgumentException("No components")
    // P is required right after the optional sign; "P" on its own is rejected by the next check.
    if (value[startIndex] != 'P') throw IllegalArgumentException()
    var index = startIndex + 1
    if (index == length) throw IllegalArgumentException()
    var previousUnit: DurationUnit? = null
    var result = Duration.ZERO
    var isTimeComponent = false
    while (index < length) {
        if (value[index] == 'T') {
            // A second T, or a T at the end of the string, is rejected.
            if (isTimeComponent || ++index == length) throw IllegalArgumentException()
            isTimeComponent = true
            continue
        }
        var end = index
        while (end < value.length) {
            val c = value[end]
            // Number characters include sign and dot, so "PT-5M" parses as minus five minutes.
            if (c !in '0'..'9' && c !in "+-.") break
            end++
        }
        val component = value.substring(index, end)
        if (component.isEmpty()) throw IllegalArgumentException()
        val unitIndex = index + component.length
        // Digits that run to the end of the string leave no unit character and are rejected.
        if (unitIndex < 0 || unitIndex >= value.length) {
            throw IllegalArgumentException("Missing unit for value $component")
        }
        val unitChar = value[unitIndex]
        index = unitIndex + 1
        val unit = if (!isTimeComponent) {
            if (unitChar != 'D') {
                throw IllegalArgumentException("Invalid or unsupported duration ISO non-time unit: $unitChar")
            }
            DurationUnit.DAYS
        } else {
            when (unitChar) {
                'H' -> DurationUnit.HOURS
                'M' -> DurationUnit.MINUTES
                'S' -> DurationUnit.SECONDS
                else -> throw IllegalArgumentException("Invalid duration ISO time unit: $unitChar")
            }
        }
        // Units must strictly decrease in DurationUnit order, so "PT30M1H" and the repeat in
        // "PT1H1H" both throw.
        if (previousUnit != null && previousUnit <= unit) {
            throw IllegalArgumentException("Unexpected order of duration components")
        }
        val dotIndex = component.indexOf('.')
        // A fraction is accepted only on seconds and only with a digit before the dot. "PT.5S" and
        // "PT1.5M" reach parseLongClamped, where toLong throws NumberFormatException.
        if (unit == DurationUnit.SECONDS && dotIndex > 0) {
            val whole = result + longToDuration(parseLongClamped(component.substring(0, dotIndex)), unit)
            // Example "PT1.5S": whole is 1 s, the fraction ".5" gives 0.5, nanos is 500_000_000,
            // and the total is 1.5 s.
            val fraction = component.substring(dotIndex).toDouble()
            val unitTimeUnit = unit.toTimeUnit()
            val nanosPerUnit = TimeUnit.NANOSECONDS.convert(1L, unitTimeUnit)
            val nanos = if (nanosPerUnit > 0L) {
                nanosPerUnit * fraction
            } else {
                fraction / unitTimeUnit.convert(1L, TimeUnit.NANOSECONDS)
            }
            if (nanos.isNaN()) throw IllegalArgumentException("Duration value cannot be NaN.")
            val roundedNanos = nanos.roundToLong()
            // Rounded nanoseconds inside the nanosecond range are used directly; larger values
            // fall back to rounded milliseconds.
            val fractionDuration = if (roundedNanos in -4611686018426999999L until 4611686018427000000L) {
                roundedNanos.nanoseconds
            } else {
                val millisPerUnit = TimeUnit.MILLISECONDS.convert(1L, unitTimeUnit)
                normalizedMillisDuration(
                    (if (millisPerUnit > 0L) fraction * millisPerUnit
                    else fraction / unitTimeUnit.convert(1L, TimeUnit.MILLISECONDS)).roundToLong()
                )
            }
            // whole already includes the earlier result, so it is assigned here rather than added.
            result = whole + fractionDuration
            previousUnit = unit
            continue
        }
        result += longToDuration(parseLongClamped(component), unit)
        previousUnit = unit
    }
    // The sign applies to the whole sum, so "-PT1H1M" gives minus 61 minutes.
    return if (isNegative) -result else result
}

/**
 * Kotlin's toByteArray encodes as UTF-8 when no charset is given.
 */
fun toUtf8Bytes(s: String): ByteArray = s.toByteArray()

/**
 * Adds in Long and compares the narrowed value. For example, Int.MAX_VALUE + 1 gives 2147483648,
 * which narrows to -2147483648, so the mismatch throws.
 */
fun checkedAdd(a: Int, b: Int): Int {
    val sum = a.toLong() + b
    val result = sum.toInt()
    if (sum != result.toLong()) {
        throw ArithmeticException("overflow: checkedAdd($a, $b)")
    }
    return result
}

/**
 * A null argument is ignored and an IOException from close is swallowed; any other exception
 * propagates.
 */
fun closeQuietly(closeable: Closeable?) {
    if (closeable != null) {
        try {
            closeable.close()
        } catch (e: IOException) {
        }
    }
}

/**
 * Clamps both ends into 0..maxValue and returns the same instance when nothing changed. For
 * example, maxValue 5 and range (2, 9) give (2, 5).
 */
fun coerceTextRange(maxValue: Int, range: TextRange): TextRange {
    val start = range.start.coerceIn(0, maxValue)
    val end = range.end.coerceIn(0, maxValue)
    if (start == range.start && end == range.end) {
        return range
    }
    return createTextRange(start, end)
}

/**
 * Opens the raw resource, copies it through the stream overload and closes the stream in finally
 * even if copying throws. Resources.NotFoundException from openRawResource propagates.
 */
fun copyToFile(file: File, resources: Resources, id: Int): Boolean {
    var input: InputStream? = null
    try {
        input = resources.openRawResource(id)
        return copyToFile(file, input)
    } finally {
        closeQuietly(input)
    }
}

/**
 * Truncates any existing file and copies in 1 KB chunks. The input stream is not closed here, so
 * the caller keeps ownership of it. An IOException is logged and gives false, possibly leaving a
 * partial file.
 */
fun copyToFile(file: File, inputStream: InputStream): Boolean {
    // allowThreadDiskWrites returns the previous policy, and finally restores it after the output
    // is closed, so the relaxed policy covers only this copy.
    val policy = StrictMode.allowThreadDiskWrites()
    var output: FileOutputStream? = null
    try {
        output = FileOutputStream(file, false)
        val buffer = ByteArray(1024)
        while (true) {
            val read = inputStream.read(buffer)
            if (read == -1) break
            output.write(buffer, 0, read)
        }
        return true
    } catch (e: IOException) {
        Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.message)
        return false
    } finally {
        closeQuietly(output)
        StrictMode.setThreadPolicy(policy)
    }
}

fun durationOfMillis(millis: Long): Duration = millis.milliseconds

/**
 * Inside this millisecond range, millis × 10^6 stays within the nanosecond limit. For example,
 * 1500 ms becomes 1_500_000_000 ns. Outside it, the value is clamped and kept as milliseconds.
 */
fun normalizedMillisDuration(millis: Long): Duration =
    if (millis in -4611686018426L until 4611686018427L) {
        (millis * 1000000).nanoseconds
    } else {
        durationOfMillis(millis.coerceIn(-4611686018427387903L, 4611686018427387903L))
    }

fun isSameValue(static: Int, dynamic: Int): Boolean = static == dynamic

fun hasSameValue(first: Int, second: Int): Boolean = first == second

val ArrowBack: ImageVector
    get() {
        // Same caching pattern as the other icons. autoMirror flips the arrow horizontally in
        // right-to-left layouts.
        arrowBackIcon?.let { return it }
        return ImageVector.Builder(
            name = "AutoMirrored.Filled.ArrowBack",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
            autoMirror = true
        ).apply {
            path(fill = SolidColor(Color.Black)) {
                moveTo(20f, 11f)
                horizontalLineTo(7.83f)
                lineToRelative(5.59f, -5.59f)
                lineTo(12f, 4f)
                lineToRelative(-8f, 8f)
                lineToRelative(8f, 8f)
                lineToRelative(1.41f, -1.41f)
                lineTo(7.83f, 13f)
                horizontalLineTo(20f)
                verticalLineToRelative(-2f)
                close()
            }
        }.build().also { arrowBackIcon = it }
    }

/**
 * Returns the midpoint, for example Size(100, 50) gives Offset(50, 25). Size.Unspecified throws
 * IllegalStateException instead of producing NaN coordinates.
 */
fun centerOf(size: Size): Offset {
    if (size == Size.Unspecified) {
        throw IllegalStateException("Size is unspecified")
    }
    return Offset(size.width / 2.0f, size.height / 2.0f)
}
