/*
 * Backs a TV app's license screen and an announcement dialog, and collects shared Compose and
 * Kotlin helpers: cached vector icons, a D-pad text field, number parsers, bit packing and Bundle
 * building. LicenseScreen reads state flows from ReminderViewModel and shows it as labelled rows
 * and action buttons built with ComposeWidgets. AnnouncementDialog turns an Announcement into a
 * list of rows and handles D-pad keys on a focused full-screen Box. handleAnnouncementButton maps
 * the chosen row to a callback. Each icon getter builds its ImageVector on first read and keeps it
 * in a matching private top-level variable.
 */
package app.license.ui

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.view.inputmethod.ExtractedText
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSavedStateRegistryOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.ResolvedTextDirection
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import app.announcements.Announcement
import announcement.DialogRowKind as ButtonKind
import announcement.DialogRow
import app.announcements.DisplayMode
import com.telvivik.player.data.license.BlockReason as AccessType
import app.settings.ComposeWidgets
import app.tv.theme.AppColors
import app.tv.theme.AppFonts
import app.tv.ui.DialogCard
import app.tv.ui.tvClickable
import app.tv.ui.tvFieldFrame
import app.ui2.ReminderViewModel
import com.telvivik.player.data.license.LicenseDaysFormatter
import androidx.concurrent.futures.CallbackToFutureAdapter as FutureAdapter
import navigation.EntryIdViewModel
import com.google.common.primitives.Ints
import com.google.common.base.Preconditions as ArgumentChecks
import com.google.common.base.Strings as MessageFormatter
import java.io.Serializable
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executor
import kotlin.reflect.KClass

/**
 * Each icon getter below fills one of these caches on first read and returns the stored vector on
 * later reads, so every path is built only once per process.
 */
private var keyboardArrowRightIconCache: ImageVector? = null
private var calendarMonthIconCache: ImageVector? = null
private var errorOutlineIconCache: ImageVector? = null
private var infoIconCache: ImageVector? = null
private var ondemandVideoIconCache: ImageVector? = null
private var scheduleIconCache: ImageVector? = null
private var storageIconCache: ImageVector? = null
private var unusedIconCache: ImageVector? = null

/**
 * Draws the license page as a sequence of rows, so the order of the calls below is the order shown
 * on screen.
 */
@Composable fun LicenseScreen(viewModel: ReminderViewModel = viewModel()) {
    val status by viewModel.status.collectAsState()
    val deviceId by viewModel.deviceId.collectAsState()
    val refreshing by viewModel.refreshing.collectAsState()
    // Current time in epoch seconds, taken again on every recomposition and passed to statusText
    // together with the status.
    val now = System.currentTimeMillis() / 1000
    // Keyed on Unit, so observe() starts once when this composable enters the composition and is
    // not restarted by later recompositions.
    LaunchedEffect(Unit) { viewModel.observe() }

    // The caption is chosen only by isConfigured. A configured build describes the trial and
    // activation rules, and an unconfigured one says there is full access.
    ComposeWidgets.caption(
        if (viewModel.isConfigured)
            "Nimbus is free with official Nimbus IPTV hosts. Other IPTV providers get a 6-day trial, after which the team activates your device by its Device ID."
        else
            "Licensing is not configured on this build — the app has full access. Your Device ID below is what the Nimbus team uses to activate external IPTV playlists once the license server is live."
    )

    val account by viewModel.license.collectAsState()
    if (viewModel.isConfigured) {
        // Only the first matching case adds a row, so freeAccess wins over graceActive. When none
        // of the three flags is set, no account row appears at all.
        when {
            account.freeAccess -> ComposeWidgets.labeledRow(
                "Nimbus account", "Active — free access for all playlists")
            account.graceActive -> ComposeWidgets.labeledRow(
                "Nimbus account",
                "Expired — " + LicenseDaysFormatter.formatDaysRemaining(account.daysLeft),
                "Renew your Nimbus account to keep using external playlists for free.")
            account.telviVikPlaylistRemoved -> ComposeWidgets.labeledRow(
                "Nimbus account", "Removed — external playlists need a license")
        }
    }

    // How the status is described is left to the view model. It gets both the status and the
    // current time in seconds.
    ComposeWidgets.labeledRow("Access status", viewModel.statusText(status, now))
    ComposeWidgets.labeledRow(
        "Device ID / App MAC ID",
        deviceId,
        "Give this to support to activate your device.")
    ComposeWidgets.actionDialog("Copy Device ID", "Copies the ID above to the clipboard.") {
        viewModel.copyDeviceId()
    }

    // Each optional timestamp adds its row only when it is non-null. formatDate treats the value
    // as epoch seconds.
    status.trialStartedAt?.let { ComposeWidgets.labeledRow("Trial started", formatDate(it)) }
    // The trial expiry is shown only while the reason is trial active or trial expired. For any
    // other reason the row is hidden even if a timestamp is present.
    status.trialExpiresAt
        ?.takeIf {
            status.reason == AccessType.EXTERNAL_TRIAL_ACTIVE ||
                status.reason == AccessType.EXTERNAL_TRIAL_EXPIRED
        }
        ?.let { ComposeWidgets.labeledRow("Trial expires", formatDate(it)) }
    status.licenseExpiresAt?.let {
        ComposeWidgets.labeledRow("License expires", formatDate(it)) }
    // A checkedAt of zero or below is treated as "never checked", and the row is left out.
    if (status.checkedAt > 0) {
        ComposeWidgets.labeledRow("Last checked", formatDate(status.checkedAt))
    }
    ComposeWidgets.labeledRow("Device", viewModel.device)
    ComposeWidgets.divider()
    // The label switches to a progress text while refreshing is true. The click still calls
    // refresh() in either case.
    ComposeWidgets.actionDialog(
        if (refreshing) "Refreshing…" else "Refresh License",
        "Check the server again — unlocks the app once your device is activated.") {
        viewModel.refresh()
    }
    // The second refresh button exists only on configured builds and calls refreshTrial() rather
    // than refresh().
    if (viewModel.isConfigured) {
        ComposeWidgets.actionDialog(
            if (refreshing) "Checking…" else "Refresh Nimbus Status",
            "Re-check your Nimbus account right now (after renewing, use this to restore free access).") {
            viewModel.refreshTrial()
        }
    }

    ComposeWidgets.labeledRow(
        "Contact support", "support@nimbus.example", "Include your Device ID above.")
}

