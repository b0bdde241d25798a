/*
 * Static helpers in one companion object, each called on its own, with no state shared between
 * calls. PlaylistItem turns a plain value into a Transition and passes it to ChannelItemList,
 * which cross-fades between one content block per state. The other helpers do small standalone
 * jobs: a fallback-guarded network observer, a binary search over interval starts, a check for
 * infinite scroll constraints, protocol-name parsing and bitmap byte-size estimation. The
 * composable pair must run in composition; the rest are plain functions.
 */
package app.player.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.Build
import androidx.collection.MutableScatterMap
import androidx.collection.mutableScatterMapOf
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.layout.IntervalList
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.util.fastForEach
import androidx.core.content.ContextCompat
import java.io.IOException
import okhttp3.Protocol

/**
 * The library half of ImportUiUtils: Compose Crossfade (PlaylistItem/ChannelItemList), foundation's
 * IntervalList search and scroll-constraint check, the runtime's change-signal state, Coil's
 * network observer and bitmap size helpers, OkHttp's Protocol.get, LayoutNode.isAttached, Kotlin's
 * lazy and areEqual; the libraries are on the class path.
 */
internal class ImportUiUtilsInternals {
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
            // The transition retargets whenever show changes; sort serves only as the transition's
            // label.
            val itemList = updateTransition(show, label = sort)
            ChannelItemList(show = itemList, modifier = modifier, visualConfig = visualConfig, content = content)
        }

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
            // One cached composable per visible state. It is rebuilt whole whenever a new target
            // appears, so every entry's lambda sees the current list.
            val contentMap = remember { mutableScatterMapOf<T, @Composable () -> Unit>() }
            // Once the transition has settled, every state but the target is dropped, so finished
            // fades leave a single child. The cache is cleared so the check below rebuilds the
            // target's entry.
            if (show.currentState == show.targetState) {
                if (currentlyVisible.size != 1 || currentlyVisible[0] != show.targetState) {
                    currentlyVisible.removeAll { it != show.targetState }
                    contentMap.clear()
                }
            }
            // A target without cached content is new. It is appended, or, if an equal state is
            // still fading out, replaced in place so its position and key stay the same.
            if (!contentMap.containsKey(show.targetState)) {
                val replacementIndex = currentlyVisible.indexOfFirst { it == show.targetState }
                if (replacementIndex == -1) {
                    currentlyVisible.add(show.targetState)
                } else {
                    currentlyVisible[replacementIndex] = show.targetState
                }
                contentMap.clear()
                currentlyVisible.fastForEach { stateForContent ->
                    contentMap[stateForContent] = {
                        val alpha by show.animateFloat(transitionSpec = { visualConfig }) {
                            // Each entry animates toward alpha 1 when it is the target and 0
                            // otherwise, so the old content fades out while the new one fades in
                            // with visualConfig.
                            if (it == stateForContent) 1f else 0f
                        }
                        Box(Modifier.graphicsLayer { this.alpha = alpha }) {
                            content(stateForContent)
                        }
                    }
                }
            }
            // Children are drawn in list order inside one Box, so the most recently added state
            // sits on top. key keeps each state's composition across recompositions while the list
            // changes.
            Box(modifier) {
                currentlyVisible.fastForEach { stateForContent ->
                    key(stateForContent) {
                        contentMap[stateForContent]?.invoke()
                    }
                }
            }
        }

        @JvmStatic
        fun createNetworkObserver(context: Context, listener: w2.j_2): s2.e_2 {
            val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
            // Without a ConnectivityManager or the ACCESS_NETWORK_STATE permission, no observer is
            // built; the object made with 15 is returned instead.
            if (connectivityManager == null ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                return androidx.lifecycle.S_2(15)
            }
            // An exception while building the observer falls back to the same object made with 15.
            return try {
                e2.o_2(connectivityManager, listener)
            } catch (e: Exception) {
                androidx.lifecycle.S_2(15)
            }
        }

        /**
         * Binary search for the interval that holds index, assuming intervals are sorted by
         * startIndex. For starts [0, 5, 12] and index 7: middle is 1, 5 < 7 so left becomes 2, and
         * 7 < 12 returns 1. For index 12 the loop ends at left 2. An empty vector returns 0.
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
                    // Looking at the next interval's start lets the search stop early when index
                    // falls between two starts. middle is below right here, so left never runs
                    // past the vector.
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
            // An unbounded maximum along the scroll axis makes check throw IllegalStateException
            // with the message below. The cross axis is not checked.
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
         * neverEqualPolicy makes every write of Unit count as a change, so readers are invalidated
         * even though the value never differs.
         */
        @JvmStatic
        fun defaultCompositionLocal(): MutableState<Unit> = mutableStateOf(Unit, neverEqualPolicy())

        /**
         * Identity first, then first.equals(second). A null first matches only a null second.
         */
        @JvmStatic
        fun isEqual(first: Any?, second: Any?): Boolean = first === second || (first != null && first.equals(second))

        /**
         * Maps the protocol identifier string to OkHttp's enum; any other string, including an
         * empty one, throws IOException.
         */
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
            // A recycled bitmap fails this check before any size is read.
            check(!bitmap.isRecycled) { "Cannot obtain size for recycled bitmap: $bitmap [${bitmap.width} x ${bitmap.height}] + ${bitmap.config}" }
            return try {
                bitmap.allocationByteCount
            } catch (_: Exception) {
                // If allocationByteCount throws, the size is estimated as width × height × bytes
                // per pixel. For example, a 100 × 50 RGB_565 bitmap gives 100 × 50 × 2 = 10,000
                // bytes. A null or unlisted config counts as 4 bytes per pixel.
                val bytesPerPixel =
                    when {
                        bitmap.config === Bitmap.Config.ALPHA_8 -> 1
                        bitmap.config === Bitmap.Config.RGB_565 || bitmap.config === Bitmap.Config.ARGB_4444 -> 2
                        // RGBA_F16 exists only from API 26, so the SDK check guards the reference.
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && bitmap.config === Bitmap.Config.RGBA_F16 -> 8
                        else -> 4
                    }

                bitmap.width * bitmap.height * bytesPerPixel
            }
        }

        @JvmStatic
        fun isHardwareConfig(config: Bitmap.Config?): Boolean {
            // Config.HARDWARE also exists only from API 26, so older devices always get false.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && config === Bitmap.Config.HARDWARE
        }

        @JvmStatic
        fun isAttachedNode(node: u0.A_2): Boolean = node.f != null && (node.s()?.f == null || node.A.b)

        /**
         * Passes the mode straight to Kotlin's lazy. The initializer runs on first access, guarded
         * as the mode dictates.
         */
        @JvmStatic
        fun <T> createLazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = lazy(mode, initializer)
    }
}
