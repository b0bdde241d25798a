/*
 * Draws the full-screen video player for a TV remote, plus the circular badges, option lists and
 * spinner it is built from. showPlaybackScreen collects the view model's flows into Compose state.
 * It keeps the overlay mode, focused tab, picker index, toast text and last-interaction time in
 * remembered holders, and hands those holders to a key handler. The focused root Box feeds key
 * events to that handler, after a preview pass that turns a key-down on a hidden overlay into
 * showing the control row. Auto-hide, toast expiry and aspect-mode syncing run as LaunchedEffects
 * keyed on the values they watch.
 */
@file:JvmName("PlayerUiKt")

package app.player.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import app.model.ScaleMode
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import app.player.ui.PlayerOverlay
import app.error.ErrorAction
import app.error.IptvErrors
import app.player.PlaybackError
import app.error.IptvUserError
import app.ui.ScreenLambda
import app.player.icons.PlayerIcons
import app.tv.ui.focusHighlight as highlightBackground
import app.tv.theme.AppFonts
import app.tv.theme.ColorPalette
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope

/** The actions of the control row in their order; focus opens on index 2 (play/pause). */
val controlActions: List<PlayerControl> = PlayerControl.entries.toList()

/**
 * Draws a 60 dp circular badge for an on/off toggle. When active it uses the highlight fill, a 2.5
 * dp border in the border colour and a border-coloured icon. When inactive it uses a faint
 * translucent white fill, a 1 dp border and a light icon. It has no label and no click or focus
 * handling, so the caller alone decides active.
 */
@Composable
fun showToggleBadge(
    icon: ImageVector,
    active: Boolean,
) {
    Box(
        modifier = Modifier
            .size(60.dp)
            .clip(CircleShape)
            .background(if (active) ColorPalette.getHighlight() else Color(0x14FFFFFF))
            .border(
                if (active) 2.5.dp else 1.dp,
                if (active) ColorPalette.getBorder() else Color(0x1FFFFFFF),
                CircleShape,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(26.dp),
            tint = if (active) ColorPalette.getBorder() else ColorPalette.textLight,
        )
    }
}

/**
 * Draws an 88 dp filled circle holding the expanded or collapsed icon, chosen by expanded. When
 * highlighted it adds a 10 dp shadow tinted with the border colour and a 4 dp light ring.
 * Otherwise the ring is zero width and transparent, so the circle's size is the same in both
 * states.
 */
@Composable
fun showSelectorArrows(
    expanded: Boolean,
    highlighted: Boolean,
) {
    Box(
        modifier = Modifier
            .size(88.dp)
            .clip(CircleShape)
            .then(
                if (highlighted) {
                    Modifier.shadow(
                        10.dp,
                        CircleShape,
                        ambientColor = ColorPalette.getBorder(),
                        spotColor = ColorPalette.getBorder(),
                    )
                } else {
                    Modifier
                },
            )
            .background(ColorPalette.getBorder())
            .border(
                if (highlighted) 4.dp else 0.dp,
                if (highlighted) ColorPalette.textLight else Color.Transparent,
                CircleShape,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = if (expanded) PlayerIcons.expandedIcon else PlayerIcons.collapsedIcon,
            contentDescription = null,
            modifier = Modifier.size(40.dp),
            tint = ColorPalette.getSecondary(),
        )
    }
}

/**
 * Draws the same circle as showToggleBadge with a slightly smaller icon (24 dp against 26 dp) and
 * a label 8 dp beneath it. active also switches the label from muted to light text. The control
 * row draws one of these for each entry of controlActions.
 */
@Composable
fun showLabeledIcon(
    icon: ImageVector,
    label: String,
    active: Boolean,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .size(60.dp)
                .clip(CircleShape)
                .background(if (active) ColorPalette.getHighlight() else Color(0x14FFFFFF))
                .border(
                    if (active) 2.5.dp else 1.dp,
                    if (active) ColorPalette.getBorder() else Color(0x1FFFFFFF),
                    CircleShape,
                ),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = if (active) ColorPalette.getBorder() else ColorPalette.textLight,
            )
        }
        Text(
            text = label,
            color = if (active) ColorPalette.textLight else ColorPalette.textMuted,
            fontSize = 13.sp,
            fontFamily = AppFonts.regular,
        )
    }
}

/**
 * Draws a picker as a translucent black scrim over the whole screen with a 560 dp panel centred on
 * it, listing options in their given order. Only the row at selectedIndex is highlighted. An index
 * outside the list highlights nothing. The list takes no input itself, so the selection moves only
 * when whoever owns selectedIndex changes it.
 */