/**
 * Built with autoMirror = true, so the arrow is flipped horizontally in right-to-left layouts. The
 * other icons keep autoMirror off.
 */
val keyboardArrowRightIcon: ImageVector
    get() {
        // The early return skips the whole build once the cache is filled. The first read builds
        // the vector and stores it through also.
        keyboardArrowRightIconCache?.let { return it }
        val builder = ImageVector.Builder(
            name = "AutoMirrored.Filled.KeyboardArrowRight",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
            autoMirror = true,
        )
        val fill = SolidColor(Color.Black)
        val path = PathBuilder().apply {
            moveTo(8.59f, 16.59f)
            lineTo(13.17f, 12f)
            lineTo(8.59f, 7.41f)
            lineTo(10f, 6f)
            lineToRelative(6f, 6f)
            lineToRelative(-6f, 6f)
            lineToRelative(-1.41f, -1.41f)
            close()
        }
        // Uses a NonZero fill with a single black SolidColor. The colour actually shown normally
        // comes from the tint applied where the icon is drawn.
        builder.addPath(pathData = path.nodes, pathFillType = PathFillType.NonZero, fill = fill)
        return builder.build().also { keyboardArrowRightIconCache = it }
    }

/**
 * The path coordinates are in the 24 by 24 viewport declared below. They trace an outer frame, an
 * inner cut-out area and six small 2 by 2 squares, each closed on its own.
 */
val calendarMonthIcon: ImageVector
    get() {
        calendarMonthIconCache?.let { return it }
        val builder = ImageVector.Builder(
            name = "Filled.CalendarMonth",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
            autoMirror = false,
        )
        val fill = SolidColor(Color.Black)
        val path = PathBuilder().apply {
            moveTo(19f, 4f)
            horizontalLineToRelative(-1f)
            verticalLineTo(2f)
            horizontalLineToRelative(-2f)
            verticalLineToRelative(2f)
            horizontalLineTo(8f)
            verticalLineTo(2f)
            horizontalLineTo(6f)
            verticalLineToRelative(2f)
            horizontalLineTo(5f)
            curveTo(3.89f, 4f, 3.01f, 4.9f, 3.01f, 6f)
            lineTo(3f, 20f)
            curveToRelative(0f, 1.1f, 0.89f, 2f, 2f, 2f)
            horizontalLineToRelative(14f)
            curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f)
            verticalLineTo(6f)
            curveTo(21f, 4.9f, 20.1f, 4f, 19f, 4f)
            close()
            moveTo(19f, 20f)
            horizontalLineTo(5f)
            verticalLineTo(10f)
            horizontalLineToRelative(14f)
            verticalLineTo(20f)
            close()
            moveTo(9f, 14f)
            horizontalLineTo(7f)
            verticalLineToRelative(-2f)
            horizontalLineToRelative(2f)
            verticalLineTo(14f)
            close()
            moveTo(13f, 14f)
            horizontalLineToRelative(-2f)
            verticalLineToRelative(-2f)
            horizontalLineToRelative(2f)
            verticalLineTo(14f)
            close()
            moveTo(17f, 14f)
            horizontalLineToRelative(-2f)
            verticalLineToRelative(-2f)
            horizontalLineToRelative(2f)
            verticalLineTo(14f)
            close()
            moveTo(9f, 18f)
            horizontalLineTo(7f)
            verticalLineToRelative(-2f)
            horizontalLineToRelative(2f)
            verticalLineTo(18f)
            close()
            moveTo(13f, 18f)
            horizontalLineToRelative(-2f)
            verticalLineToRelative(-2f)
            horizontalLineToRelative(2f)
            verticalLineTo(18f)
            close()
            moveTo(17f, 18f)
            horizontalLineToRelative(-2f)
            verticalLineToRelative(-2f)
            horizontalLineToRelative(2f)
            verticalLineTo(18f)
            close()
        }
        builder.addPath(pathData = path.nodes, pathFillType = PathFillType.NonZero, fill = fill)
        return builder.build().also { calendarMonthIconCache = it }
    }

/**
 * Three closed subpaths, drawn in order: two small rectangles, then an outer ring made of an outer
 * and an inner curve.
 */
val errorOutlineIcon: ImageVector
    get() {
        errorOutlineIconCache?.let { return it }
        val builder = ImageVector.Builder(
            name = "Filled.ErrorOutline",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
            autoMirror = false,
        )
        val fill = SolidColor(Color.Black)
        val path = PathBuilder().apply {
            moveTo(11f, 15f)
            horizontalLineToRelative(2f)
            verticalLineToRelative(2f)
            horizontalLineToRelative(-2f)
            close()
            moveTo(11f, 7f)
            horizontalLineToRelative(2f)
            verticalLineToRelative(6f)
            horizontalLineToRelative(-2f)
            close()
            moveTo(11.99f, 2f)
            curveTo(6.47f, 2f, 2f, 6.48f, 2f, 12f)
            reflectiveCurveToRelative(4.47f, 10f, 9.99f, 10f)
            curveTo(17.52f, 22f, 22f, 17.52f, 22f, 12f)
            reflectiveCurveTo(17.52f, 2f, 11.99f, 2f)
            close()
            moveTo(12f, 20f)
            curveToRelative(-4.42f, 0f, -8f, -3.58f, -8f, -8f)
            reflectiveCurveToRelative(3.58f, -8f, 8f, -8f)
            reflectiveCurveToRelative(8f, 3.58f, 8f, 8f)
            reflectiveCurveToRelative(-3.58f, 8f, -8f, 8f)
            close()
        }
        builder.addPath(pathData = path.nodes, pathFillType = PathFillType.NonZero, fill = fill)
        return builder.build().also { errorOutlineIconCache = it }
    }

/**
 * A filled circle with two rectangles traced inside it, all in one path with NonZero fill.
 */
