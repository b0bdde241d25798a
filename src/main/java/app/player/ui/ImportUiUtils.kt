/*
 * Builds the Compose screens shown while a playlist import runs, plus two helpers: a Hilt
 * view-model factory lookup and a QR matrix encoder. ImportViewModelHost collects the import
 * progress from a LoadContext view model. It calls onDismiss once the step reaches DONE, shows
 * ImportErrorView on ERROR, and otherwise shows ImportProgressView. ImportProgressView maps the
 * current step to a fixed percentage for an animated ring and to a step index that drives four
 * ImportStepRow indicators. encodeQrMatrix turns a string into a boolean grid with a four-module
 * quiet zone and returns null on any failure.
 */
package app.player.ui

import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.tv.buttons.PrimaryButton
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.encoder.Encoder
import app.tv.buttons.SecondaryButton
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import app.layout.ScreenFrame
import app.login2.LoadContext
import app.model.ImportProgress
import app.model.ImportState
import theme.Fonts
import theme.Palette
import java.text.NumberFormat
import java.util.Locale

/**
 * Equality of hash and text depends on kind: with kind 1, every instance of the same concrete
 * subclass shares one hashCode, derived from its simple class name, while any other kind keeps the
 * identity-based Object behaviour.
 */
abstract class ImportUiUtils(@JvmField val kind: Int) {

    override fun hashCode(): Int =
        when (kind) {
            1 -> toString().hashCode()
            else -> super.hashCode()
        }

    override fun toString(): String =
        when (kind) {
            // The !! assumes a named subclass, since simpleName is null for anonymous classes.
            1 -> this::class.simpleName!!
            else -> super.toString()
        }

