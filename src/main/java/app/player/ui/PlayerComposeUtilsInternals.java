/*
 * Static helpers for the player's Compose UI. They record pointer samples per axis and fit
 * polynomials to samples. They list the lazy-list indices to keep, given pinned items and
 * requested intervals. They read composition locals and observe snapshot reads for modifier nodes,
 * and they call the platform EdgeEffect API that matches the device's API level. The rest are
 * string formatting, scroll-state remembering and a logger factory. The class holds no state of
 * its own: each method works on what it is given, and fitPolynomial relies on dot for every inner
 * product.
 */
package app.player.ui;

import android.os.Build;
import android.widget.EdgeEffect;

import E.FlowHolder;
import J.Composer;
import J.ComposerEmpty;
import J.CompositionLocal;
import J.MutableState2;
import J.ScopeUpdate;
import J.Updater;
import K2.ActionInvoker;
import K2.UiConstants;
import K3.Function0;
import L.MutableVector;
import M3.CoroutineContextUtils;
import Q3.IntRangeEmpty;
import Q3.IntRangeHolder;
import R.ComposableLambda2;
import R.CompositionLocalMap;
import V.BaseModifierNode;
import V.Modifier;
import V.ModifierElementWrap;
import W3.CoroutineLaunchers;
import W3.Dispatchers;
import X2.ComposableRestarter;
import app.tv.ui.TvComposables;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import b0.RectUtil;
import b4.ContextScope;
import c0.Color;
import d4.DefaultScheduler;
import d4.IoDispatcher;
import app.channelgrid.AbstractDecoder;
import app.channelgrid.Check;
import h1.EdgeEffectApi21;
import h1.EdgeEffectApi31;
import app.series.PlaylistEditContent;
import app.playlist.ui.PlaylistEditViewModel;
import n1.DefaultService;
import n1.NamedLogger;
import o0.ItemBounds;
import o0.LayoutSnapshot;
import o0.SearchParams;
import o0.SnapshotFlags;
import p0.TextCache;
import p0.TextCacheEntry;
import app.render.InitialStateFactory;
import app.render.ListState;
import u0.ModifierElement;
import u0.ModifierNode;
import u0.ObserverCallbacks;
import u0.ObserverNode;
import v0.AndroidComposeView;
import v4.ButtonComposables;
import w1.CreationExtras;
import w1.EmptyCreationExtras;
import x1.LocalViewModelStore;
import x3.Pair;
import y3.BorderModifiers;
import y3.CollectionUtils;
import y3.EmptyList;
import z.LazyIndexRange;
import z.LazyItem;
import z.LazyItems;
import z.LazyLayoutInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Abstract and made only of static members, so it is never instantiated and serves as a namespace.
 */
public abstract class PlayerComposeUtilsInternals {

    /**
     * Keeps the x and y sample buffers of textCache in step with one pointer event. A press
     * empties both buffers. Any event other than a release adds its batched history and then its
     * own position, both with their own timestamps.
     */
    public static final void updateCache(TextCache textCache, LayoutSnapshot textLayoutResult) {
        boolean down = SnapshotFlags.changedToDown(textLayoutResult);
        TextCacheEntry yEntry = textCache.yEntry;
        TextCacheEntry xEntry = textCache.xEntry;
        // Resetting on press means samples from an earlier gesture never mix into the new one.
        if (down) {
            CollectionUtils.fill(xEntry.samples, null);
            xEntry.index = 0;
            CollectionUtils.fill(yEntry.samples, null);
            yEntry.index = 0;
            textCache.lastUptime = 0L;
        }
        boolean up = SnapshotFlags.changedToUp(textLayoutResult);
        long uptime = textLayoutResult.uptimeMillis;
        // A release adds no sample of its own, so the buffers end with the last move.
        if (!up) {
            List history = textLayoutResult.history;
            if (history == null) {
                history = EmptyList.INSTANCE;
            }
            for (int size = history.size(), i = 0; i < size; ++i) {
                ItemBounds bounds = (ItemBounds) history.get(i);
                long sampleTime = bounds.uptimeMillis;
                long position = bounds.position;
                xEntry.addSample(sampleTime, RectUtil.getX(position));
                yEntry.addSample(sampleTime, RectUtil.getY(position));
            }
            long position = textLayoutResult.position;
            xEntry.addSample(uptime, RectUtil.getX(position));
            yEntry.addSample(uptime, RectUtil.getY(position));
        }
        // If the release comes more than 40 ms after the previous event, both buffers are cleared;
        // for example, a last move at 1000 and a release at 1050 give a 50 ms gap, and nothing is
        // left.
        if (SnapshotFlags.changedToUp(textLayoutResult) && uptime - textCache.lastUptime > 40L) {
            CollectionUtils.fill(xEntry.samples, null);
            xEntry.index = 0;
            CollectionUtils.fill(yEntry.samples, null);
            yEntry.index = 0;
            textCache.lastUptime = 0L;
        }
        // Runs after the reset above, so lastUptime always ends as this event's time, even on a
        // press or an idle release.
        textCache.lastUptime = uptime;
    }

