/*
 * Gathers text, font and drawing helpers: an abstract base turns font data into Typeface objects,
 * and its companion holds static utilities. The open typeface methods copy a stream or resource
 * into a temporary file from m0.d_2.H, load it with Typeface.createFromFile and delete the file
 * before returning. The companion keeps nullable static fields as lazy caches: each icon getter
 * builds its vector image on first call and returns the stored instance after that, and the
 * pre-API-29 trace check keeps its reflective lookups the same way. The other helpers are
 * stateless: they measure UTF-8 length, test characters and doubles, write into an argument stack,
 * place ellipses in a Layout and cut text around a packed selection.
 */
package app.text.util

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.os.Trace
import android.text.Layout
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.prefs.MotionPrefsStore
import announcement.ScreenContent
import app.screen.ScreenViewModel
import app.tv.theme.BodyFontFamily
import app.tv.theme.ColorPalette
import app.tv.theme.Dimens
import app.tv.theme.HeadlineFontFamily
import app.tv.theme.LocalDimens
import app.ui.ScreenFrame
import c0.S_2
import java.io.File
import java.io.InputStream
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max
import kotlin.math.min

/**
 * Subclasses must supply createTypefaceFromQuery and createTypefaceFromFonts. The open methods
 * give fallbacks that go through a temporary file, and createTypefaceFromFontInfo only works where
 * a subclass overrides it.
 */
public abstract class TextSupport {
  private val cache: ConcurrentHashMap<Any, Any> = ConcurrentHashMap<Any, Any>()

  /**
   * The base version always throws, so it may only be called on a subclass that overrides it.
   */
  public open fun createTypefaceFromFontInfo(context: Context, fonts: List<*>): Typeface? {
    throw IllegalStateException("createFromFontInfoWithFallback must only be called on API " + "29+")
  }

  /**
   * Returns null in three cases: no temporary file could be obtained, m0.d_2.t reports that the
   * copy failed, or createFromFile throws a RuntimeException. Otherwise it returns the typeface
   * loaded from the copied file.
   */
  public open fun createTypefaceFromStream(context: Context, `is`: InputStream): Typeface? {
    val tmpFile: File = m0.d_2.H(context) ?: return null
    try {
      return if (m0.d_2.t(tmpFile, `is`)) {
        Typeface.createFromFile(tmpFile.getPath())
      } else null
    } catch (e: RuntimeException) {
      return null
    } finally {
      // Runs after success, a false copy result and a caught exception alike, so the temporary
      // file never outlives the call.
      tmpFile.delete()
    }
  }

  public open fun createTypefaceFromResource(context: Context, resources: Resources, id: Int,
      tmpDirPrefix: String): Typeface? {
    // Same file-based path as createTypefaceFromStream, except that m0.d_2.s copies the resource
    // with this id, and it has the same null cases.
    val tmpFile: File = m0.d_2.H(context) ?: return null
    try {
      return if (m0.d_2.s(tmpFile, resources, id)) {
        Typeface.createFromFile(tmpFile.getPath())
      } else null
    } catch (e: RuntimeException) {
      return null
    } finally {
      tmpFile.delete()
    }
  }

  /**
   * Linear scan that keeps the lowest score; an empty array returns null.
   */
  public open fun selectBestFontMatch(fonts: Array<b1.j_2>): b1.j_2? {
    var currentBestFont: b1.j_2? = null
    var currentMatchScore: Int = Int.MAX_VALUE
    for (fontFile: b1.j_2 in fonts) {
      // Twice the distance of field c from 400, plus 1 when d is set. For example, c = 400 with d
      // false scores 0, while c = 700 with d true scores 300 * 2 + 1 = 601.
      val score: Int = Math.abs(fontFile.c - 400) * 2 + (if (fontFile.d) 1 else 0)
      // The strict comparison means that on equal scores the earlier entry in the array wins.
      if (currentBestFont == null || currentMatchScore > score) {
        currentBestFont = fontFile
        currentMatchScore = score
      }
    }
    return currentBestFont
  }

  public abstract fun createTypefaceFromQuery(context: Context, query: X0.e_2, resources: Resources):
      Typeface?

  public abstract fun createTypefaceFromFonts(context: Context, fonts: Array<b1.j_2>): Typeface?