    companion object {
        @JvmStatic
        @Composable
        fun ImportErrorView(
            message: String?,
            onRetry: () -> Unit,
            onBack: () -> Unit,
        ) {
            // The icon, texts and buttons are emitted directly with no wrapping Column, so their
            // vertical stacking and centring come from the caller's layout (ScreenFrame in
            // ImportViewModelHost).
            Icon(
                Icons.Outlined.ErrorOutline,
                null,
                Modifier.size(64.dp),
                tint = Palette.error,
            )
            Spacer(Modifier.height(20.dp))
            Text(
                "Import failed",
                color = Palette.textPrimary,
                fontSize = 32.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = Fonts.display,
            )
            Spacer(Modifier.height(12.dp))
            // A null message falls back to the generic hint; ImportViewModelHost always passes
            // null, so that screen always shows this fallback.
            Text(
                message ?: "Something went wrong. Check your details and try again.",
                modifier = Modifier.width(620.dp),
                color = Palette.textSecondary,
                fontSize = 18.sp,
                fontFamily = Fonts.body,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(34.dp))
            // Buttons are stacked 14dp apart in a 360dp column, and the secondary button is sized
            // explicitly to the full column width and 60dp tall.
            Column(Modifier.width(360.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
                PrimaryButton("Try again", onRetry)
                SecondaryButton("Back", onBack, Modifier.fillMaxWidth().height(60.dp))
            }
        }

        @JvmStatic
        @Composable
        fun ImportViewModelHost(
            onDismiss: () -> Unit,
            onConfirm: () -> Unit,
            viewModel: LoadContext = hiltViewModel(),
        ) {
            // Collection pauses while the lifecycle is below STARTED, so no progress updates are
            // processed while the screen is in the background.
            val importState by viewModel.context.collectAsStateWithLifecycle()
            // Keyed on step only, so changes to the channel count alone do not restart the effect,
            // and onDismiss runs once each time the step changes to DONE.
            LaunchedEffect(importState.step) {
                if (importState.step == ImportState.DONE) onDismiss()
            }
            ScreenFrame {
                if (importState.step == ImportState.ERROR) {
                    // Retry goes back to the view model, which is expected to push a new step into
                    // context; Back hands control to the caller through onConfirm.
                    ImportErrorView(null, onRetry = { viewModel.retry() }, onBack = onConfirm)
                } else {
                    ImportProgressView(importState)
                }
            }
        }

        @JvmStatic
        @Composable
        fun ImportProgressView(state: ImportProgress) {
            // The percentage is fixed per step and is not measured from real progress. For
            // example, PARSING gives 75, a ring target of 0.75, and a sweep of 270 degrees.
            val percent =
                when (state.step) {
                    ImportState.IDLE, ImportState.ERROR -> 0
                    ImportState.CONNECTING -> 20
                    ImportState.DOWNLOADING -> 45
                    ImportState.PARSING -> 75
                    ImportState.EPG -> 92
                    ImportState.DONE -> 100
                }
            // When the step changes, the new target makes the ring ease from its current sweep
            // instead of jumping.
            val animatedPct by animateFloatAsState(
                targetValue = percent / 100f,
                label = "ring",
            )
            val step = state.step
            // IDLE and ERROR map to -1, so no row counts as done or active. DONE maps to 4, which
            // is above every row index (0–3), so all four rows show a check. EPG maps to 3, which
            // leaves "Ready" as the active row.
            val stepIndex =
                when (step) {
                    ImportState.CONNECTING -> 0
                    ImportState.DOWNLOADING -> 1
                    ImportState.PARSING -> 2
                    ImportState.EPG -> 3
                    ImportState.DONE -> 4
                    else -> -1
                }
            Box(Modifier.size(220.dp), contentAlignment = Alignment.Center) {
                Canvas(Modifier.fillMaxSize()) {
                    // A start angle of -90 degrees puts the arc's origin at twelve o'clock, and a
                    // positive sweep draws it clockwise.
                    drawArc(
                        color = Palette.accent,
                        startAngle = -90f,
                        sweepAngle = 360f * animatedPct,
                        useCenter = false,
                        style = Stroke(width = 10.dp.toPx()),
                    )
                }
                // The label shows the target percentage, not animatedPct, so the number changes at
                // once while the ring is still catching up.
                Text(
                    "$percent%",
                    color = Palette.textPrimary,
                    fontSize = 48.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = Fonts.display,
                )
            }
            Spacer(Modifier.height(40.dp))
            Text(
                "Importing your playlist",
                color = Palette.textPrimary,
                fontSize = 32.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = Fonts.display,
            )
            Spacer(Modifier.height(12.dp))
            val statusText =
                when (step) {
                    // IDLE shares the connecting text, so a not-yet-started import already reads
                    // as connecting.
                    ImportState.IDLE, ImportState.CONNECTING -> "Connecting to server\u2026"
                    ImportState.DOWNLOADING -> "Downloading channels\u2026"
                    ImportState.PARSING -> "Saving channels\u2026"
                    ImportState.EPG -> "Loading EPG\u2026"
                    ImportState.DONE -> "Done"
                    ImportState.ERROR -> "Import failed"
                }
            Text(
                statusText,
                color = Palette.accent,
                fontSize = 19.sp,
                fontFamily = Fonts.body,
            )
            Spacer(Modifier.height(42.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(40.dp)) {
                ImportStepRow("Connecting", 0, stepIndex)
                ImportStepRow("Downloading", 1, stepIndex)
                ImportStepRow("Saving channels", 2, stepIndex)
                ImportStepRow("Ready", 3, stepIndex)
            }
            val channelCount = state.channels
            // The count line and its spacer are hidden until at least one channel has been
            // reported.
            if (channelCount > 0) {
                Spacer(Modifier.height(46.dp))
                // The US locale fixes the grouping separator, so 12345 becomes "12,345 channels"
                // on every device language.
                Text(
                    NumberFormat.getIntegerInstance(Locale.US).format(channelCount) + " channels",
                    color = Palette.textSecondary,
                    fontSize = 18.sp,
                    fontFamily = Fonts.body,
                )
            }
            Spacer(Modifier.height(26.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    Icons.Outlined.Info,
                    null,
                    Modifier.size(18.dp),
                    tint = Palette.textMuted,
                )
                Text(
                    "Movies, series & TV guide keep loading in the background",
                    color = Palette.textMuted,
                    fontSize = 15.sp,
                    fontFamily = Fonts.body,
                )
            }
        }

        @JvmStatic
        @Composable
        fun ImportStepRow(label: String, index: Int, current: Int) {
            // A row is done once the current index has passed it, and active when it matches. With
            // current = 2, rows 0 and 1 show checks, row 2 shows the inner dot, and row 3 keeps
            // the outline with muted text.
            val isDone = current > index
            val isActive = current == index
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                Box(
                    Modifier
                        .size(26.dp)
                        .clip(CircleShape)
                        .background(if (isDone) Palette.accent else Color.Transparent)
                        .border(2.dp, if (!isDone && !isActive) Palette.outline else Palette.accent, CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    // Pending rows match neither branch, so their circle stays empty and shows
                    // only the outline border.
                    when {
                        isDone ->
                            Icon(
                                Icons.Rounded.Check,
                                null,
                                Modifier.size(14.dp),
                                tint = Palette.onAccent,
                            )
                        isActive ->
                            Box(Modifier.size(10.dp).clip(CircleShape).background(Palette.accent))
                    }
                }
                Text(
                    label,
                    color = if (isDone || isActive) Palette.textPrimary else Palette.textMuted,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = Fonts.body,
                )
            }
        }

        @JvmStatic
        @Composable
        fun createHiltViewModelFactory(owner: ViewModelStoreOwner): ViewModelProvider.Factory? =
            if (owner is HasDefaultViewModelProviderFactory) {
                // The context is read from the composition, so this must run inside a composable.
                var context = LocalContext.current
                val delegateFactory = owner.defaultViewModelProviderFactory
                // Walk up the wrappers until the hosting activity is found.
                while (true) {
                    // Each pass either stops at a ComponentActivity, throws when the chain reaches
                    // a context that is not a ContextWrapper, or unwraps one level through
                    // baseContext.
                    if (context !is ContextWrapper) {
                        throw IllegalStateException(
                            "Expected an activity context for creating a HiltViewModelFactory but instead found: $context",
                        )
                    }
                    if (context is ComponentActivity) {
                        break
                    }
                    context = context.baseContext
                }
                // The loop only exits through the break, so the cast always sees a
                // ComponentActivity.
                HiltViewModelFactory.createInternal(context as ComponentActivity, delegateFactory)
            } else {
                // Owners without a default factory get null instead of a Hilt-backed factory.
                null
            }

        @JvmStatic
        fun encodeQrMatrix(data: String): Array<BooleanArray>? =
            try {
                // Level M is given both as a hint and as the explicit argument, and the UTF-8
                // character set keeps non-ASCII text encoded consistently.
                val hints = mapOf(
                    EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.M,
                    EncodeHintType.CHARACTER_SET to "UTF-8",
                )
                // A missing matrix returns null, just as an exception does, so callers handle a
                // single failure value.
                val nativeBitMatrix = Encoder.encode(data, ErrorCorrectionLevel.M, hints).matrix ?: return null
                val qrSize = nativeBitMatrix.width
                val quietZone = 4
                val total = qrSize + quietZone * 2
                // The grid is padded by quietZone on every side. For a 21-module code, total is
                // 29, cell (row 4, col 4) reads module (0, 0), and rows and columns 0–3 and 25–28
                // stay false. get takes x then y, so col is the x coordinate. A byte value of 1
                // marks a dark module.
                Array(total) { row -> BooleanArray(total) { col -> val c = col - quietZone; val r = row - quietZone; c >= 0 && c < qrSize && r >= 0 && r < qrSize && nativeBitMatrix.get(c, r) == 1.toByte() } }
            } catch (_: Throwable) {
                null
            }
    }
}