val infoIcon: ImageVector
    get() {
        infoIconCache?.let { return it }
        val builder = ImageVector.Builder(
            name = "Filled.Info",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
            autoMirror = false,
        )
        val fill = SolidColor(Color.Black)
        val path = PathBuilder().apply {
            moveTo(12f, 2f)
            curveTo(6.48f, 2f, 2f, 6.48f, 2f, 12f)
            reflectiveCurveToRelative(4.48f, 10f, 10f, 10f)
            reflectiveCurveToRelative(10f, -4.48f, 10f, -10f)
            reflectiveCurveTo(17.52f, 2f, 12f, 2f)
            close()
            moveTo(13f, 17f)
            horizontalLineToRelative(-2f)
            verticalLineToRelative(-6f)
            horizontalLineToRelative(2f)
            verticalLineToRelative(6f)
            close()
            moveTo(13f, 9f)
            horizontalLineToRelative(-2f)
            lineTo(11f, 7f)
            horizontalLineToRelative(2f)
            verticalLineToRelative(2f)
            close()
        }
        builder.addPath(pathData = path.nodes, pathFillType = PathFillType.NonZero, fill = fill)
        return builder.build().also { infoIconCache = it }
    }

/**
 * An outer frame, an inner screen outline and a closed triangle, all in one path.
 */
val ondemandVideoIcon: ImageVector
    get() {
        ondemandVideoIconCache?.let { return it }
        val builder = ImageVector.Builder(
            name = "Filled.OndemandVideo",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
            autoMirror = false,
        )
        val fill = SolidColor(Color.Black)
        val path = PathBuilder().apply {
            moveTo(21f, 3f)
            lineTo(3f, 3f)
            curveToRelative(-1.11f, 0f, -2f, 0.89f, -2f, 2f)
            verticalLineToRelative(12f)
            curveToRelative(0f, 1.1f, 0.89f, 2f, 2f, 2f)
            horizontalLineToRelative(5f)
            verticalLineToRelative(2f)
            horizontalLineToRelative(8f)
            verticalLineToRelative(-2f)
            horizontalLineToRelative(5f)
            curveToRelative(1.1f, 0f, 1.99f, -0.9f, 1.99f, -2f)
            lineTo(23f, 5f)
            curveToRelative(0f, -1.11f, -0.9f, -2f, -2f, -2f)
            close()
            moveTo(21f, 17f)
            lineTo(3f, 17f)
            lineTo(3f, 5f)
            horizontalLineToRelative(18f)
            verticalLineToRelative(12f)
            close()
            moveTo(16f, 11f)
            lineToRelative(-7f, 4f)
            lineTo(9f, 7f)
            close()
        }
        builder.addPath(pathData = path.nodes, pathFillType = PathFillType.NonZero, fill = fill)
        return builder.build().also { ondemandVideoIconCache = it }
    }

/**
 * Unlike the other icons, this one adds two separate paths to the same builder, first the ring and
 * then the hands, and both are drawn in that order.
 */
val scheduleIcon: ImageVector
    get() {
        scheduleIconCache?.let { return it }
        val builder = ImageVector.Builder(
            name = "Filled.Schedule",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
            autoMirror = false,
        )
        val fill = SolidColor(Color.Black)
        val dial = PathBuilder().apply {
            moveTo(11.99f, 2f)
            curveTo(6.47f, 2f, 2f, 6.48f, 2f, 12f)
            reflectiveCurveToRelative(4.47f, 10f, 9.99f, 10f)
            curveTo(17.52f, 22f, 22f, 17.52f, 22f, 12f)
            reflectiveCurveTo(17.52f, 2f, 11.99f, 2f)
            close()
            moveTo(12f, 20f)
            curveToRelative(-4.42f, 0f, -8f, -3.58f, -8f, -8f)
            reflectiveCurveToRelative(3.58f, -8f, 8f, -8f)
            reflectiveCurveToRelative(8f, 3.58f, 8f, 8f)
            reflectiveCurveToRelative(-3.58f, 8f, -8f, 8f)
            close()
        }
        builder.addPath(pathData = dial.nodes, pathFillType = PathFillType.NonZero, fill = fill)
        // The hands are a single closed polygon built from relative line segments, starting at
        // (12.5, 7).
        val hands = PathBuilder().apply {
            moveTo(12.5f, 7f)
            horizontalLineTo(11f)
            verticalLineToRelative(6f)
            lineToRelative(5.25f, 3.15f)
            lineToRelative(0.75f, -1.23f)
            lineToRelative(-4.5f, -2.67f)
            close()
        }
        builder.addPath(pathData = hands.nodes, pathFillType = PathFillType.NonZero, fill = SolidColor(Color.Black))
        return builder.build().also { scheduleIconCache = it }
    }

/**
 * Three stacked 20 by 4 bars, each followed by a 2 by 2 square inside it, all in one path.
 */
val storageIcon: ImageVector
    get() {
        storageIconCache?.let { return it }
        val builder = ImageVector.Builder(
            name = "Filled.Storage",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
            autoMirror = false,
        )
        val fill = SolidColor(Color.Black)
        val path = PathBuilder().apply {
            moveTo(2f, 20f)
            horizontalLineToRelative(20f)
            verticalLineToRelative(-4f)
            lineTo(2f, 16f)
            verticalLineToRelative(4f)
            close()
            moveTo(4f, 17f)
            horizontalLineToRelative(2f)
            verticalLineToRelative(2f)
            lineTo(4f, 19f)
            verticalLineToRelative(-2f)
            close()
            moveTo(2f, 4f)
            verticalLineToRelative(4f)
            horizontalLineToRelative(20f)
            lineTo(22f, 4f)
            lineTo(2f, 4f)
            close()
            moveTo(6f, 7f)
            lineTo(4f, 7f)
            lineTo(4f, 5f)
            horizontalLineToRelative(2f)
            verticalLineToRelative(2f)
            close()
            moveTo(2f, 14f)
            horizontalLineToRelative(20f)
            verticalLineToRelative(-4f)
            lineTo(2f, 10f)
            verticalLineToRelative(4f)
            close()
            moveTo(4f, 11f)
            horizontalLineToRelative(2f)
            verticalLineToRelative(2f)
            lineTo(4f, 13f)
            verticalLineToRelative(-2f)
            close()
        }
        builder.addPath(pathData = path.nodes, pathFillType = PathFillType.NonZero, fill = fill)
        return builder.build().also { storageIconCache = it }
    }

