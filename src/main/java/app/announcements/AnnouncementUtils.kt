/*
 * Gathers small helpers: warning logging and string building, naming integer codes, adding
 * rectangles to a path, mask-driven drawing wrappers, hash mixing, and map and node writers. The
 * path helpers keep a RectF on the path object, plus a radius array for rounded rectangles,
 * creating them on first use and reusing them later. The mask-driven wrappers replace each
 * argument whose bit is set with a fixed default, then forward everything to one drawing call on
 * the receiver. A derived size default is the receiver's d() minus the already resolved offset, so
 * the offset is settled first.
 */
package app.announcements

import androidx.datastore.preferences.protobuf.l_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.media3.common.util.Log
import androidx.room.F_2
import android.graphics.Path
import android.graphics.RectF
import android.os.CancellationSignal
import animation.HashUtils
import app.common.AppHelpers
import app.startup.StartupException
import b0.FloatRect
import b0.PointUtils
import b0.RectUtil
import b0.ValueConverter
import c0.Brush2
import c0.J_2
import c0.r_2
import u0.ComposeNodeFns
import u0.NodeUpdater
import java.util.HashMap
import kotlin.reflect.KClass

/**
 * Logs a warning under [tag] with [errorCode] appended to [message].
 */
fun logWarningWithNumber(message: String, tag: String, errorCode: Int) {
    // No separator is inserted, so message "code" with errorCode 42 is logged as "code42".
    Log.w(tag, StringBuilder(message).append(errorCode).toString())
}

/**
 * Logs a warning under [tag] with [errorCode] appended to [message].
 */
fun logWarningWithSuffix(message: String, errorCode: String, tag: String) {
    Log.w(tag, StringBuilder(message).append(errorCode).toString())
}

fun StringBuilder.appendAll(adapter: String, adapterVersion: String, detail: String, suffix: String) {
    append(adapter)
    append(adapterVersion)
    append(detail)
    append(suffix)
}

fun concatStrings(a: String, b: String): String = StringBuilder(a).append(b).toString()

/**
 * Any code outside 1 to 6, such as 0 or 7, yields the four-letter text "null", not a null
 * reference.
 */
fun networkTypeName(type: Int): String = when (type) {
    2 -> "CONNECTED"
    3 -> "UNMETERED"
    4 -> "NOT_ROAMING"
    5 -> "METERED"
    6 -> "TEMPORARILY_UNMETERED"
    1 -> "NOT_REQUIRED"
    else -> "null"
}

fun overflowStrategyName(strategy: Int): String = when (strategy) {
    1 -> "SUSPEND"
    2 -> "DROP_OLDEST"
    3 -> "DROP_LATEST"
    else -> "null"
}

/** Creates a view model of [modelClass] with [creationExtras]. */
fun <T : ViewModel> ViewModelProvider.Factory.createViewModel(
    modelClass: KClass<T>,
    creationExtras: CreationExtras,
): T {
    return create(modelClass.java, creationExtras)
}

/** Combines this with [other]; returns this unchanged when [other] is the companion instance. */
fun V.o_2.chainFilters(other: V.o_2): V.o_2 =
    if (other === V.l_2.a) this else V.i_2(this, other)

/**
 * Reads two components from each packed value through the helper getters, subtracts b's pair from
 * a's component by component, and packs the two differences into one Long.
 */
fun subtractOffsets(a: Long, b: Long): Long =
    AppHelpers.packFloats(PointUtils.d(a) - RectUtil.d(b), PointUtils.b(a) - RectUtil.e(b))

fun J_2.addRectToPath(rect: FloatRect) {
    val rectF = (this as c0.i_2)
    // All four coordinates are checked before the path is touched, so a NaN anywhere throws and
    // leaves the path unchanged.
    if (rect.a_3.isNaN() || rect.b.isNaN() || rect.c.isNaN() || rect.d.isNaN()) {
        throw IllegalStateException("Invalid rectangle, make sure no value is NaN")
    }
    // Created once and reused on later calls, as is the eight-slot radius array in the rounded
    // variant, so repeated adds do not allocate each time.
    if (rectF.b == null) {
        rectF.b = RectF()
    }
    rectF.b.set(rect.a_3, rect.b, rect.c, rect.d)
    val rectF2 = rectF.b
    // The direction comes from HashUtils.d(1): 0 gives counter-clockwise, 1 gives clockwise, and
    // any other result throws StartupException before anything is added.
    val direction = when (HashUtils.d(1)) {
        0 -> Path.Direction.CCW
        1 -> Path.Direction.CW
        else -> throw StartupException()
    }
    rectF.a.addRect(rectF2, direction)
}