    /**
     * Returns the indices to keep in the layout. First come the pinned items whose current index
     * falls outside the requested range and inside 0..itemCount-1, in item order. Then comes every
     * index of the range. For example, intervals 3..5 and 8..10 with 9 items give the range 3..8,
     * and a pinned item at 1 yields [1, 3, 4, 5, 6, 7, 8].
     */
    public static final List findVisibleIndices(LazyLayoutInfo layoutInfo, LazyItems lazyItems, SearchParams searchParams) {
        // No intervals and no pinned items means nothing to keep, so no list is built.
        if (!searchParams.intervals.isNotEmpty() && lazyItems.items.isEmpty()) {
            return EmptyList.INSTANCE;
        }
        ArrayList list = new ArrayList<>();
        MutableVector intervals = searchParams.intervals;
        boolean hasIntervals = intervals.isNotEmpty();
        int i = 0;
        IntRangeHolder range;
        if (hasIntervals) {
            Object emptyRange = IntRangeEmpty.EMPTY;
            if (intervals.isEmpty()) {
                throw new NoSuchElementException("MutableVector is empty.");
            }
            Object[] startContent = intervals.content;
            // The range starts at the smallest start among all intervals, not at the first
            // interval's start.
            int minIndex = ((LazyIndexRange) startContent[0]).start;
            int startSize = intervals.size;
            if (startSize > 0) {
                int j = 0;
                do {
                    int start = ((LazyIndexRange) startContent[j]).start;
                    if (start < minIndex) {
                        minIndex = start;
                    }
                } while (++j < startSize);
            }
            if (minIndex < 0) {
                throw new IllegalArgumentException("negative minIndex");
            }
            if (intervals.isEmpty()) {
                throw new NoSuchElementException("MutableVector is empty.");
            }
            Object[] endContent = intervals.content;
            // The range ends at the largest end, clamped below to the last item, so an interval
            // past the end of the data is cut short; if the clamp falls below minIndex, the range
            // is empty.
            int maxIndex = ((LazyIndexRange) endContent[0]).end;
            int endSize = intervals.size;
            if (endSize > 0) {
                int j = 0;
                do {
                    int end = ((LazyIndexRange) endContent[j]).end;
                    if (end > maxIndex) {
                        maxIndex = end;
                    }
                } while (++j < endSize);
            }
            int last = Math.min(maxIndex, layoutInfo.getItemCount() - 1);
            range = new IntRangeEmpty(minIndex, last, 1);
        } else {
            range = IntRangeEmpty.EMPTY;
        }
        int count = lazyItems.items.size();
        for (; i < count; i++) {
            LazyItem lazyItem = (LazyItem) lazyItems.get(i);
            Object key = lazyItem.key;
            // The key locates the item even after the data has shifted; the stored index serves as
            // a starting hint for that lookup.
            int index = MeasureUtils.findIndexByKey(lazyItem.indexState.getIntValue(), key, layoutInfo);
            int first = range.first;
            // Pinned items inside the range are skipped here because the range loop below adds
            // them, so they are not listed twice.
            if ((index > range.last || first > index) && index >= 0 && index < layoutInfo.getItemCount()) {
                list.add(Integer.valueOf(index));
            }
        }
        int current = range.first;
        int last = range.last;
        if (current <= last) {
            while (true) {
                list.add(Integer.valueOf(current));
                if (current == last) {
                    return list;
                }
                current++;
            }
        }
        return list;
    }

    /**
     * Reads a composition local as seen at this node's position in the layout tree, through its
     * coordinator's local map.
     */
    public static final Object readCompositionLocal(ModifierNode modifierNode, CompositionLocal compositionLocal) {
        // A detached node has no coordinator to read from, so this fails with an illegal-state
        // error instead.
        if (!((BaseModifierNode) modifierNode).node.isAttached) {
            Check.throwIllegalState("Cannot read CompositionLocal because the Modifier node is not currently attached.");
            throw null;
        }
        CompositionLocalMap localMap = (CompositionLocalMap) AbstractDecoder.getCoordinator(modifierNode).compositionLocalMap;
        return Updater.readCompositionLocal(localMap, compositionLocal);
    }

