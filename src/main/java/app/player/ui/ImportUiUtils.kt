package app.player.ui

import android.Manifest
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.collection.MutableScatterMap
import androidx.collection.mutableScatterMapOf
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.Orientation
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
import androidx.compose.foundation.lazy.layout.IntervalList
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.fastForEach
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import buttons.PrimaryButton
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import controls.SecondaryButton
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import frame.ScreenFrame
import importing.AppViewModel
import okhttp3.Protocol
import app.model.ImportProgress
import app.model.ImportState
import theme.Fonts
import theme.Palette
import java.io.IOException
import java.text.NumberFormat
import java.util.Locale

abstract class ImportUiUtils(@JvmField val kind: Int) {

    /**
     * For kind 1, instances of the same subclass share hashCode and toString. Both come from the
     * class simple name, so an anonymous subclass makes the !! throw.
     */
    override fun hashCode(): Int =
        when (kind) {
            1 -> toString().hashCode()
            else -> super.hashCode()
        }

    override fun toString(): String =
        when (kind) {
            1 -> this::class.simpleName!!
            else -> super.toString()
        }

    companion object {
        @JvmStatic
        @Composable
        fun <T> PlaylistItem(
            show: T,
            modifier: Modifier = Modifier,
            visualConfig: FiniteAnimationSpec<Float> = tween(),
            sort: String,
            content: @Composable (T) -> Unit,
        ) {
            val itemList = updateTransition(show, label = sort)
            ChannelItemList(show = itemList, modifier = modifier, visualConfig = visualConfig, content = content)
        }

        /**
         * Crossfades between states of the transition. Every state still on screen stays composed
         * until the transition settles, and each state fades to 1 when it is the target and to 0
         * otherwise.
         */
        @JvmStatic
        @Composable
        fun <T> ChannelItemList(
            show: Transition<T>,
            modifier: Modifier = Modifier,
            visualConfig: FiniteAnimationSpec<Float> = tween(),
            contentKey: (T) -> Any? = { it },
            content: @Composable (T) -> Unit,
        ) {
            // Entries are keyed by the states themselves.
            val currentlyVisible = remember { mutableStateListOf<T>().apply { add(show.currentState) } }
            val contentMap = remember { mutableScatterMapOf<T, @Composable () -> Unit>() }
            // Once the transition has settled, only the target state is kept, so outgoing content
            // leaves composition.
            if (show.currentState == show.targetState) {
                if (currentlyVisible.size != 1 || currentlyVisible[0] != show.targetState) {
                    currentlyVisible.removeAll { it != show.targetState }
                    contentMap.clear()
                }
            }
            // Content lambdas are rebuilt only when the target has no entry yet. Otherwise
            // recomposition reuses them.
            if (!contentMap.containsKey(show.targetState)) {
                val replacementIndex = currentlyVisible.indexOfFirst { it == show.targetState }
                if (replacementIndex == -1) {
                    currentlyVisible.add(show.targetState)
                } else {
                    // An equal state already in the list is overwritten, so content receives the
                    // newest instance.
                    currentlyVisible[replacementIndex] = show.targetState
                }
                // Every lambda is rebuilt so that each one captures the current list of visible
                // states.
                contentMap.clear()
                currentlyVisible.fastForEach { stateForContent ->
                    contentMap[stateForContent] = {
                        val alpha by show.animateFloat(transitionSpec = { visualConfig }) {
                            if (it == stateForContent) 1f else 0f
                        }
                        Box(Modifier.graphicsLayer { this.alpha = alpha }) {
                            content(stateForContent)
                        }
                    }
                }
            }
            Box(modifier) {
                currentlyVisible.fastForEach { stateForContent ->
                    key(stateForContent) {
                        contentMap[stateForContent]?.invoke()
                    }
                }
            }
        }

        @JvmStatic
        @Composable
        fun ImportErrorView(
            message: String?,
            onRetry: () -> Unit,
            onBack: () -> Unit,
        ) {
            Icon(
                V1.L_2.v(),
                null,
                Modifier.size(64.dp),
                tint = Palette.error,
            )
            Spacer(Modifier.height(20.dp))
            Text(
                "Import failed",
                color = Palette.textPrimary,
                fontSize = 32.sp,
                fontWeight = I0.y_2.j,
                fontFamily = Fonts.display,
            )
            Spacer(Modifier.height(12.dp))
            Text(
                message ?: "Something went wrong. Check your details and try again.",
                modifier = Modifier.width(620.dp),
                color = Palette.textSecondary,
                fontSize = 18.sp,
                fontFamily = Fonts.body,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(34.dp))
            // The column fixes the width at 360 dp, and the secondary button fills it.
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
            viewModel: AppViewModel = hiltViewModel(),
        ) {
            val importState by viewModel.context.collectAsStateWithLifecycle()
            // Keyed on step, so onDismiss runs once each time the step becomes Complete, not on
            // every recomposition.
            LaunchedEffect(importState.step) {
                if (importState.step == ImportState.Complete) onDismiss()
            }
            ScreenFrame {
                if (importState.step == ImportState.Error) {
                    // A null message makes the error view show its default text.
                    ImportErrorView(null, onRetry = { viewModel.retry() }, onBack = onConfirm)
                } else {
                    ImportProgressView(importState)
                }
            }
        }

        /**
         * Falls back to androidx.lifecycle.S_2(15) when there is no ConnectivityManager, when
         * ACCESS_NETWORK_STATE is not granted, or when building the observer throws.
         */
        @JvmStatic
        fun createNetworkObserver(context: Context, listener: w2.j_2): s2.e_2 {
            val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
            if (connectivityManager == null ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                return androidx.lifecycle.S_2(15)
            }
            return try {
                e2.o_2(connectivityManager, listener)
            } catch (e: Exception) {
                androidx.lifecycle.S_2(15)
            }
        }

        @JvmStatic
        @Composable
        fun ImportProgressView(state: ImportProgress) {
            // Progress is fixed per step, not measured. Error drops the ring back to 0.
            val percent =
                when (state.step) {
                    ImportState.Idle, ImportState.Error -> 0
                    ImportState.Connecting -> 20
                    ImportState.Downloading -> 45
                    ImportState.Saving -> 75
                    ImportState.Loading -> 92
                    ImportState.Complete -> 100
                }
            val animatedPct by animateFloatAsState(
                targetValue = percent / 100f,
                label = "ring",
            )
            val step = state.step
            // Idle and Error map to -1, so no step row is done or active. Complete maps to 4, so
            // all four rows (0 to 3) show as done.
            val stepIndex =
                when (step) {
                    ImportState.Connecting -> 0
                    ImportState.Downloading -> 1
                    ImportState.Saving -> 2
                    ImportState.Loading -> 3
                    ImportState.Complete -> 4
                    else -> -1
                }
            Box(Modifier.size(220.dp), contentAlignment = Alignment.Center) {
                Canvas(Modifier.fillMaxSize()) {
                    // The arc starts at 12 o'clock (-90 degrees) and sweeps clockwise. Saving at
                    // 75% sweeps 270 degrees.
                    drawArc(
                        color = Palette.accent,
                        startAngle = -90f,
                        sweepAngle = 360f * animatedPct,
                        useCenter = false,
                        style = Stroke(width = 10.dp.toPx()),
                    )
                }
                Text(
                    "$percent%",
                    color = Palette.textPrimary,
                    fontSize = 48.sp,
                    fontWeight = I0.y_2.k,
                    fontFamily = Fonts.display,
                )
            }
            Spacer(Modifier.height(40.dp))
            Text(
                "Importing your playlist",
                color = Palette.textPrimary,
                fontSize = 32.sp,
                fontWeight = I0.y_2.j,
                fontFamily = Fonts.display,
            )
            Spacer(Modifier.height(12.dp))
            val statusText =
                when (step) {
                    ImportState.Idle, ImportState.Connecting -> "Connecting to server\u2026"
                    ImportState.Downloading -> "Downloading channels\u2026"
                    ImportState.Saving -> "Saving channels\u2026"
                    ImportState.Loading -> "Loading EPG\u2026"
                    ImportState.Complete -> "Done"
                    ImportState.Error -> "Import failed"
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
            val channelCount = state.channelCount
            if (channelCount > 0) {
                Spacer(Modifier.height(46.dp))
                // Locale.US fixes the grouping, so 12345 shows as "12,345" whatever the device
                // locale is. The line only appears when the count is positive.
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
                    V1.L_2.B(),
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
            // Steps before current are done and the step equal to current is active. With current
            // -1, every row is pending.
            val isDone = current > index
            val isActive = current == index
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                Box(
                    Modifier
                        .size(26.dp)
                        .clip(CircleShape)
                        .background(if (isDone) Palette.accent else c0.u.f)
                        .border(2.dp, if (!isDone && !isActive) Palette.outline else Palette.accent, CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    when {
                        isDone ->
                            Icon(
                                W1.u.w(),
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
                    fontWeight = I0.y_2.i,
                    fontFamily = Fonts.body,
                )
            }
        }

        /**
         * Binary search for the interval holding index, assuming intervals are sorted by
         * startIndex. With starts [0, 5, 10] and index 7: middle is 1, start 5 is below 7, left
         * moves to 2, and 7 is below 10, so the result is 1. An empty vector skips the loop and
         * returns 0.
         */
        @JvmStatic
        fun findIntervalIndex(index: Int, intervals: MutableVector<IntervalList.Interval<*>>): Int {
            var left = 0
            var right = intervals.size - 1
            while (left < right) {
                val middle = (right - left) / 2 + left
                val middleStart = intervals[middle].startIndex
                if (middleStart == index) {
                    return middle
                }
                if (middleStart < index) {
                    left = middle + 1
                    // left is at most right here, so this read stays in bounds. It returns early
                    // once index falls before the next start.
                    if (index < intervals[left].startIndex) {
                        return middle
                    }
                } else {
                    right = middle - 1
                }
            }
            return left
        }

        @JvmStatic
        fun checkScrollConstraints(constraints: Constraints, direction: Orientation) {
            if (direction == Orientation.Vertical) {
                check(constraints.maxHeight != Int.MAX_VALUE) {
                    "Vertically scrollable component was measured with an infinity maximum height constraints, " +
                        "which is disallowed. One of the common reasons is nesting layouts like LazyColumn and Column(Modifier" +
                        ".verticalScroll()). If you want to add a header before the list of items please add a header as a " +
                        "separate item() before the main items() inside the LazyColumn scope. There are could be other" +
                        " reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you " +
                        "applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the " +
                        "source of infinite constraints in the hierarchy above the scrolling container."
                }
            } else {
                check(constraints.maxWidth != Int.MAX_VALUE) {
                    "Horizontally scrollable component was measured with an infinity maximum width constraints, " +
                        "which is disallowed. One of the common reasons is nesting layouts like LazyRow and Row(Modifier." +
                        "horizontalScroll()). If you want to add a header before the list of items please add a header as a " +
                        "separate item() before the main items() inside the LazyRow scope. There are could be other " +
                        "reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you " +
                        "applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source" +
                        " of infinite constraints in the hierarchy above the scrolling container."
                }
            }
        }

        /**
         * neverEqualPolicy makes every write, even of the same Unit, invalidate readers. That lets
         * the state serve as a pure change signal.
         */
        @JvmStatic
        fun defaultCompositionLocal(): MutableState<Unit> = mutableStateOf(Unit, neverEqualPolicy())

        /**
         * Returns null when the owner has no default factory. Otherwise it wraps that default
         * factory with the hosting activity.
         */
        @JvmStatic
        @Composable
        fun createHiltViewModelFactory(owner: ViewModelStoreOwner): ViewModelProvider.Factory? =
            if (owner is HasDefaultViewModelProviderFactory) {
                var context = LocalContext.current
                val delegateFactory = owner.defaultViewModelProviderFactory
                // Walk up the wrappers until the hosting activity is found.
                while (true) {
                    // ComponentActivity is itself a ContextWrapper, so the wrapper check must come
                    // first. Reaching a non-wrapper before any activity throws
                    // IllegalStateException.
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
                HiltViewModelFactory.createInternal(context as ComponentActivity, delegateFactory)
            } else {
                null
            }

        @JvmStatic
        fun encodeQrMatrix(data: String): Array<BooleanArray>? =
            try {
                val hints = mapOf(
                    EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.M,
                    EncodeHintType.CHARACTER_SET to "UTF-8",
                )
                val nativeBitMatrix = I2.b_2.b(data, hints).e as C.N0_2? ?: return null
                val qrSize = nativeBitMatrix.e
                val quietZone = 4
                val total = qrSize + quietZone * 2
                // Cells are true only inside the symbol area where the module byte equals 1.
                // Padding cells are always false.
                Array(total) { row -> BooleanArray(total) { col -> val c = col - quietZone; val r = row - quietZone; c >= 0 && c < qrSize && r >= 0 && r < qrSize && nativeBitMatrix.c(c, r) == 1.toByte() } }
            } catch (_: Throwable) {
                null
            }

        @JvmStatic
        fun isEqual(first: Any?, second: Any?): Boolean = first === second || (first != null && first.equals(second))

        @JvmStatic
        @Throws(IOException::class)
        fun protocolOf(protocol: String): Protocol =
            when (protocol) {
                "http/1.0" -> Protocol.HTTP_1_0
                "http/1.1" -> Protocol.HTTP_1_1
                "h2_prior_knowledge" -> Protocol.H2_PRIOR_KNOWLEDGE
                "h2" -> Protocol.HTTP_2
                "spdy/3.1" -> Protocol.SPDY_3
                "quic" -> Protocol.QUIC
                else -> throw IOException("Unexpected protocol: $protocol")
            }

        @JvmStatic
        fun getBitmapSize(bitmap: Bitmap): Int {
            check(!bitmap.isRecycled) { "Cannot obtain size for recycled bitmap: $bitmap [${bitmap.width} x ${bitmap.height}] + ${bitmap.config}" }
            return try {
                bitmap.allocationByteCount
            } catch (_: Exception) {
                val bytesPerPixel =
                    when {
                        bitmap.config === Bitmap.Config.ALPHA_8 -> 1
                        bitmap.config === Bitmap.Config.RGB_565 || bitmap.config === Bitmap.Config.ARGB_4444 -> 2
                        // RGBA_F16 exists only from API 26, so older releases never compare
                        // against it. A null or unlisted config counts as 4 bytes.
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && bitmap.config === Bitmap.Config.RGBA_F16 -> 8
                        else -> 4
                    }

                bitmap.width * bitmap.height * bytesPerPixel
            }
        }

        @JvmStatic
        fun isHardwareConfig(config: Bitmap.Config?): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && config === Bitmap.Config.HARDWARE
        }

        @JvmStatic
        fun isAttachedNode(node: u0.A_2): Boolean = node.f != null && (node.s()?.f == null || node.A.b)

        @JvmStatic
        fun <T> createLazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = lazy(mode, initializer)
    }
}