/**
 * Shows an Announcement over a dimmed full-screen scrim as a title plus a column of selectable
 * rows. D-pad Up and Down move the highlight, Center or Enter activates the highlighted row, and
 * Back closes the dialog only when it is dismissible.
 */
@Composable fun AnnouncementDialog(
    announcement: Announcement,
    onPrimary: () -> Unit,
    onSecondary: () -> Unit,
    onDismiss: () -> Unit
) {
    // A blocking display mode overrides the announcement's own flags. It forces an acknowledgement
    // row and makes the dialog non-dismissible.
    val blocking = announcement.displayMode == DisplayMode.BLOCKING
    val needsAcknowledge = announcement.requiresAcknowledgement || blocking
    // Back and the message row close only a dismissible notice; a required one waits for its OK.
    val dismissible = announcement.dismissible && !blocking
    // onMessage is what the PRIMARY message row triggers. On a non-dismissible announcement it
    // does nothing, so only ACKNOWLEDGE can close it.
    val onMessage = { if (dismissible) onPrimary() }

    // The rows are rebuilt only when the title changes. Examples: blocking with a message gives
    // [message PRIMARY, "I Understand" ACKNOWLEDGE]; no acknowledgement and a blank message gives
    // just ["OK" DISMISS].
    val buttons = remember(announcement.title) {
        buildList {
            val body = announcement.message
            if (!body.isBlank())
                add(DialogRow(body, ButtonKind.PRIMARY))
            // An acknowledgement row replaces the Close or OK dismiss row, so the list never holds
            // both an ACKNOWLEDGE and a DISMISS row.
            if (needsAcknowledge) add(DialogRow(if (blocking) "I Understand" else "OK", ButtonKind.ACKNOWLEDGE))
            else if (!body.isBlank()) add(DialogRow("Close", ButtonKind.DISMISS))
            else add(DialogRow("OK", ButtonKind.DISMISS))
        }
    }
    // Index of the highlighted row, starting at the first row. It is reset to 0 whenever the title
    // changes.
    var focusedIndex by remember(announcement.title) { mutableIntStateOf(0) }
    val focusRequester = remember { FocusRequester() }

    BackHandler(enabled = true) {
        // A blocking or non-dismissible announcement swallows Back, so it can only be closed
        // through its ACKNOWLEDGE row.
        if (dismissible) onDismiss()
    }

    // visible starts false and is set true by the effect below, which makes the column fade in
    // from alpha 0 to 1 over 200 ms each time a new title appears.
    var visible by remember(announcement.title) { mutableStateOf(false) }
    var hasFocus by remember(announcement.title) { mutableStateOf(false) }
    // Each loss of the focus counts, so a gain and loss within one frame still asks again.
    var focusLosses by remember(announcement.title) { mutableIntStateOf(0) }
    LaunchedEffect(announcement.title) { visible = true }
    val appear by animateFloatAsState(
        if (visible) 1f else 0f, tween(200), label = "annAppear")

    // The full-screen Box holds the focus and the key handling. The background colour uses 0xCC as
    // its alpha, so the content underneath stays faintly visible.
    Box(
        modifier = Modifier.fillMaxSize()
            .background(Color(0xCC000000))
            .focusRequester(focusRequester)
            .onFocusChanged { hasFocus = it.isFocused; if (!it.isFocused) focusLosses++ }
            .focusable(true)
            .onKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                // Only KeyDown events reach this point. Every listed key returns true, so none of
                // them leaks to the screen beneath. Unlisted keys return false and pass through.
                when (event.key) {
                    Key.DirectionUp -> {
                        // Movement is clamped at both ends rather than wrapping: Up on row 0 and
                        // Down on the last row leave the index unchanged.
                        if (focusedIndex > 0) focusedIndex--
                        true
                    }
                    Key.DirectionDown -> {
                        if (focusedIndex < buttons.lastIndex) focusedIndex++
                        true
                    }
                    // The highlighted index goes through the same dispatcher that the chip click
                    // uses, so keyboard and touch act the same way.
                    Key.DirectionCenter, Key.Enter -> {
                        handleAnnouncementButton(focusedIndex, onMessage, onSecondary, onDismiss, buttons)
                        true
                    }
                    // This mirrors the BackHandler above for key events that reach the Box
                    // directly. A non-dismissible dialog still consumes Back but ignores it.
                    Key.Back -> {
                        if (dismissible) onDismiss()
                        true
                    }
                    else -> false
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        DialogCard(null) {
            // The alpha is applied to the column only, so the card and the scrim appear at once
            // while the title and rows fade in.
            Column(modifier = Modifier.alpha(appear)) {
                BasicText(announcement.title, style = TextStyle(color = AppColors.textPrimary, fontSize = 22.sp,
                    fontWeight = FontWeight.Bold, fontFamily = AppFonts.family))
                buttons.forEachIndexed { index, option ->
                    SelectableChip(option.label, index == focusedIndex) {
                        focusedIndex = index
                        handleAnnouncementButton(index, onMessage, onSecondary, onDismiss, buttons)
                    }
                }
            }
        }
    }

    // The Box must hold focus for its onKeyEvent to receive D-pad keys. Focus is requested only if
    // it is not already there, and again on every loss of it, however often the screen beneath takes it.
    LaunchedEffect(announcement.title, focusLosses) {
        if (!hasFocus) focusRequester.requestFocus()
    }
}

/**
 * Maps a row index to the callback for that row's kind. An index outside the list gives null from
 * getOrNull, and then nothing is called.
 */
fun handleAnnouncementButton(
    index: Int,
    onPrimary: () -> Unit,
    onSecondary: () -> Unit,
    onDismiss: () -> Unit,
    buttons: List<DialogRow>,
) = when (buttons.getOrNull(index)?.kind) {
    // Note that AnnouncementDialog passes onMessage here, so PRIMARY reaches the caller's
    // onPrimary only for dismissible announcements.
    ButtonKind.PRIMARY -> onPrimary()
    ButtonKind.ACKNOWLEDGE -> onSecondary()
    ButtonKind.DISMISS -> onDismiss()
    null -> Unit
}

/**
 * A full-width row that shows a label, using the accent colours when selected and the surface and
 * primary text colours otherwise.
 */
@Composable fun SelectableChip(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // The Int argument is a percentage of the shorter side, so the corner radius grows with the
    // row height.
    val shape = RoundedCornerShape(14)
    // The background is applied before the padding, so the colour fills the padded area as well as
    // the text.
    Row(
        modifier = Modifier.fillMaxWidth()
            .background(if (selected) AppColors.accent else AppColors.surface, shape)
            .tvClickable(onClick)
            .padding(horizontal = 22.dp, vertical = 13.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BasicText(
            label,
            style = TextStyle(
                color = if (selected) AppColors.onAccent else AppColors.textPrimary,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.family,
            ),
        )
    }
}

/**
 * Finds the text direction at a character offset. Empty text and offsets that are alone on their
 * line use the paragraph direction. Otherwise the bidi run direction at the offset is used.
 */
fun textDirectionAt(layoutResult: TextLayoutResult, offset: Int): ResolvedTextDirection {
    val input = layoutResult.layoutInput
    if (input.text.text.length != 0) {
        // Because && binds tighter than ||, the test reads: (not the first offset and the previous
        // offset is on the same line) or (not the end and the next offset is on the same line).
        val line = layoutResult.getLineForOffset(offset)
        // an offset that shares its line with a neighbour follows the bidi run
        if (offset != 0 && line == layoutResult.getLineForOffset(offset - 1) ||
            offset != input.text.text.length && line == layoutResult.getLineForOffset(offset + 1)
        ) {
            return layoutResult.getBidiRunDirection(offset)
        }
    }
    return layoutResult.getParagraphDirection(offset)
}

/**
 * Linear scan of the half-open range start until end. It returns the first matching index, or -1
 * when there is none. Indices outside the array throw.
 */
fun indexOf(array: IntArray, target: Int, start: Int, end: Int): Int {
    for (i in start until end) {
        if (array[i] == target) {
            return i
        }
    }
    return -1
}

/**
 * Wraps the block, executor and label in an OperationTask and hands it to
 * CallbackToFutureAdapter.getFuture. getFuture calls the task's attachCompleter at once. The same
 * handle that was passed in is returned.
 */
fun launchOperation(
    handle: OperationHandle,
    label: String,
    executor: Executor,
    block: () -> Unit,
): OperationHandle {
    val state = MutableLiveData<Any?>()
    FutureAdapter.getFuture(OperationTask(executor, handle, label, block, state))
    return handle
}

/**
 * Math.round rounds halves toward positive infinity, so (1.5, -1.5) becomes IntOffset(2, -1).
 */
fun Offset.roundToIntOffset(): IntOffset = IntOffset(Math.round(x), Math.round(y))

/**
 * Saturates instead of wrapping: 3_000_000_000L gives Int.MAX_VALUE, where a plain toInt() would
 * give a negative number.
 */
fun clampToInt(value: Long): Int {
    if (value > Int.MAX_VALUE) {
        return Int.MAX_VALUE
    }
    if (value < Int.MIN_VALUE) {
        return Int.MIN_VALUE
    }
    return value.toInt()
}

/**
 * Scales through graphicsLayer on both axes, and returns the receiver unchanged when the scale is
 * exactly 1.
 */
fun Modifier.scaled(scale: Float): Modifier =
    if (scale != 1f || scale != 1f) graphicsLayer(scaleX = scale, scaleY = scale) else this

/**
 * Copies the collection in iteration order. A null element throws through !!, a non-Number throws
 * ClassCastException, and fractional numbers are truncated by toInt (2.9 becomes 2).
 */
fun toIntArray(collection: Collection<*>): IntArray {
    val values = collection.toTypedArray()
    val length = values.size
    val result = IntArray(length)
    for (i in 0 until length) {
        result[i] = (values[i]!! as Number).toInt()
    }
    return result
}

/**
 * Parses an unsigned decimal and returns null for empty input, a lone sign, a leading '-', any
 * non-digit or overflow. One leading '+' is accepted. Character.digit also accepts non-ASCII
 * Unicode decimal digits.
 */
fun parseUIntOrNull(text: String): UInt? {
    val length = text.length
    if (length == 0) return null
    var result = 0u
    val first = text[0]
    var index: Int
    // Both '+' and '-' sort below '0', so this branch catches every sign. Only '+' followed by at
    // least one more character continues.
    if (first < '0') {
        index = 1
        if (length == 1 || first != '+') return null
    } else {
        index = 0
    }
    // quick bound (max / 36), narrowed to max / 10 once exceeded
    var limit = 119304647u
    while (index < length) {
        val digit = Character.digit(text[index].code, 10)
        if (digit < 0) return null
        // The bound is narrowed at most once. A result that exceeds the narrowed bound returns
        // null. Example "4294967295": after nine digits result is 429496729, which passes the
        // narrowed bound, then becomes 4294967290 + 5.
        if (result > limit) {
            if (limit != 119304647u) return null
            limit = UInt.MAX_VALUE / 10u
            if (result > limit) return null
        }
        val previous = result * 10u
        result = previous + digit.toUInt()
        // The unsigned addition wraps on overflow, which is caught here. Example "4294967296":
        // 4294967290 + 6 wraps to 0, which is below previous, so the result is null.
        if (result < previous) return null
        index++
    }
    return result
}

/**
 * The same algorithm as parseUIntOrNull on ULong: one optional '+', decimal digits only, and null
 * for empty input, any other sign, a stray character or overflow past ULong.MAX_VALUE.
 */
fun parseULongOrNull(text: String): ULong? {
    val length = text.length
    if (length != 0) {
        val first = text[0]
        var index: Int
        if (first < '0') {
            if (length == 1 || first != '+') return null
            index = 1
        } else {
            index = 0
        }
        var result = 0uL
        // quick bound (max / 36), narrowed to max / 10 once exceeded
        var limit = 512409557603043100uL
        while (index < length) {
            val digit = Character.digit(text[index].code, 10)
            if (digit < 0) return null
            // As in the UInt version, exceeding the quick bound once switches to MAX_VALUE / 10. A
            // second excess means the next multiply by 10 would overflow, so it returns null.
            if (result > limit) {
                if (limit != 512409557603043100uL) return null
                limit = ULong.MAX_VALUE / 10uL
                if (result > limit) return null
            }
            val previous = result * 10uL
            result = digit.toUInt().toULong() + previous
            if (result < previous) return null
            index++
        }
        return result
    }
    return null
}

/**
 * Parses a signed decimal Int, with an optional leading '-' and ASCII digits only. It returns null
 * for an empty string, a lone '-', a '+', letters or anything out of Int range.
 */
fun parseIntOrNull(text: String): Int? {
    val parsed: Long? = run {
        if (text.isEmpty()) return@run null
        val negative = text[0] == '-'
        var index = if (negative) 1 else 0
        if (index == text.length) return@run null
        val firstChar = text[index++]
        val firstDigit = if (firstChar < '\u0080') Character.digit(firstChar, 36) else -1
        if (firstDigit < 0 || firstDigit >= 10) return@run null
        // accumulate negatively so Long.MIN_VALUE stays reachable
        var accumulator = -firstDigit.toLong()
        val limit = Long.MIN_VALUE / 10
        while (index < text.length) {
            val c = text[index++]
            val digit = if (c < '\u0080') Character.digit(c, 36) else -1
            // The accumulator is compared with Long.MIN_VALUE / 10 before multiplying, so
            // multiplying by 10 cannot pass Long.MIN_VALUE.
            if (digit < 0 || digit >= 10 || accumulator < limit) return@run null
            accumulator *= 10
            // Subtracting the digit would go below Long.MIN_VALUE exactly when the accumulator is
            // already below digit + Long.MIN_VALUE, so that case returns null first.
            if (accumulator < digit + Long.MIN_VALUE) return@run null
            accumulator -= digit
        }
        when {
            negative -> accumulator
            // A positive value can only be the negation of the accumulator. Long.MIN_VALUE has no
            // positive counterpart, so "9223372036854775808" returns null.
            accumulator == Long.MIN_VALUE -> null
            else -> -accumulator
        }
    }
    // The round trip through toInt drops values outside Int: "2147483648" becomes -2147483648
    // after toInt, which does not equal the Long, so it returns null, while "-2147483648" passes.
    return if (parsed != null && parsed == parsed.toInt().toLong()) parsed.toInt() else null
}

/**
 * Makes the back-stack entry the ViewModelStoreOwner, LifecycleOwner and SavedStateRegistryOwner
 * for content. View models, lifecycle-aware effects and saved state inside it are then tied to
 * that entry.
 */
@Composable fun ProvideAppLocals(
    owner: NavBackStackEntry,
    stateHolder: SaveableStateHolder,
    content: @Composable () -> Unit,
) {
    // SaveableStateScope runs inside the provider, so its viewModel() call is scoped to this
    // entry's store.
    CompositionLocalProvider(
        LocalViewModelStoreOwner provides owner,
        LocalLifecycleOwner provides owner,
        LocalSavedStateRegistryOwner provides owner,
    ) { SaveableStateScope(stateHolder, content) }
}

/**
 * Keys the saveable state of content by an id held in an EntryIdViewModel. Each back-stack entry
 * keeps its own rememberSaveable state in the shared holder.
 */
@Composable fun SaveableStateScope(stateHolder: SaveableStateHolder, content: @Composable () -> Unit) {
    // The view model is resolved through LocalViewModelStoreOwner, so this must run under
    // ProvideAppLocals or another provider of the entry.
    val entryModel = viewModel<EntryIdViewModel>()
    // The holder is assigned again on every recomposition and wrapped in a WeakReference, so the
    // view model does not keep it reachable.
    entryModel.holder = WeakReference(stateHolder)
    stateHolder.SaveableStateProvider(entryModel.id, content)
}

// packs two floats into one long: first in the high 32 bits
fun packFloats(x: Float, y: Float): Long {
    // y's bits are masked to the low 32 bits, because a negative raw-bit Int would otherwise
    // sign-extend and overwrite x in the high half. Likewise packInts(1, -1) gives
    // 0x00000001FFFFFFFF.
    val high = x.toRawBits().toLong()
    return (y.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
}

// packs two ints into one long: first in the high 32 bits
fun packInts(first: Int, second: Int): Long =
    (second.toLong() and 0xffffffffL) or (first.toLong() shl 32)

/**
 * A TV text field with two modes. A focusable display box shows the value or bullets; clicking it
 * switches to a BasicTextField that takes focus and opens the keyboard. Leaving edit mode hides
 * the keyboard and returns focus to the display box.
 */
@Composable fun LabeledTextField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String = "",
    isPassword: Boolean = false,
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Next,
) {
    // True while the display box has focus. Together with editing it decides whether tvFieldFrame
    // draws the focused border colour.
    var displayFocused by remember { mutableStateOf(false) }
    var editing by remember { mutableStateOf(false) }
    // Stays false until edit mode has been entered once, so the effect at the bottom does not hide
    // the keyboard or move focus on the first composition.
    var wasEditing by remember { mutableStateOf(false) }
    val displayFocus = remember { FocusRequester() }
    val editFocus = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current

    Column(modifier = modifier) {
        Text(
            text = label,
            color = AppColors.textSecondary,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.family,
        )
        Spacer(Modifier.height(9.dp))
        Box(
            modifier = Modifier.fillMaxWidth().height(64.dp)
                .tvFieldFrame(
                    displayFocused || editing,
                    RoundedCornerShape(14),
                    AppColors.border,
                    AppColors.focusedBorder,
                )
                .padding(horizontal = 20.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            // Each branch holds its own focus target: editFocus exists only while editing and
            // displayFocus only while not editing.
            if (editing) {
                // Declared inside the editing branch, so it is dropped when editing ends and
                // starts false again each time editing begins.
                var fieldFocused by remember { mutableStateOf(false) }
                // Runs once per entry into edit mode. It focuses the field and shows the software
                // keyboard, which may be null.
                LaunchedEffect(Unit) {
                    editFocus.requestFocus()
                    keyboard?.show()
                }
                // The field's focus handler ends editing only on a focus loss after fieldFocused
                // became true. The unfocused state reported before the requestFocus above
                // therefore does not exit at once.
                BasicTextField(
                    value = value,
                    onValueChange = onValueChange,
                    modifier = Modifier.fillMaxWidth()
                        .focusRequester(editFocus)
                        .onFocusChanged { state ->
                            if (state.isFocused) fieldFocused = true
                            else if (fieldFocused) editing = false
                        }
                        .onKeyEvent { event ->
                            if (event.key == Key.Back && event.type == KeyEventType.KeyUp) {
                                // Back is handled on KeyUp and consumed. It leaves edit mode but
                                // keeps the typed value, because onValueChange has already
                                // received every edit.
                                editing = false
                                true
                            } else {
                                false
                            }
                        },
                    textStyle = TextStyle(
                        color = AppColors.textPrimary,
                        fontSize = 19.sp,
                        fontFamily = AppFonts.family,
                    ),
                    keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
                    keyboardActions = KeyboardActions(
                        onDone = { editing = false },
                        onNext = {
                            editing = false
                            focusManager.moveFocus(FocusDirection.Down)
                        },
                    ),
                    singleLine = true,
                    visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
                    cursorBrush = SolidColor(AppColors.accent),
                    decorationBox = { innerTextField ->
                        if (value.isEmpty()) {
                            Text(
                                text = placeholder,
                                color = AppColors.textHint,
                                fontSize = 19.sp,
                                fontFamily = AppFonts.family,
                            )
                        }
                        innerTextField()
                    },
                )
            } else {
                // Read-only view. Its focus state drives the border, and activating it through
                // tvClickable switches to edit mode.
                Box(
                    modifier = Modifier.fillMaxSize()
                        .focusRequester(displayFocus)
                        .onFocusChanged { displayFocused = it.isFocused }
                        .tvClickable({ editing = true }),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    val shown = when {
                        value.isEmpty() -> placeholder
                        // The mask is capped at 12 bullets: a 5-character password shows 5
                        // bullets, and a 20-character one shows 12.
                        isPassword -> "\u2022".repeat(if (value.length > 12) 12 else value.length)
                        else -> value
                    }
                    Text(
                        text = shown,
                        color = if (value.isEmpty()) AppColors.textHint else AppColors.textPrimary,
                        fontSize = 19.sp,
                        fontFamily = AppFonts.family,
                    )
                }
            }
        }
    }

    // Reacts to every change of editing. Entering edit mode only records wasEditing. Leaving it
    // hides the keyboard and requests focus back on the display box, which is composed again in
    // place of the field.
    LaunchedEffect(editing) {
        if (editing) {
            wasEditing = true
        } else if (wasEditing) {
            keyboard?.hide()
            displayFocus.requestFocus()
        }
    }
}

/**
 * Reports the whole value to the input method as one ExtractedText snapshot.
 */
fun toExtractedText(value: TextFieldValue): ExtractedText {
    val extracted = ExtractedText()
    val content = value.annotatedString.text
    extracted.text = content
    extracted.startOffset = 0
    extracted.partialEndOffset = content.length
    // A partialStartOffset of -1 tells the input method that text holds the full content rather
    // than a partial change.
    extracted.partialStartOffset = -1
    val selection = value.selection
    // min and max normalise a reversed selection, so start is never greater than end. A collapsed
    // cursor gives equal values.
    extracted.selectionStart = selection.min
    extracted.selectionEnd = selection.max
    // FLAG_SINGLE_LINE is set only while the text has no line break.
    extracted.flags = if (!value.annotatedString.text.contains('\n')) ExtractedText.FLAG_SINGLE_LINE else 0
    return extracted
}

/**
 * Returns the shared empty list for no arguments. Otherwise Ints.asList wraps the vararg array as
 * a fixed-size list, so add and remove throw.
 */
fun intListOf(vararg values: Int): List<Int> {
    if (values.isEmpty()) {
        return Collections.emptyList()
    }
    // The spread copies the vararg array into a new one, so the list does not share storage with
    // the caller's array.
    return Ints.asList(*values)
}

/**
 * Builds a Bundle from key-value pairs by choosing a typed put for each value's runtime type.
 * Later pairs with the same key replace earlier ones. An unsupported type throws
 * IllegalArgumentException naming the type and key.
 */
@Suppress("UNCHECKED_CAST")
fun bundleOfPairs(vararg pairs: Pair<String, Any?>): Bundle {
    // The pair count is only a capacity hint for the Bundle's map.
    val bundle = Bundle(pairs.size)
    for ((key, value) in pairs) {
        // Order matters: the boxed primitives and arrays are Serializable, and Bundle is
        // Parcelable, so they must be matched before the Parcelable and Serializable branches.
        when (value) {
            // A null value is still stored under its key, through putString.
            null -> bundle.putString(key, null)
            is Boolean -> bundle.putBoolean(key, value)
            is Byte -> bundle.putByte(key, value)
            is Char -> bundle.putChar(key, value)
            is Double -> bundle.putDouble(key, value)
            is Float -> bundle.putFloat(key, value)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Short -> bundle.putShort(key, value)
            is Bundle -> bundle.putBundle(key, value)
            is CharSequence -> bundle.putCharSequence(key, value)
            is Parcelable -> bundle.putParcelable(key, value)
            is BooleanArray -> bundle.putBooleanArray(key, value)
            is ByteArray -> bundle.putByteArray(key, value)
            is CharArray -> bundle.putCharArray(key, value)
            is DoubleArray -> bundle.putDoubleArray(key, value)
            is FloatArray -> bundle.putFloatArray(key, value)
            is IntArray -> bundle.putIntArray(key, value)
            is LongArray -> bundle.putLongArray(key, value)
            is ShortArray -> bundle.putShortArray(key, value)
            is Array<*> -> {
                // An Array<*> always has a component type on the JVM, so the !! cannot fail here.
                val componentType = value.javaClass.componentType!!
                when {
                    // Parcelable arrays are checked first, then String before CharSequence so that
                    // String[] goes to putStringArray. A mixed Array<Any> matches none of these.
                    Parcelable::class.java.isAssignableFrom(componentType) ->
                        bundle.putParcelableArray(key, value as Array<Parcelable>)
                    String::class.java.isAssignableFrom(componentType) ->
                        bundle.putStringArray(key, value as Array<String>)
                    CharSequence::class.java.isAssignableFrom(componentType) ->
                        bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                    else -> {
                        // Any other element type is accepted only if it is Serializable, and then
                        // the whole array is stored as one Serializable value.
                        if (!Serializable::class.java.isAssignableFrom(componentType)) {
                            val canonicalName = componentType.canonicalName
                            throw IllegalArgumentException(
                                "Illegal value array type $canonicalName for key \"$key\"")
                        }
                        bundle.putSerializable(key, value)
                    }
                }
            }
            is Serializable -> bundle.putSerializable(key, value)
            is IBinder -> bundle.putBinder(key, value)
            is Size -> bundle.putSize(key, value)
            is SizeF -> bundle.putSizeF(key, value)
            else -> {
                // Anything left is rejected. The message uses the canonical name, which is null
                // for anonymous or local classes.
                val canonicalName = value.javaClass.canonicalName
                throw IllegalArgumentException("Illegal value type $canonicalName for key \"$key\"")
            }
        }
    }
    return bundle
}

/**
 * Narrows a Long to Int and fails instead of wrapping: 2^31 becomes -2^31 after toInt, the round
 * trip does not match, and checkArgument throws IllegalArgumentException with the value in its
 * message.
 */
fun toIntChecked(value: Long): Int {
    val result = value.toInt()
    ArgumentChecks.checkArgument(result.toLong() == value, "Out of range: %s", value)
    return result
}

/**
 * Orders nulls before any non-null value. Identical references, including two nulls, compare as 0.
 * Two non-null values use the first one's compareTo, and mismatched types throw
 * ClassCastException.
 */
@Suppress("UNCHECKED_CAST")
fun compareNullable(first: Comparable<*>?, second: Comparable<*>?): Int {
    if (first === second) {
        return 0
    }
    if (first == null) {
        return -1
    }
    if (second == null) {
        return 1
    }
    return (first as Comparable<Any>).compareTo(second)
}

/**
 * Clamps value into [min, 1073741823]: value 5 with min 10 gives 10, and 2_000_000_000 with min 0
 * gives 1073741823. A min above the upper bound throws instead.
 */
fun constrainAtLeast(value: Int, min: Int): Int {
    if (min > 1073741823) {
        val message = MessageFormatter.lenientFormat(
            "min (%s) must be less than or equal to max (%s)", min, 1073741823)
        throw IllegalArgumentException(message)
    }
    return Math.min(Math.max(value, min), 1073741823)
}

// cube root from a bit-level first guess refined by two Newton steps
fun fastCbrt(value: Float): Float {
    // A first estimate is made by dividing the float's bit pattern by three and adding a fixed
    // offset to it.
    val estimate = Float.fromBits(((value.toRawBits().toLong() and 0x1ffffffffL) / 3).toInt() + 709952852)
    // Each line is one Newton step for x³ = value: x minus (x - value / x²) / 3, with 0.33333334f
    // as the float for one third.
    val refined = estimate - (estimate - value / (estimate * estimate)) * 0.33333334f
    return refined - (refined - value / (refined * refined)) * 0.33333334f
}

/**
 * The seconds are multiplied by 1000 for Date. The US locale fixes the month abbreviations, and
 * SimpleDateFormat formats in the device's default time zone. A new formatter is created on every
 * call.
 */
fun formatDate(epochSeconds: Long): String =
    SimpleDateFormat("MMM d, yyyy \u00b7 HH:mm", Locale.US).format(Date(epochSeconds * 1000))

/**
 * Reads the first four bytes as a big-endian Int and ignores any extra bytes. {0x01, 0x02, 0x03,
 * 0x04} gives 0x01020304. Fewer than four bytes throws IllegalArgumentException.
 */
fun intFromBytes(bytes: ByteArray): Int {
    val length = bytes.size
    if (length < 4) {
        val message = MessageFormatter.lenientFormat("array too small: %s < %s", length, 4)
        throw IllegalArgumentException(message)
    }
    // Bytes sign-extend when converted to Int. The 0xff masks remove that for bytes 1 to 3, and
    // shifting byte 0 left by 24 pushes its extension bits out.
    val b0 = bytes[0].toInt()
    val b1 = bytes[1].toInt()
    val b2 = bytes[2].toInt()
    return (bytes[3].toInt() and 0xff) or (((b2 and 0xff) shl 8) or ((b0 shl 24) or ((b1 and 0xff) shl 16)))
}

/**
 * Returns the wrapper class for a primitive KClass (int gives Integer, void gives Void) and any
 * non-primitive class unchanged.
 */
fun boxedJavaClass(type: KClass<*>): Class<*> {
    val javaClass: Class<*> = type.java
    if (!javaClass.isPrimitive) {
        return javaClass
    }
    // Primitive classes are told apart by their Java name. The else branch keeps the class itself
    // for any name not listed.
    return when (javaClass.name) {
        "double" -> java.lang.Double::class.java
        "int" -> java.lang.Integer::class.java
        "byte" -> java.lang.Byte::class.java
        "char" -> java.lang.Character::class.java
        "long" -> java.lang.Long::class.java
        "void" -> java.lang.Void::class.java
        "boolean" -> java.lang.Boolean::class.java
        "float" -> java.lang.Float::class.java
        "short" -> java.lang.Short::class.java
        else -> javaClass
    }
}