fun J_2.addRoundRectToPath(roundRect: b0.e_2) {
    val rectF = (this as c0.i_2)
    if (rectF.b == null) {
        rectF.b = RectF()
    }
    rectF.b.set(roundRect.a, roundRect.b, roundRect.c, roundRect.d)
    if (rectF.c == null) {
        rectF.c = FloatArray(8)
    }
    val fArr = rectF.c
    // Path.addRoundRect reads the array as four corner pairs, so each of e, f, g and h fills two
    // consecutive slots, via ValueConverter.b and then c.
    fArr[0] = ValueConverter.b(roundRect.e)
    fArr[1] = ValueConverter.c(roundRect.e)
    fArr[2] = ValueConverter.b(roundRect.f)
    fArr[3] = ValueConverter.c(roundRect.f)
    fArr[4] = ValueConverter.b(roundRect.g)
    fArr[5] = ValueConverter.c(roundRect.g)
    fArr[6] = ValueConverter.b(roundRect.h)
    fArr[7] = ValueConverter.c(roundRect.h)
    val rectF2 = rectF.b
    val fArr2 = rectF.c
    val direction = when (HashUtils.d(1)) {
        0 -> Path.Direction.CCW
        1 -> Path.Direction.CW
        else -> throw StartupException()
    }
    rectF.a.addRoundRect(rectF2, fArr2, direction)
}

/* ── Canvas helpers; each mask bit selects the default for one argument ── */

fun r_2.drawPath(path: J_2) {
    l(path, 1)
}

fun e0.d_2.drawLineWithDefaults(
    p1: Long,
    p2: Float,
    strokeWidth: Float,
    offset: Long,
    size: Long,
    style: e0.g_2?,
    mask: Int,
) {
    // Bit 0x10 replaces offset with 0L, and bit 0x20 then derives the size from d() minus that
    // topLeft, so with mask 0x30 the size is d() minus 0L.
    val topLeft = if ((mask and 0x10) != 0) 0L else offset
    Y(
        p1,
        p2,
        strokeWidth,
        topLeft,
        if ((mask and 0x20) != 0) subtractOffsets(d(), topLeft) else size,
        1.0f,
        style,
        null,
        3,
    )
}

fun e0.d_2.drawImageWithDefaults(
    image: c0.g_2,
    topLeft: Long,
    size: Long,
    dstSize: Long,
    alpha: Float,
    style: c0.l_2?,
    colorFilter: Int,
    mask: Int,
) {
    // Bits 2, 0x10, 0x20 and 0x200 default topLeft to 0L, dstSize to size, alpha to 1.0f and
    // colorFilter to 1; mask 0x22 zeroes topLeft and sets alpha to 1.0f.
    i(
        image,
        if ((mask and 2) != 0) 0L else topLeft,
        size,
        0L,
        if ((mask and 0x10) != 0) size else dstSize,
        if ((mask and 0x20) != 0) 1.0f else alpha,
        e0.f_2.b,
        style,
        3,
        if ((mask and 0x200) != 0) 1 else colorFilter,
    )
}

fun u0.C_2.drawImageBasic(
    image: c0.g_2,
    filterPaint: c0.l_2?,
) {
    val p = e0.f_2.b
    val dc = d
    dc.d.c.a(image, 0L, dc.c(null, p, 1.0f, filterPaint, 3, 1))
}

fun e0.d_2.drawPainterWithDefaults(
    painter: J_2,
    style: c0.p_2?,
    alpha: Float,
    blendColor: e0.g_2?,
    mask: Int,
) {
    // The last argument is 3 when bit 0x20 is set and 0 otherwise; no caller value reaches it.
    u(
        painter,
        style,
        if ((mask and 4) != 0) 1.0f else alpha,
        if ((mask and 8) != 0) e0.f_2.b else blendColor,
        null,
        if ((mask and 0x20) != 0) 3 else 0,
    )
}