  public companion object {
    // This and the six icon fields below start null and are filled on the first call of their
    // builder, which returns the cached instance after that.
    @JvmField
    public var accessTimeIcon: i0.f_2? = null

    @JvmField
    public var childCareIcon: i0.f_2? = null

    @JvmField
    public var cachedIcon: i0.f_2? = null

    @JvmField
    public var lockIcon: i0.f_2? = null

    @JvmField
    public var playArrowIcon: i0.f_2? = null

    @JvmField
    public var skipPreviousIcon: i0.f_2? = null

    @JvmField
    public var secondaryCachedIcon: i0.f_2? = null

    // Filled together with isTagEnabledMethod on the first pre-API-29 call of isTraceTagEnabled,
    // then reused so the reflective lookup runs only once.
    @JvmField
    public var traceTagApp: Long = 0

    @JvmField
    public var isTagEnabledMethod: Method? = null

    @JvmField
    public var traceSectionMethod: Method? = null

    @JvmField
    public var traceCounterMethod: Method? = null

    public const val defaultMask: Int = 0

    public const val defaultFlags: Int = 0

    @JvmField
    public var initialized: Boolean = false

    @JvmField
    public var requestRectMethod: Method? = null

    public const val defaultBits: Int = 0

    @JvmStatic
    public fun rethrowInvocationCause(e: Exception) {
      if (e is InvocationTargetException) {
        val cause: Throwable? = e.getCause()
        if (cause is RuntimeException) {
          throw cause
        }
        throw RuntimeException(cause)
      }
    }

    @JvmStatic
    public fun isTraceTagEnabled(): Boolean {
      // From API 29 the check goes to P1.a_2.c and the reflection below is skipped.
      if (Build.VERSION.SDK_INT >= 29) {
        return P1.a_2.c()
      }
      try {
        // Looks up the TRACE_TAG_APP field and the isTagEnabled(long) method of android.os.Trace
        // through reflection, storing both in the companion fields.
        if (isTagEnabledMethod == null) {
          val defaultTag: Field = Trace::class.java.getField("TRACE_TAG_APP")
          traceTagApp = defaultTag.getLong(null)
          isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", Long::class.java)
        }
        // Invokes the method statically with the cached tag value. An exception other than
        // InvocationTargetException is swallowed by rethrowInvocationCause and leads to the false
        // return below.
        return isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
      } catch (e: Exception) {
        rethrowInvocationCause(e)
      }
      return false
    }

    @JvmStatic
    public fun isFiniteValue(f: Double): Boolean = Math.getExponent(f) <= 1023

    @JvmStatic
    public fun isPunctuationChar(codePoint: Int): Boolean {
      // Covers the seven Unicode punctuation categories. For example, '-' (dash punctuation)
      // returns true and '$' (currency symbol) returns false.
      val type: Int = Character.getType(codePoint)
      return type == Character.CONNECTOR_PUNCTUATION.toInt() ||
          type == Character.DASH_PUNCTUATION.toInt() ||
          type == Character.END_PUNCTUATION.toInt() ||
          type == Character.FINAL_QUOTE_PUNCTUATION.toInt() ||
          type == Character.INITIAL_QUOTE_PUNCTUATION.toInt() ||
          type == Character.OTHER_PUNCTUATION.toInt() ||
          type == Character.START_PUNCTUATION.toInt()
    }

    @JvmStatic
    public fun isUniformCornerRadius(rect: b0.e_2): Boolean =
        b0.a_2.b(rect.e) == b0.a_2.c(rect.e) && b0.a_2.b(rect.e) ==
        b0.a_2.b(rect.f) && b0.a_2.b(rect.e) == b0.a_2.c(rect.f) &&
        b0.a_2.b(rect.e) == b0.a_2.b(rect.g) && b0.a_2.b(rect.e) ==
        b0.a_2.c(rect.g) && b0.a_2.b(rect.e) == b0.a_2.b(rect.h) &&
        b0.a_2.b(rect.e) == b0.a_2.c(rect.h)

    @JvmStatic
    public fun createStateHolder(block: K3.e_2): S3.j_2 {
      // Creates the holder first, then stores in its g field the result of a.a_2.n, which receives
      // the holder twice and the block.
      val iterator: S3.j_2 = S3.j_2()
      iterator.g = a.a_2.n(iterator, iterator, block)
      return iterator
    }

    @JvmStatic
    public fun pushIntArg(stack: K.D_2, index: Int, value: Int) {
      // Bit index of stack.p records that this int argument has been pushed. One Int of flags is
      // meant for indices 0 to 31.
      val bitMask: Int = 1 shl index
      // A second push to the same index before the flags are reset goes to J.c_2.Z with a message
      // naming the argument.
      if ((stack.p and bitMask) != 0) {
        J.c_2.Z("Already pushed argument "
            + stack.j[stack.k - 1].b(index))
      }
      stack.p = stack.p or bitMask
      // Slot is counted back from stack.m by the top frame's a_3 and then forward by index. For
      // example, m = 10, a_3 = 3 and index 1 writes l[8].
      stack.l[stack.m - stack.j[stack.k - 1].a_3 + index] = value
    }

    @JvmStatic
    public fun pushObjectArg(stack: K.D_2, index: Int, value: Any?) {
      // Object counterpart of pushIntArg, with flags in q, values in n, end marker o and the
      // frame's b offset.
      val bitMask: Int = 1 shl index
      if ((stack.q and bitMask) != 0) {
        J.c_2.Z("Already pushed argument "
            + stack.j[stack.k - 1].c(index))
      }
      stack.q = stack.q or bitMask
      stack.n[stack.o - stack.j[stack.k - 1].b + index] = value
    }

    @JvmStatic
    public fun utf8ByteLength(string: String): Long {
      val strLength: Int = string.length
      require(strLength >= 0) { "endIndex < beginIndex: $strLength < 0" }
      require(strLength <= string.length) {
          "endIndex > string.length: $strLength > ${string.length}"
      }
      var byteCount: Long = 0
      var i: Int = 0
      while (i < strLength) {
        val c: Char = string[i]
        when {
          c < 0x80.toChar() -> {
              // Short-circuit ASCII.
            byteCount++
            i++
          }
          // Code units 0x80 to 0x7FF take two bytes. For example, 'é' (0xE9) falls here.
          c < 0x800.toChar() -> {
            byteCount += 2
            i++
          }
          c < '\ud800' || c > '\udfff' -> {
              // Non-surrogate (3 bytes).
            byteCount += 3
            i++
          }
          c > '\udbff' -> {
              // Unpaired low surrogate.
            byteCount++
            i++
          }
          else -> {
            // Only high surrogates (D800 to DBFF) reach this branch. At the end of the string the
            // next character reads as 0, which fails the low-surrogate range test.
            val next: Char = if (i + 1 < strLength) string[i + 1] else 0.toChar()
            if (c > '\udbff' || next < '\udc00' || next > '\udfff') {
                // A high surrogate wasn't followed by a low surrogate.
              byteCount++
              i++
            } else {
                // A valid pair.
              byteCount += 4
              // Skips both halves of the pair, since together they encode one code point of four
              // bytes.
              i += 2
            }
          }
        }
      }
      return byteCount
    }

    @JvmStatic
    public fun createResourceFont(resId: Int, weight: I0.y_2): I0.B_2 =
        I0.B_2(resId, weight, 0, I0.x_2(), 0)

    @JvmStatic
    public fun createParagraph(
      text: String,
      style: D0.I,
      constraints: Long,
      density: P0.b_2,
      fontFamilyResolver: I0.m_2,
      spanStyles: y3.t_2 = y3.t_2.d,
      maxLines: Int,
    ): D0.a_2 = D0.a_2(
      L0.d_2(text, style, spanStyles, y3.t_2.d, fontFamilyResolver, density),
      maxLines,
      false,
      constraints,
    )

    @JvmStatic
    public fun dispatchUnhandledKeyEvent(view: View, event: KeyEvent): Boolean {
      var handled: Boolean = false
      if (Build.VERSION.SDK_INT < 28) {
        // Per-view record of the last seen event and the views that captured each key code.
        var tag: e1.m_2? = view.getTag(2131361943) as e1.m_2?
        var reference: WeakReference<*>? = null
        // Created on first use and stored on the view under a fixed tag id, so later calls share
        // the same record.
        if (tag == null) {
          tag = e1.m_2()
          tag.a = null
          tag.b = null
          tag.c = null
          view.setTag(2131361943, tag)
        }
        val lastEvent: Reference<*>? = tag.c
        // Storing a weak reference to the event makes repeat calls with the same event object skip
        // all of this and return false. Only the first call per event does the lookup.
        if (lastEvent == null || lastEvent.get() !== event) {
          tag.c = WeakReference(event)
          if (tag.b == null) {
            tag.b = SparseArray()
          }
          val capturedKeys: SparseArray<*> = tag.b!!
          // On key release the captured entry is removed, so capture for that key code ends when
          // the key goes up. The removed reference is still used for this event.
          if (event.action == KeyEvent.ACTION_UP) {
            val indexOfKey: Int = capturedKeys.indexOfKey(event.keyCode)
            if (indexOfKey >= 0) {
              reference = capturedKeys.valueAt(indexOfKey) as WeakReference<*>
              capturedKeys.removeAt(indexOfKey)
            }
          }
          if (reference == null) {
            // For other actions, or an ACTION_UP with no captured entry, the entry is only read
            // and left in place.
            reference = capturedKeys.get(event.keyCode) as WeakReference<*>?
          }
          if (reference != null) {
            val target: View? = reference.get() as View?
            if (target != null && target.isAttachedToWindow) {
              val listeners: ArrayList<*>? = target.getTag(2131361944) as ArrayList<*>?
              if (listeners != null) {
                val last: Int = listeners.size - 1
                if (last >= 0) {
                  listeners[last]!!.javaClass
                  throw ClassCastException()
                }
              }
            }
            // Reported as handled whenever a reference was found for the key code, even if its
            // view has been cleared or is no longer attached.
            handled = true
          }
        }
      }
      return handled
    }

    @JvmStatic
    public fun equalsValue(first: Int, second: Int): Boolean = first == second

    @JvmStatic
    public fun loadAccessTimeIcon() {
      if (accessTimeIcon != null) return
      val icon: i0.e_2 =
          i0.e_2("Filled.AccessTime", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
      val fillColor: S_2 = S_2(c0.u.b)
      val path: J.R0 = C.m_2.j(11.99f, 2.0f)
      path.h(6.47f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
      path.p(4.47f, 10.0f, 9.99f, 10.0f)
      path.h(17.52f, 22.0f, 22.0f, 17.52f, 22.0f, 12.0f)
      path.o(17.52f, 2.0f, 11.99f, 2.0f)
      path.g()
      path.n(12.0f, 20.0f)
      path.i(-4.42f, 0.0f, -8.0f, -3.58f, -8.0f, -8.0f)
      path.p(3.58f, -8.0f, 8.0f, -8.0f)
      path.p(8.0f, 3.58f, 8.0f, 8.0f)
      path.p(-3.58f, 8.0f, -8.0f, 8.0f)
      path.g()
      // The first path, made with the J.R0 builder and closed with g, is added before the node
      // list below. Both use a fill built from c0.u.b.
      i0.e_2.a(
        icon,
        path.d,
        0,
        fillColor,
      )
      val handColor: S_2 = S_2(c0.u.b)
      val handNodes = arrayListOf(
        i0.n_2(12.5f, 7.0f),
        i0.l_2(11.0f),
        i0.z_2(6.0f),
        i0.u(5.25f, 3.15f),
        i0.u(0.75f, -1.23f),
        i0.u(-4.5f, -2.67f),
        i0.j_2.c,
      )
      i0.e_2.a(
        icon,
        handNodes,
        0,
        handColor,
      )
      // Stores the finished icon, so later calls return at the null check above.
      accessTimeIcon = icon.b()
    }

    @JvmStatic
    public fun getChildCareIcon(): i0.f_2 {
      childCareIcon?.let { return it }
      val icon: i0.e_2 =
          i0.e_2("Filled.ChildCare", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
      val faceColor: S_2 = S_2(c0.u.b)
      val rightEye = arrayListOf(
        i0.n_2(14.5f, 10.5f),
        i0.v_2(-1.25f, 0.0f),
        i0.r_2(1.25f, 1.25f, 0.0f, true, true, 2.5f, 0.0f),
        i0.r_2(1.25f, 1.25f, 0.0f, true, true, -2.5f, 0.0f),
      )
      i0.e_2.a(icon, rightEye, 0, faceColor)
      val eyeColor: S_2 = S_2(c0.u.b)
      val leftEye = arrayListOf(
        i0.n_2(9.5f, 10.5f),
        i0.v_2(-1.25f, 0.0f),
        i0.r_2(1.25f, 1.25f, 0.0f, true, true, 2.5f, 0.0f),
        i0.r_2(1.25f, 1.25f, 0.0f, true, true, -2.5f, 0.0f),
      )
      i0.e_2.a(icon, leftEye, 0, eyeColor)
      val bodyColor: S_2 = S_2(c0.u.b)
      val headPath: J.R0 = C.m_2.j(22.94f, 12.66f)
      headPath.i(0.04f, -0.21f, 0.06f, -0.43f, 0.06f, -0.66f)
      headPath.p(-0.02f, -0.45f, -0.06f, -0.66f)
      headPath.i(-0.25f, -1.51f, -1.36f, -2.74f, -2.81f, -3.17f)
      headPath.i(-0.53f, -1.12f, -1.28f, -2.1f, -2.19f, -2.91f)
      headPath.h(16.36f, 3.85f, 14.28f, 3.0f, 12.0f, 3.0f)
      headPath.p(-4.36f, 0.85f, -5.94f, 2.26f)
      headPath.i(-0.92f, 0.81f, -1.67f, 1.8f, -2.19f, 2.91f)
      headPath.i(-1.45f, 0.43f, -2.56f, 1.65f, -2.81f, 3.17f)
      headPath.i(-0.04f, 0.21f, -0.06f, 0.43f, -0.06f, 0.66f)
      headPath.p(0.02f, 0.45f, 0.06f, 0.66f)
      headPath.i(0.25f, 1.51f, 1.36f, 2.74f, 2.81f, 3.17f)
      headPath.i(0.52f, 1.11f, 1.27f, 2.09f, 2.17f, 2.89f)
      headPath.h(7.62f, 20.14f, 9.71f, 21.0f, 12.0f, 21.0f)
      headPath.p(4.38f, -0.86f, 5.97f, -2.28f)
      headPath.i(0.9f, -0.8f, 1.65f, -1.79f, 2.17f, -2.89f)
      headPath.i(1.44f, -0.43f, 2.55f, -1.65f, 2.8f, -3.17f)
      headPath.g()
      headPath.n(19.0f, 14.0f)
      headPath.i(-0.1f, 0.0f, -0.19f, -0.02f, -0.29f, -0.03f)
      headPath.i(-0.2f, 0.67f, -0.49f, 1.29f, -0.86f, 1.86f)
      headPath.h(16.6f, 17.74f, 14.45f, 19.0f, 12.0f, 19.0f)
      headPath.p(-4.6f, -1.26f, -5.85f, -3.17f)
      headPath.i(-0.37f, -0.57f, -0.66f, -1.19f, -0.86f, -1.86f)
      headPath.i(-0.1f, 0.01f, -0.19f, 0.03f, -0.29f, 0.03f)
      headPath.i(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
      headPath.p(0.9f, -2.0f, 2.0f, -2.0f)
      headPath.i(0.1f, 0.0f, 0.19f, 0.02f, 0.29f, 0.03f)
      headPath.i(0.2f, -0.67f, 0.49f, -1.29f, 0.86f, -1.86f)
      headPath.h(7.4f, 6.26f, 9.55f, 5.0f, 12.0f, 5.0f)
      headPath.p(4.6f, 1.26f, 5.85f, 3.17f)
      headPath.i(0.37f, 0.57f, 0.66f, 1.19f, 0.86f, 1.86f)
      headPath.i(0.1f, -0.01f, 0.19f, -0.03f, 0.29f, -0.03f)
      headPath.i(1.1f, 0.0f, 2.0f, 0.9f, 2.0f, 2.0f)
      headPath.p(-0.9f, 2.0f, -2.0f, 2.0f)
      headPath.g()
      headPath.n(7.5f, 14.0f)
      headPath.i(0.76f, 1.77f, 2.49f, 3.0f, 4.5f, 3.0f)
      headPath.p(3.74f, -1.23f, 4.5f, -3.0f)
      headPath.k(-9.0f)
      headPath.g()
      i0.e_2.a(
        icon,
        headPath.d,
        0,
        bodyColor,
      )
      // The same built icon ends up in childCareIcon, which the non-null return below relies on.
      childCareIcon = icon.b().also { childCareIcon = it }
      return childCareIcon!!
    }

    @JvmStatic
    public fun touchDefaults() {
      // Reading the shared instance makes sure its class is initialized.
      val instance: U2.g_2 = U2.g_2.k
    }

    @JvmStatic
    public fun getEllipsisOffsetLeft(
      layout: Layout,
      line: Int,
      paint: Paint,
    ): Float {
      val lineLeft: Float = layout.getLineLeft(line)
      if (layout.getEllipsisCount(line) > 0 && layout.getParagraphDirection(line) ==
          Layout.DIR_LEFT_TO_RIGHT && lineLeft < 0.0f) {
        val ellipsisStart: Int = layout.getLineStart(line) + layout.getEllipsisStart(line)
        val rightEllipsisOffset: Float = layout.getPrimaryHorizontal(ellipsisStart) - lineLeft
        // Visible width up to and including the ellipsis: the distance from the line's left edge
        // to where the ellipsis starts, plus the measured width of the ellipsis glyph.
        val width: Float = rightEllipsisOffset + paint.measureText("\u2026")
        // For example, with lineLeft -20, the ellipsis at x 80, a glyph width of 10 and a layout
        // width of 100, the width is 110. A normal line gets 20 + 100 - 110 = 10, and a centered
        // line gets 20 + (100 - 110) / 2 = 15.
        return if (layout.getParagraphAlignment(line) == Layout.Alignment.ALIGN_CENTER) {
          Math.abs(lineLeft) + (layout.width - width) / 2
        } else {
          Math.abs(lineLeft) + layout.width - width
        }
      }
      return 0.0f
    }

    @JvmStatic
    public fun getEllipsisOffsetRight(
      layout: Layout,
      line: Int,
      paint: Paint,
    ): Float {
      if (layout.getEllipsisCount(line) > 0 && layout.getParagraphDirection(line) ==
          Layout.DIR_RIGHT_TO_LEFT && layout.width < layout.getLineRight(line)) {
        val ellipsisStart: Int = layout.getLineStart(line) + layout.getEllipsisStart(line)
        val left: Float = layout.getPrimaryHorizontal(ellipsisStart)
        val rightEllipsisOffset: Float = layout.getLineRight(line) - left
        val width: Float = rightEllipsisOffset + paint.measureText("\u2026")
        return if (layout.getParagraphAlignment(line) == Layout.Alignment.ALIGN_CENTER) {
          layout.width - layout.getLineRight(line) - (layout.width - width) / 2
        } else {
          // For example, with layout width 100, lineRight 120, the ellipsis at x 40 and a glyph
          // width of 10, the width is 90. A normal line gets 100 - 120 - 10 = -30, and a centered
          // line gets -20 - 5 = -25.
          layout.width - layout.getLineRight(line) - (layout.width - width)
        }
      }
      return 0.0f
    }

    @JvmStatic
    public fun getLockIcon(): i0.f_2 {
      lockIcon?.let { return it }
      val icon: i0.e_2 = i0.e_2("Filled.Lock", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
      val bodyColor: S_2 = S_2(c0.u.b)
      val path: J.R0 = J.R0(2)
      path.n(18.0f, 8.0f)
      path.k(-1.0f)
      path.l(17.0f, 6.0f)
      path.i(0.0f, -2.76f, -2.24f, -5.0f, -5.0f, -5.0f)
      path.o(7.0f, 3.24f, 7.0f, 6.0f)
      path.u(2.0f)
      path.l(6.0f, 8.0f)
      path.i(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
      path.u(10.0f)
      path.i(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
      path.k(12.0f)
      path.i(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
      path.l(20.0f, 10.0f)
      path.i(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
      path.g()
      path.n(12.0f, 17.0f)
      path.i(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
      path.p(0.9f, -2.0f, 2.0f, -2.0f)
      path.p(2.0f, 0.9f, 2.0f, 2.0f)
      path.p(-0.9f, 2.0f, -2.0f, 2.0f)
      path.g()
      path.n(15.1f, 8.0f)
      path.l(8.9f, 8.0f)
      path.l(8.9f, 6.0f)
      path.i(0.0f, -1.71f, 1.39f, -3.1f, 3.1f, -3.1f)
      path.i(1.71f, 0.0f, 3.1f, 1.39f, 3.1f, 3.1f)
      path.u(2.0f)
      path.g()
      i0.e_2.a(
        icon,
        path.d,
        0,
        bodyColor,
      )
      lockIcon = icon.b().also { lockIcon = it }
      return lockIcon!!
    }

    @JvmStatic
    public fun getPlayArrowIcon(): i0.f_2 {
      playArrowIcon?.let { return it }
      val icon: i0.e_2 =
          i0.e_2("Filled.PlayArrow", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
      val faceColor: S_2 = S_2(c0.u.b)
      val arrowNodes = arrayListOf(
        i0.n_2(8.0f, 5.0f),
        i0.z_2(14.0f),
        i0.u(11.0f, -7.0f),
        i0.j_2.c,
      )
      i0.e_2.a(icon, arrowNodes, 0, faceColor)
      playArrowIcon = icon.b().also { playArrowIcon = it }
      return playArrowIcon!!
    }

    @JvmStatic
    public fun extractSelectedText(value: J0.B_2): D0.f_2 {
      val textBeforeSelection: D0.f_2 = value.a
      val selection: Long = value.b
      return textBeforeSelection.subSequence(D0.H.e(selection), D0.H.d(selection))
    }

    @JvmStatic
    public fun getDoubleSignificand(f: Double): Long {
      app.player.ui.I0_2.s("not a normal value", isFiniteValue(f))
      val exponent: Int = Math.getExponent(f)
      // Keeps the 52 stored fraction bits and drops the sign and exponent.
      val bits: Long = java.lang.Double.doubleToRawLongBits(f) and 0x000fffffffffffffL
      // An exponent of -1023 marks a subnormal or zero, whose fraction is shifted left once
      // instead of gaining the implicit leading 1 bit (2^52). For example, 1.0 has zero fraction
      // bits and yields 0x0010000000000000.
      return if (exponent == -1023) bits shl 1 else bits or 0x0010000000000000L
    }

    @JvmStatic
    public fun getSkipPreviousIcon(): i0.f_2 {
      skipPreviousIcon?.let { return it }
      val icon: i0.e_2 =
          i0.e_2("Filled.SkipPrevious", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
      val bodyColor: S_2 = S_2(c0.u.b)
      val path: J.R0 = J.R0(2)
      path.n(6.0f, 6.0f)
      path.k(2.0f)
      path.u(12.0f)
      path.l(6.0f, 18.0f)
      path.g()
      path.n(9.5f, 12.0f)
      path.m(8.5f, 6.0f)
      path.l(18.0f, 6.0f)
      path.g()
      i0.e_2.a(
        icon,
        path.d,
        0,
        bodyColor,
      )
      skipPreviousIcon = icon.b().also { skipPreviousIcon = it }
      return skipPreviousIcon!!
    }

    @JvmStatic
    public fun extractTextAfter(value: J0.B_2, length: Int): D0.f_2 {
      val textBeforeSelection: D0.f_2 = value.a
      // Takes up to length characters starting at D0.H.d of the selection, clamped to the text
      // length. For example, d = 5, length 10 and a text of 12 characters gives the range 5 to 12,
      // which is 7 characters.
      val selection: Long = value.b
      return textBeforeSelection.subSequence(D0.H.d(selection), min(D0.H.d(selection) + length,
          value.a.a.length))
    }

    @JvmStatic
    public fun extractTextBefore(value: J0.B_2, length: Int): D0.f_2 {
      val textBeforeSelection: D0.f_2 = value.a
      // Takes up to length characters ending at D0.H.e of the selection, with the start clamped at
      // 0. For example, e = 3 and length 5 gives the range 0 to 3.
      val selection: Long = value.b
      return textBeforeSelection.subSequence(max(0, D0.H.e(selection) - length),
          D0.H.e(selection))
    }
  }
}