@Composable
fun showOptionList(
    title: String,
    options: ArrayList<String>,
    selectedIndex: Int,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x99000000)),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier
                .width(560.dp)
                .clip(RoundedCornerShape(26.dp))
                .background(ColorPalette.panel)
                .border(1.dp, ColorPalette.panelBorder, RoundedCornerShape(26.dp))
                .padding(36.dp),
        ) {
            Text(
                text = title,
                color = ColorPalette.textLight,
                fontSize = 24.sp,
                fontFamily = AppFonts.bold,
                fontWeight = FontWeight.Bold,
            )
            Spacer(modifier = Modifier.height(20.dp))
            options.forEachIndexed { index, label ->
                val optionSelected = index == selectedIndex
                // The modifier order matters: the outer 3 dp vertical padding sits outside the
                // highlight shape, and the 18 dp horizontal padding insets the label inside it.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(54.dp)
                        .padding(vertical = 3.dp)
                        .highlightBackground(
                            optionSelected,
                            RoundedCornerShape(12.dp),
                            Color.Transparent,
                            ColorPalette.getHighlight(),
                            null,
                            Color.Transparent,
                        )
                        .padding(horizontal = 18.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = label,
                        color = if (index == selectedIndex) ColorPalette.textLight else ColorPalette.textMuted,
                        fontSize = 18.sp,
                        fontFamily = AppFonts.regular,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
    }
}

/**
 * Hosts the player view and its overlays. Back hides any open overlay first and leaves the screen
 * only when nothing is shown. viewModel defaults to the Hilt-provided one. onErrorAction receives
 * error-dialog choices other than Try Again and Close.
 */
@Composable
fun showPlaybackScreen(
    onBack: () -> Unit,
    viewModel: PlayerViewModel = hiltViewModel(),
    onErrorAction: (ErrorAction) -> Unit = {},
) {
    val header by viewModel.headerState.collectAsState()
    val position by viewModel.seekOffsetFlow.collectAsState()
    val duration by viewModel.durationState.collectAsState()
    val buffered by viewModel.bufferingState.collectAsState()
    val uiState by viewModel.bufferingState.collectAsState()
    val audioTracks by viewModel.audioTrackFlow.collectAsState()
    val subtitleTracks by viewModel.subtitleFlow.collectAsState()

    // The holder itself, not only the delegated value, is passed to the key handler, so both read
    // and write the same mode.
    val overlayState = remember { mutableStateOf(PlayerOverlay.ROW) }
    var overlayMode by overlayState

    // Index into controlActions that the row marks active through showLabeledIcon; it is shared
    // with the key handler.
    val tabIndex = remember { mutableIntStateOf(2) }

    // Highlighted row of whichever picker is open; one value serves both the audio and the
    // subtitle list.
    val optionIndex = remember { mutableIntStateOf(0) }

    val event by viewModel.errorFlow.collectAsState()

    // Bumped whenever a new player event arrives so the video view gets refreshed
    val surfaceVersion = remember { mutableIntStateOf(0) }

    // Keyed on the event itself, so the counter rises once for each distinct non-null event. The
    // AndroidView update block reads the counter, so each rise makes that block run again.
    LaunchedEffect(event) {
        if (event != null) {
            surfaceVersion.intValue += 1
        }
    }

    val toastState = remember { mutableStateOf<String?>(null) }
    var toastMessage by toastState

    // Time of the last user interaction; restarts the auto-hide timer
    val lastInteraction = remember { mutableLongStateOf(System.currentTimeMillis()) }
    // Focused row of the error dialog; the effect further down resets it to 0 whenever the shown
    // error changes.
    val errorButtonIndexState = remember { mutableIntStateOf(0) }

    val controlsVisible = overlayMode != PlayerOverlay.HIDDEN

    // A change of the interaction time, play state or mode cancels the running delay and starts it
    // again. While playing, a key at 0 s hides the overlay at 5 s, but a second key at 3 s moves
    // hiding to 8 s. While paused the overlay stays up.
    LaunchedEffect(lastInteraction.longValue, uiState.isPlaying, overlayMode) {
        if (overlayMode != PlayerOverlay.HIDDEN && uiState.isPlaying == true) {
            delay(5_000L)
            overlayMode = PlayerOverlay.HIDDEN
        }
    }

    // Each new message restarts the effect, so a toast clears 2 s after its latest change. Setting
    // the same text again while it is shown does not restart the effect, so it does not extend the
    // toast.
    LaunchedEffect(toastMessage) {
        if (toastMessage != null) {
            delay(2_000L)
            toastMessage = null
        }
    }

    // A leading null entry stands for "no track selected"
    val options = remember(uiState.subtitleTracks) { listOf(null) + uiState.subtitleTracks }

    // Requested once by the last LaunchedEffect, so the root Box receives remote keys as soon as
    // the screen appears.
    val focusRequester = remember { FocusRequester() }

    // The aspect mode is a PlayerView resize mode (0 Fit, 4 Zoom, 3 Stretch), started from the
    // saved default aspect ratio and kept there whenever the remote changes it.
    val resizeModeState = viewModel.resizeMode.collectAsState()
    val resizeMode by resizeModeState
    // Holds 0 until the sync coroutine copies a collected resize mode into it.
    val aspectMode = remember { mutableIntStateOf(0) }
    LaunchedEffect(resizeMode) { (ValueSyncCoroutine(resizeModeState, aspectMode, null) as suspend CoroutineScope.() -> Unit)(this) }
    // Whichever side changes aspectMode, this passes the new value back to keepAspectMode.
    LaunchedEffect(aspectMode.intValue) { viewModel.keepAspectMode(aspectMode.intValue) }
    // Reassigned on every recomposition, so anything holding this holder reads the current uiState
    // rather than the first one.
    val screenState = remember { mutableStateOf(uiState) }
    screenState.value = uiState
    // The error dialog's rows (ScreenLambda kind 0) are the error's actions, then Close. A chosen
    // action is delivered before the dialog closes: Try Again plays again, the others go to the
    // caller; Close alone leaves the player.
    val chosenAction = remember { mutableStateOf<ErrorAction?>(null) }
    // Only records the choice; nothing is acted on until the dialog closes and onErrorClose runs.
    val onErrorSelect: (Any?) -> Unit = { chosenAction.value = it as ErrorAction }
    val onErrorClose: () -> Unit = {
        when (val action = chosenAction.value.also { chosenAction.value = null }) {
            null -> onBack()
            ErrorAction.TRY_AGAIN -> viewModel.playerController.play()
            else -> onErrorAction(action)
        }
    }
    // Rebuilt on every recomposition with the current holders and callbacks. The root Box calls it
    // with the Android key event and treats its Boolean result as whether the key was consumed.
    val keyHandler = KeyEventHandler2(
        viewModel, onErrorClose, options, screenState, errorButtonIndexState, lastInteraction, overlayState,
        tabIndex, toastState, optionIndex, aspectMode, onErrorSelect,
    )

    BackHandler {
        if (overlayMode != PlayerOverlay.HIDDEN) {
            overlayMode = PlayerOverlay.HIDDEN
        } else {
            onBack()
        }
    }

    val errorButtonIndex = errorButtonIndexState

    // A new error always opens its dialog on the first row, not on the row left focused by the
    // previous error.
    LaunchedEffect(uiState.error) {
        errorButtonIndex.intValue = 0
    }

    // focusable plus focusRequester make this Box the key target. The preview handler runs before
    // onKeyEvent. Each key-down stamps the interaction time, which restarts auto-hide. On a hidden
    // overlay the key-down only reveals the row and returns true, so that first press never
    // reaches keyHandler. Key-up events pass straight through to the handler.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .focusRequester(focusRequester)
            .focusable()
            .onPreviewKeyEvent { keyEvent ->
                if (keyEvent.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
                lastInteraction.longValue = System.currentTimeMillis()
                if (overlayMode == PlayerOverlay.HIDDEN) {
                    overlayMode = PlayerOverlay.ROW
                    true
                } else {
                    false
                }
            }
            .onKeyEvent { keyHandler.invoke(it.nativeKeyEvent) as Boolean },
    ) {
        // The factory runs once to obtain the view model's player view. update runs again whenever
        // surfaceVersion or aspectMode changes, reapplying the tag and the resize mode.
        AndroidView(
            factory = { context -> viewModel.createPlayerView(context) },
            modifier = Modifier.fillMaxSize(),
            update = { view -> view.tag = surfaceVersion.intValue; view.resizeMode = aspectMode.intValue },
        )
        // The spinner is suppressed while an error is shown, so it never sits over the error
        // dialog.
        if (uiState.isBuffering && uiState.error == null) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                showLoadingSpinner()
            }
        }
        // Drawn after the video and the spinner, so it covers them. The overlay Box below is
        // composed later and draws on top of it.
        uiState.error?.let { error ->
            ScreenLambda(shownError(error), errorActions(error), onErrorClose, onErrorSelect, errorButtonIndex, 0).invoke(null)
        }
        Box(Modifier.fillMaxSize()) {
            // controlsVisible is true in every mode but HIDDEN, so the title and time stay behind
            // an open picker. The control row itself appears only in ROW.
            if (controlsVisible) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(36.dp),
                    verticalArrangement = Arrangement.Bottom,
                ) {
                    Text(
                        text = header.orEmpty(),
                        color = ColorPalette.textLight,
                        fontSize = 28.sp,
                        fontFamily = AppFonts.bold,
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    if (overlayMode == PlayerOverlay.ROW) {
                        Row(horizontalArrangement = Arrangement.spacedBy(20.dp)) {
                            controlActions.forEachIndexed { index, control ->
                                showLabeledIcon(control.icon, control.label, index == tabIndex.intValue)
                            }
                        }
                        Spacer(modifier = Modifier.height(20.dp))
                    }
                    // SEEK (Up from the row): the bar of the played part, which Left/Right move.
                    if (overlayMode == PlayerOverlay.SEEK) {
                        // Progress is the played fraction. For example, position 30_000 of
                        // duration 120_000 gives 0.25. A duration of 0 gives 0 rather than
                        // dividing by zero, and a position past the end is held at 1.
                        LinearProgressIndicator(
                            { if (duration > 0) (position.toFloat() / duration).coerceIn(0f, 1f) else 0f },
                            Modifier.fillMaxWidth().height(6.dp), color = ColorPalette.getBorder(), trackColor = Color(0x33FFFFFF),
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                    // Shown in every visible mode, for example "01:05 / 1:02:05".
                    Text(
                        text = formatDuration(position) + " / " + formatDuration(duration),
                        color = ColorPalette.textLight,
                        fontSize = 18.sp,
                        fontFamily = AppFonts.regular,
                    )
                }
            }
            if (overlayMode == PlayerOverlay.AUDIO_PICKER) {
                // Lists each audio track by its label, with optionIndex as the highlighted row.
                showOptionList("Audio track", ArrayList(uiState.audioTracks.map { it.label }), optionIndex.intValue)
            }
            if (overlayMode == PlayerOverlay.SUBS_PICKER) {
                // The null first entry shows as "Off". So row 0 turns subtitles off, and row i is
                // the subtitle track at index i - 1.
                showOptionList("Subtitles", ArrayList(options.map { it?.label ?: "Off" }), optionIndex.intValue)
            }
            // Drawn last in the overlay Box with no alignment, so it sits at the Box's top-start
            // corner above everything else.
            toastMessage?.let { message ->
                Text(
                    text = message,
                    color = ColorPalette.textLight,
                    fontSize = 18.sp,
                    fontFamily = AppFonts.regular,
                )
            }
        }
    }

    // Runs once after the first composition, when the focusRequester is attached to the root Box.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

/**
 * Turns a 270-degree arc once every 900 ms at constant speed. The open quarter of the circle makes
 * the rotation visible.
 */
@Composable
fun showLoadingSpinner() {
    val transition = rememberInfiniteTransition(label = "vodSpin")
    val rotation by transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(900, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "vodAngle",
    )
    Canvas(modifier = Modifier.size(64.dp)) {
        rotate(rotation) {
            drawArc(
                color = ColorPalette.getBorder(),
                startAngle = 0f,
                sweepAngle = 270f,
                useCenter = false,
                style = Stroke(width = 4.dp.toPx()),
            )
        }
    }
}

/** The error as its dialog shows it: its user error, else the one its HTTP code names, else a playback error. */
fun shownError(error: PlaybackError): IptvUserError = error.userError
    ?: error.httpCode?.let { IptvErrors.errorInfoForCode(it) }
    ?: IptvUserError(0, "Playback Error", error.message, error.code, listOf(ErrorAction.TRY_AGAIN, ErrorAction.CLOSE), 2, true)

/** The error dialog's action rows: the error's actions but Close, which the dialog puts last. */
fun errorActions(error: PlaybackError): List<ErrorAction> = shownError(error).actions.filter { it != ErrorAction.CLOSE }

/**
 * Writes index unchanged, with no range check; anything reading the state recomposes on the
 * change.
 */
fun updateSelection(state: MutableIntState, index: Int) {
    state.intValue = index
}

/**
 * Whole seconds come from integer division, so the sub-second part is dropped. For example,
 * 3_725_000 ms gives 1:02:05 and 65_000 ms gives 01:05. The hours field appears only from one hour
 * up, and Locale.US keeps the digits ASCII whatever the device locale.
 */
fun formatDuration(ms: Long): String {
    val totalSeconds = ms / 1000
    val hours = totalSeconds / 3600
    val minutes = (totalSeconds % 3600) / 60
    val seconds = totalSeconds % 60
    return if (hours > 0) {
        String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format(Locale.US, "%02d:%02d", minutes, seconds)
    }
}

/** The player screen as the route bodies name it. */
@Composable
fun PlayerScreen(onBack: () -> Unit, viewModel: PlayerViewModel) = showPlaybackScreen(onBack, viewModel)