fun u0.C_2.drawPathWithDefaults(
    style: c0.p_2?,
    offset: Long,
    size: Long,
    alpha: Float,
    drawStyle: e0.c_2?,
    mask: Int,
) {
    // Bit 2 zeroes the offset, bit 4 derives the size from d() minus that offset, bit 8 sets alpha
    // to 1.0f, and bit 0x10 swaps drawStyle for e0.f_2.b.
    val topLeft = if ((mask and 2) != 0) 0L else offset
    f(
        style,
        topLeft,
        if ((mask and 4) != 0) subtractOffsets(d(), topLeft) else size,
        if ((mask and 8) != 0) 1.0f else alpha,
        if ((mask and 0x10) != 0) e0.f_2.b else drawStyle,
        null,
        3,
    )
}

fun e0.d_2.drawCircleWithDefaults(
    p1: Long,
    circleCenter: Long,
    colorFilter: Long,
    mask: Int,
) {
    // With bit 2 set the center is 0L, and bit 4 then computes the third value as d() minus 0L;
    // bit 0x40 picks 3 over 0 for the last argument.
    val center = if ((mask and 2) != 0) 0L else circleCenter
    V(
        p1,
        center,
        if ((mask and 4) != 0) subtractOffsets(d(), center) else colorFilter,
        1.0f,
        e0.f_2.b,
        null,
        if ((mask and 0x40) != 0) 3 else 0,
    )
}

fun u0.C_2.drawBitmapWithDefaults(
    image: Brush2,
    colorFilter: Long,
    extent: Long,
    startOffset: Long,
    endOffset: e0.c_2?,
    mask: Int,
) {
    // Bits 2 and 4 resolve offset and extent as in drawPathWithDefaults, and bit 0x20 replaces
    // endOffset with e0.f_2.b, while startOffset always passes through.
    val offset = if ((mask and 2) != 0) 0L else colorFilter
    g(
        image,
        offset,
        if ((mask and 4) != 0) subtractOffsets(d(), offset) else extent,
        startOffset,
        1.0f,
        if ((mask and 0x20) != 0) e0.f_2.b else endOffset,
        null,
        3,
    )
}

fun combineHashes(a: Int, b: Int, baseXor: Int, result: Int): Int =
    l_2.F(a) + b + baseXor + result

/**
 * A list's hashCode depends on element order; with a list hash of 10, seed 2 and multiplier 31,
 * the result is (10 + 2) * 31 = 372, and overflow wraps.
 */
fun hashListWithSeed(base: List<Any?>, seed: Int, multiplier: Int): Int {
    val h = base.hashCode()
    return (h + seed) * multiplier
}

fun createCancellationSignal(owner: F_2, index: Int, value: Long): CancellationSignal {
    // owner.E runs first; the returned signal is a new instance that is not handed to owner.
    owner.E(index, value)
    return CancellationSignal()
}

// ---------------------------------------------------------------------------
// String builder helpers
// ---------------------------------------------------------------------------

fun appendLongAndString(id: Long, marker: String, sb: StringBuilder): String =
    sb.append(id).append(marker).toString()

fun concatWithLong(a: String, b: Long): String =
    StringBuilder(a).append(b).toString()

fun joinStrings(a: String, b: String): String =
    a + b

/**
 * Mutates sb and returns its whole contents, not only the appended part.
 */
fun appendIntAndChar(sb: StringBuilder, iter: Int, separator: Char): String =
    sb.append(iter).append(separator).toString()

fun buildThreeStrings(a: String, b: String, c: String): StringBuilder =
    StringBuilder(a).append(b).append(c)

fun buildFiveStrings(first: String, second: String, third: String, fourth: String, fifth: String): StringBuilder =
    StringBuilder(first).append(second).append(third).append(fourth).append(fifth)

/**
 * Writes [p1] and [p2] through two node setters and returns a third setter.
 */
fun J.o_2.writePairWithDefault(p1: w.G_2, composer: J.o_2, p2: J.j0_2): NodeUpdater {
    // p1 is written through this receiver but p2 through composer, which may be a different
    // object.
    J.c_2.W(this, ComposeNodeFns.c(), p1)
    J.c_2.W(composer, ComposeNodeFns.e(), p2)
    return ComposeNodeFns.b()
}

fun putTwoEntries(value1: Int, map: HashMap<String, Int>, key1: String, value2: Int, key2: String) {
    map[key1] = value1
    map[key2] = value2
}

fun putTwoEntriesInto(value1: Int, target: n.e_2<String, Int>, key1: String, value2: Int, key2: String) {
    target.put(key1, value1)
    target.put(key2, value2)
}

fun J.o_2.writeThreeBooleans(first: Boolean, second: Boolean, third: Boolean) {
    p(first)
    p(second)
    p(third)
}