    /**
     * Sums the products over array's length, so array2 must be at least that long; two empty
     * arrays give 0.
     */
    public static final float dot(float[] array, float[] array2) {
        float sum = 0.0f;
        for (int i = 0; i < array.length; ++i) {
            sum += array[i] * array2[i];
        }
        return sum;
    }

    /**
     * Before API 31 the platform exposes no pull distance, so 0 is reported.
     */
    public static float getDistance(EdgeEffect edgeEffect) {
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.getDistance(edgeEffect);
        }
        return 0.0f;
    }

    /**
     * Differs from scrollableModifierFocused only in the last flag given to the element.
     */
    public static Modifier scrollableModifier(Modifier modifier, ListState listState) {
        return modifier.then(new ModifierElementWrap(new androidx.compose.foundation.e_2(listState, false, null, true, false)));
    }

    /**
     * Replaces each "%s" in template with the next argument, in order. If there are more arguments
     * than placeholders, the extras are added at the end in brackets, so ("a %s b", 1, 2) gives "a
     * 1 b [2]". If there are fewer, the leftover "%s" stay as written. The args array is
     * overwritten in place with the strings.
     */
    public static String formatLenient(String template, Object... args) {
        for (int i = 0; i < args.length; ++i) {
            Object arg = args[i];
            String string;
            if (arg == null) {
                string = "null";
            }
            else {
                try {
                    string = arg.toString();
                }
                catch (Exception ex) {
                    string = arg.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(arg));
                    Logger logger = Logger.getLogger("com.google.common.base.Strings");
                    Level warning = Level.WARNING;
                    StringBuilder message = new StringBuilder();
                    message.append("Exception during lenientFormat for ");
                    message.append(string);
                    logger.log(warning, message.toString(), ex);
                    string = "<" + string + " threw " + ex.getClass().getName() + ">";
                }
            }
            args[i] = string;
        }
        // Sizes the builder for the template plus about 16 characters per argument, so typical
        // output needs no regrowth.
        StringBuilder builder = new StringBuilder(template.length() + args.length * 16);
        int argIndex = 0;
        int templateStart = 0;
        while (argIndex < args.length) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(args[argIndex++]);
            templateStart = placeholderStart + 2;
        }
        builder.append(template, templateStart, template.length());
        // Arguments without a placeholder are appended in square brackets
        if (argIndex < args.length) {
            builder.append(" [");
            builder.append(args[argIndex++]);
            while (argIndex < args.length) {
                builder.append(", ");
                builder.append(args[argIndex++]);
            }
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * Runs block while recording its snapshot reads for this node, so a later change to any of
     * them triggers ON_READS_CHANGED. The ObserverNode is created on first use and cached on the
     * node, so repeated calls reuse one observer. The node must also be a ModifierElement.
     */
    public static final void observeSnapshot(BaseModifierNode baseModifierNode, Function0 block) {
        ObserverNode observerNode;
        if ((observerNode = baseModifierNode.observerNode) == null) {
            observerNode = new ObserverNode((ModifierElement) baseModifierNode);
            baseModifierNode.observerNode = observerNode;
        }
        ((AndroidComposeView) AbstractDecoder.getOwner(baseModifierNode)).getSnapshotObserver().observeReads(observerNode, ObserverCallbacks.ON_READS_CHANGED, block);
    }

    /**
     * From API 31 the platform returns the distance it actually consumed. Older versions call
     * onPull and report the whole deltaDistance as consumed.
     */
    public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        if (Build.VERSION.SDK_INT >= 31) {
            return EdgeEffectApi31.onPullDistance(edgeEffect, deltaDistance, displacement);
        }
        EdgeEffectApi21.onPull(edgeEffect, deltaDistance, displacement);
        return deltaDistance;
    }

    /**
     * Least-squares fit of y against x over the first sampleCount points, with degree
     * min(sampleCount - 1, 2). Solves it by QR decomposition, then back substitution.
     * coefficients[k] receives the factor of x^k, so the array needs degree + 1 slots. For
     * example, (0,1) and (1,3) fit a line and give [1, 2], that is y = 1 + 2x.
     */
    public static final void fitPolynomial(float[] x, float[] y, int sampleCount, float[] coefficients) {
        if (sampleCount == 0) {
            Check.throwIllegalArgument("At least one point must be provided");
            throw null;
        }
        int degree;
        // One sample gives a constant, two give a line, and three or more give a quadratic.
        if (2 <= (degree = sampleCount - 1)) {
            degree = 2;
        }
        int size = degree + 1;
        float[][] powers = new float[size][];
        for (int i = 0; i < size; ++i) {
            powers[i] = new float[sampleCount];
        }
        // Row k of powers holds x^k for every sample, built by multiplying the previous row by x.
        for (int j = 0; j < sampleCount; ++j) {
            powers[0][j] = 1.0f;
            for (int k = 1; k < size; ++k) {
                powers[k][j] = powers[k - 1][j] * x[j];
            }
        }
        float[][] q = new float[size][];
        for (int row = 0; row < size; ++row) {
            q[row] = new float[sampleCount];
        }
        float[][] r = new float[size][];
        for (int row = 0; row < size; ++row) {
            r[row] = new float[size];
        }
        // Gram-Schmidt orthonormalisation (QR decomposition)
        for (int row = 0; row < size; ++row) {
            float[] qRow = q[row];
            System.arraycopy(powers[row], 0, qRow, 0, sampleCount);
            for (int prev = 0; prev < row; ++prev) {
                float[] qPrev = q[prev];
                float dot = dot(qRow, qPrev);
                for (int n = 0; n < sampleCount; ++n) {
                    qRow[n] -= qPrev[n] * dot;
                }
            }
            float norm;
            // When columns are dependent, for example when every x is equal, the norm is near
            // zero; the 1e-6 floor avoids a division by zero.
            if ((norm = (float)Math.sqrt(dot(qRow, qRow))) < 1.0E-6f) {
                norm = 1.0E-6f;
            }
            float inverse = 1.0f / norm;
            for (int n = 0; n < sampleCount; ++n) {
                qRow[n] *= inverse;
            }
            float[] rRow = r[row];
            for (int col = 0; col < size; ++col) {
                float value;
                // R is upper-triangular: below the diagonal it is 0, and the other entries are
                // each orthonormal row dotted with a power column.
                if (col < row) {
                    value = 0.0f;
                }
                else {
                    value = dot(qRow, powers[col]);
                }
                rRow[col] = value;
            }
        }
        // Back substitution
        for (int row = degree; -1 < row; --row) {
            float value = dot(q[row], y);
            float[] rRow = r[row];
            int next = row + 1;
            if (next <= degree) {
                int col = degree;
                while (true) {
                    value -= rRow[col] * coefficients[col];
                    if (col == next) {
                        break;
                    }
                    col--;
                }
            }
            coefficients[row] = value / rRow[row];
        }
    }

    /**
     * Each call creates a new scope on the IO dispatcher with a supervisor job, so a failed child
     * does not cancel the logger's other jobs.
     */
    public static NamedLogger createNamedLogger(String name) {
        DefaultService service = DefaultService.INSTANCE;
        DefaultScheduler dispatcher = Dispatchers.DEFAULT;
        ContextScope scope = CoroutineLaunchers.createScope(CoroutineContextUtils.plus(IoDispatcher.INSTANCE, CoroutineLaunchers.supervisorJob()));
        return new NamedLogger(name, service, scope);
    }

    /**
     * Remembers an InitialStateFactory(0) in this composition slot. It then passes that factory
     * and ListState.SAVER, with no keys, to TvComposables.rememberCachedValue to get the list
     * state.
     */
    public static final ListState rememberScrollState(Composer composer) {
        Object[] inputs = new Object[0];

        FlowHolder saver = ListState.SAVER;

        boolean changed = composer.changedInt(0);
        Object value = composer.rememberedValue();

        // The factory is built only on the first composition or when the compared value changes,
        // so recompositions reuse it.
        if (changed || value == ComposerEmpty.EMPTY) {
            value = new InitialStateFactory(0);
            composer.updateRememberedValue(value);
        }
        return (ListState) TvComposables.rememberCachedValue(inputs, saver, (Function0) value, composer, 0, 4);
    }

    public static final Pair pairOf(Float n, Color color) {
        return new Pair(n, color);
    }

    public static Modifier scrollableModifierFocused(Modifier modifier, ListState listState) {
        return modifier.then(new ModifierElementWrap(new androidx.compose.foundation.e_2(listState, false, null, true, true)));
    }

}
