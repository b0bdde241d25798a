/*
 * Implements a kotlinx.serialization decoder whose companion also holds unrelated static helpers.
 * The decoder sends every element read to the matching single-value read and returns itself for
 * structures and inline values. Subclasses supply the long, int, byte and short reads, and the
 * intervals behind item type and key lookups. Every other value read ends in decodeUntyped, which
 * throws. The helpers cover two screen functions driven by a composer and a changed bitmask,
 * layout-node lookups, cancelling a work and its dependents, finding an emoji font provider,
 * recursive directory deletion, supplier wrapping and a scrolling modifier.
 */
package app.channelgrid

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.os.Build
import android.util.Log
import androidx.compose.ui.platform.LocalContext
import androidx.work.impl.WorkDatabase
import app.form.LoginFormContent
import app.login2.ErrorState
import app.login2.LoadingState
import app.login2.LoginScreenRestart
import app.login2.LoginSuccessEffect
import app.login2.PlaylistViewModel
import app.shell.ScreenRestart
import app.shell.ScreenScaffold
import app.splash.PulseEffect
import app.splash.SplashFinishEffect
import app.splash.SplashViewModel
import app.tv.theme.ColorPalette
import app.ui.StateInitializers
import java.io.FileNotFoundException
import java.io.IOException
import java.io.Serializable
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import v4.Logo

/**
 * Decoder whose untyped reads fail; subclasses supply the primitive reads and the item intervals.
 */
abstract class AbstractDecoder : Decoder, CompositeDecoder {

    companion object Helpers {
        const val DEFAULT_FLAGS = 0
        const val DEFAULT_MASK = 0
        const val DEFAULT_TAG = 0
        const val DEFAULT_LIMIT = 0
        const val DEFAULT_COUNT = 0

        /**
         * Builds dirty from changed, then either takes the skip branch or obtains a
         * PlaylistViewModel, sets up two text inputs, reads loading and error from the model
         * state, registers a success effect and renders ScreenScaffold with LoginFormContent. In
         * both branches it ends by storing a LoginScreenRestart with the same arguments in scope.d
         * whenever composer.t() returns non-null.
         */
        @JvmStatic
        fun PlaylistLoginScreen(
            onBack: () -> Unit,
            onSuccess: () -> Unit,
            viewModel: PlaylistViewModel?,
            composer: J.o_2,
            changed: Int,
        ) {
            composer.V(859397694)
            // When bits 6 of changed are clear, onBack adds 4 if composer.h(onBack) is true and 2
            // otherwise. For example, changed = 0 with h true gives dirty = 4.
            var dirty = if ((changed and 6) == 0) (if (composer.h(onBack)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                // Same scheme for onSuccess in the 0x30 bits: 32 when composer.h is true, 16
                // otherwise.
                dirty = dirty or (if (composer.h(onSuccess)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                // The viewModel bits get 0x80 without asking the composer.
                dirty = dirty or 0x80
            }
            // The skip branch needs dirty and 0x93 to be exactly 146, meaning bits 2, 16 and 128
            // set and bit 1 clear, and composer.B() to be true. With changed = 0 and both h calls
            // false, dirty is 2|16|128 = 146. If h is true for onBack, dirty is 148, which masks
            // to 144, so the screen body runs.
            val model: PlaylistViewModel?
            if ((dirty and 0x93) == 146 && composer.B()) {
                composer.O()
                model = viewModel
            } else {
                composer.Q()
                val flags: Int
                // If bit 1 of changed is set and composer.z() is false, the passed viewModel is
                // kept as is, even if it is null. Both branches clear the 0x380 viewModel bits
                // from flags.
                if ((changed and 1) != 0 && !composer.z()) {
                    composer.O()
                    model = viewModel
                    flags = dirty and 0x380.inv()
                } else {
                    composer.U(1890788296)
                    // A missing owner throws IllegalStateException before any model is made.
                    val owner = x1.b_2.a(composer)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val factory = app.player.ui.H0_2.k(owner, composer)
                    composer.U(1729797275)
                    val extras = if (owner is androidx.lifecycle.j_2) owner.d() else w1.a_2.b
                    val created = y3.B_2.A(PlaylistViewModel::class.java, owner, factory, extras, composer)
                    composer.p(false)
                    composer.p(false)
                    // The cast throws ClassCastException if y3.B_2.A returns anything other than a
                    // PlaylistViewModel.
                    model = created as PlaylistViewModel
                    flags = dirty and 0x380.inv()
                }
                composer.q()
                val noArgs = arrayOf<Any?>()
                composer.T(-1340714346)
                // A new StateInitializers(20) is built and passed to composer.d0 only when the
                // slot read by composer.K() is the same object as J.k_2.a. Otherwise the stored
                // value is used as the factory.
                var firstInit = composer.K()
                val empty = J.k_2.a
                if (firstInit === empty) {
                    firstInit = StateInitializers(20)
                    composer.d0(firstInit)
                }
                val firstFactory = firstInit as () -> Any?
                composer.p(false)
                // The two inputs differ only in the group key and the initializer argument, 20 for
                // the first and 21 for the second.
                val firstInput = a.a_2.K(noArgs, null, firstFactory, composer, 3072, 6) as J.Y_2
                val noArgs1 = arrayOf<Any?>()
                composer.T(-1340712586)
                var secondInit = composer.K()
                if (secondInit === empty) {
                    secondInit = StateInitializers(21)
                    composer.d0(secondInit)
                }
                val secondFactory = secondInit as () -> Any?
                composer.p(false)
                val secondInput = a.a_2.K(noArgs1, null, secondFactory, composer, 3072, 6) as J.Y_2
                // True when the second input holds a non-blank String. For example, "  " gives
                // false and "a" gives true. A non-String value throws ClassCastException.
                val hasInput = !(secondInput.value as String).isBlank()
                // Throws NullPointerException if the kept viewModel was null.
                val uiState = app.player.ui.E_2.k(model!!.state, composer)
                // isLoading is true only for LoadingState. The error message and the error stay
                // null unless the current value is an ErrorState.
                val isLoading = uiState.value is LoadingState
                val errorState = uiState.value as? ErrorState
                val errorMessage = errorState?.message
                val errorState1 = uiState.value as? ErrorState
                val error = errorState1?.error
                val current = uiState.value
                composer.T(-1340701606)
                // The success effect is rebuilt when the onSuccess bits of flags equal 32, meaning
                // composer.h reported true for onSuccess, when composer.f(uiState) is true, or
                // when the slot is still J.k_2.a.
                val effectChanged = ((flags and 0x70) == 32) or composer.f(uiState)
                var effectSlot = composer.K()
                if (effectChanged || effectSlot === empty) {
                    effectSlot = LoginSuccessEffect(onSuccess, uiState, null)
                    composer.d0(effectSlot)
                }
                val effect = effectSlot as (Any?, Any?) -> Any?
                composer.p(false)
                // The effect is handed to J.c_2.e together with the current state value read
                // above.
                J.c_2.e(composer, effect, current)
                ScreenScaffold.render(
                    null,
                    R.b_2.c(
                        -1922485814,
                        composer,
                        LoginFormContent(onBack, error, firstInput, secondInput, model, errorMessage, isLoading, hasInput),
                    ),
                    composer,
                    48,
                )
            }
            val scope = composer.t()
            if (scope != null) {
                scope.d = LoginScreenRestart(onBack, onSuccess, model, changed, 0)
            }
        }

        /**
         * Follows the same dirty and model scheme as PlaylistLoginScreen for SplashViewModel. It
         * then nests a full-screen box, a glow box, a column holding the logo, a track and a
         * label, and registers a finish effect tied to ready. It ends by storing
         * ScreenRestart(changed, 22, onFinished, model) in scope.d.
         */
        @JvmStatic
        fun SplashScreen(onFinished: (Boolean) -> Unit, viewModel: SplashViewModel?, composer: J.o_2, changed: Int) {
            composer.V(-1960020819)
            // onFinished adds 4 when composer.h(onFinished) is true, else 2, but only if the 6
            // bits of changed are clear.
            var dirty = if ((changed and 6) == 0) (if (composer.h(onFinished)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or 0x10
            }
            // Skipping needs dirty and 0x13 to equal 18, meaning bits 2 and 16 set and bit 1
            // clear. With changed = 0 and h false, dirty is 2|16 = 18. With h true it is 20, which
            // masks to 16, so the body runs.
            val model: SplashViewModel?
            if ((dirty and 0x13) == 18 && composer.B()) {
                composer.O()
                model = viewModel
            } else {
                composer.Q()
                val flags: Int
                if ((changed and 1) != 0 && !composer.z()) {
                    composer.O()
                    model = viewModel
                    // Both model branches clear the 0x70 viewModel bits from flags.
                    flags = dirty and 0x70.inv()
                } else {
                    composer.U(1890788296)
                    val owner = x1.b_2.a(composer)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val factory = app.player.ui.H0_2.k(owner, composer)
                    composer.U(1729797275)
                    val extras = if (owner is androidx.lifecycle.j_2) owner.d() else w1.a_2.b
                    val created = y3.B_2.A(SplashViewModel::class.java, owner, factory, extras, composer)
                    composer.p(false)
                    composer.p(false)
                    model = created as SplashViewModel
                    flags = dirty and 0x70.inv()
                }
                composer.q()
                // Throws NullPointerException if a kept viewModel was null.
                val ready = app.player.ui.E_2.k(model!!.ready, composer)
                composer.T(-1391170611)
                var pulseSlot = composer.K()
                val empty = J.k_2.a
                if (pulseSlot === empty) {
                    // pulse starts at 0.0f and is built only when the slot is still J.k_2.a.
                    pulseSlot = q.b_2(0.0f, q.w0.a, 0.01f, 8)
                    composer.d0(pulseSlot)
                }
                val pulse = pulseSlot as q.b_2
                composer.p(false)
                composer.T(-1391168877)
                // The pulse effect is rebuilt when composer.h(pulse) is true or the slot is empty.
                val pulseChanged = composer.h(pulse)
                var pulseEffectSlot = composer.K()
                if (pulseChanged || pulseEffectSlot === empty) {
                    pulseEffectSlot = PulseEffect(pulse, null)
                    composer.d0(pulseEffectSlot)
                }
                val pulseEffect = pulseEffectSlot as (Any?, Any?) -> Any?
                composer.p(false)
                J.c_2.e(composer, pulseEffect, Unit)
                val transition = q.c_2.k("splashPulse", composer)
                // glow moves between 0.35 and 0.75, and sweep moves between 0 and 1. Both are
                // built from specs with 1100 and 1200 as their first argument.
                val glow = q.c_2.d(
                    transition, 0.35f, 0.75f,
                    q.c_2.j(q.c_2.m(1100, 0, q.w_2.a, 2), 2, 4), "glow", composer, 29112,
                )
                val sweep = q.c_2.d(
                    transition, 0.0f, 1.0f,
                    q.c_2.j(q.c_2.m(1200, 0, q.w_2.b, 2), 0, 6), "sweep", composer, 29112,
                )
                val modifier = V.l_2.a
                val fillMax = androidx.compose.foundation.layout.a_2.c
                val background = ColorPalette.background
                val rectangle = c0.p_2.a_3
                // The screen fills with ColorPalette.background. A gradient over the dark colour,
                // the background and the surface is then applied with 1400.0f.
                val filled = androidx.compose.foundation.a_2.b(fillMax, background, rectangle)
                val darkColor = c0.p_2.d(4279767840L)
                val darkStop = c0.u(darkColor)
                val backgroundStop = c0.u(background)
                val surface = ColorPalette.surface
                val screenModifier = androidx.compose.foundation.a_2.a(
                    filled,
                    androidx.lifecycle.S_2.p(listOf(darkStop, backgroundStop, c0.u(surface)), 1400.0f, 10),
                )

                // Outer box filling the screen
                val outerPolicy = w.m_2.e(V.b_2.h, false)
                // Each node here follows the same order: read composer.P and composer.m(), then
                // call composer.X(). Next comes composer.l(nodeFactory) when composer.O is true,
                // or composer.g0() otherwise. The policy, locals and modifier setters follow, and
                // the hash setter runs only when composer.O is true or the slot differs from the
                // hash. Each node is closed by its own composer.p(true).
                val outerHash = composer.P
                val outerLocals = composer.m()
                val outerModifier = V.a_2.d(composer, screenModifier)
                val nodeFactory = u0.f_2.b
                composer.X()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.g0()
                }
                val setPolicy = u0.f_2.e
                J.c_2.W(composer, setPolicy, outerPolicy)
                val setLocals = u0.f_2.d
                J.c_2.W(composer, setLocals, outerLocals)
                val setHash = u0.f_2.f
                if (composer.O || composer.K() != outerHash) {
                    m0.a_2.z(outerHash, composer, outerHash, setHash)
                }
                val setModifier = u0.f_2.c
                J.c_2.W(composer, setModifier, outerModifier)

                // The glow box is 420f in size and is driven by the current glow value. It is
                // emitted inside the outer box before the column, and opens no node of its own.
                val glowModifier = M3.a_2.B(
                    androidx.compose.foundation.layout.a_2.r(modifier, 420f),
                    (glow.f.value as Number).toFloat(),
                )
                val glowColor = c0.u.c(ColorPalette.accent(), 0.16f)
                val glowStop = c0.u(glowColor)
                val transparent = c0.u.f
                w.m_2.a(
                    androidx.compose.foundation.a_2.a(
                        glowModifier,
                        androidx.lifecycle.S_2.p(listOf(glowStop, c0.u(transparent)), 0.0f, 14),
                    ),
                    composer,
                    0,
                )

                // Column holding the logo, the progress track and the label
                val centerHorizontally = V.b_2.q
                // Children are spaced 26f apart and centred horizontally.
                val columnPolicy = w.t_2.a(w.h_2.g(26f), centerHorizontally, composer, 54)
                val columnHash = composer.P
                val columnLocals = composer.m()
                val columnModifier = V.a_2.d(composer, modifier)
                composer.X()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.g0()
                }
                J.c_2.W(composer, setPolicy, columnPolicy)
                J.c_2.W(composer, setLocals, columnLocals)
                if (composer.O || composer.K() != columnHash) {
                    m0.a_2.z(columnHash, composer, columnHash, setHash)
                }
                J.c_2.W(composer, setModifier, columnModifier)

                // Logo scaled by the pulse value
                val scaled = V1.L_2.H(modifier, (pulse.d() as Number).toFloat() * 0.1f + 0.9f)
                val center = V.b_2.d
                val logoPolicy = w.m_2.e(center, false)
                val logoHash = composer.P
                val logoLocals = composer.m()
                val logoModifier = V.a_2.d(composer, scaled)
                composer.X()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.g0()
                }
                J.c_2.W(composer, setPolicy, logoPolicy)
                J.c_2.W(composer, setLocals, logoLocals)
                if (composer.O || composer.K() != logoHash) {
                    m0.a_2.z(logoHash, composer, logoHash, setHash)
                }
                J.c_2.W(composer, setModifier, logoModifier)
                Logo.render(null, 40f, false, composer, 48, 5)
                composer.p(true)

                // Progress track with a sweeping bar
                val trackWidth = 220f
                // The track is 220f wide and 4f high, and the bar is 70f wide.
                val barWidth = 70f
                val trackSized = androidx.compose.foundation.layout.a_2.v(modifier, trackWidth)
                val trackHeight = 4f
                val trackBounds = androidx.compose.foundation.layout.a_2.h(trackSized, trackHeight)
                val roundShape = B.e_2.a
                val trackBackground = androidx.compose.foundation.a_2.b(
                    U1.a_2.t(trackBounds, roundShape),
                    c0.p_2.c(452984831),
                    rectangle,
                )
                val trackPolicy = w.m_2.e(center, false)
                val trackHash = composer.P
                val trackLocals = composer.m()
                val trackModifier = V.a_2.d(composer, trackBackground)
                composer.X()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.g0()
                }
                J.c_2.W(composer, setPolicy, trackPolicy)
                J.c_2.W(composer, setLocals, trackLocals)
                if (composer.O || composer.K() != trackHash) {
                    m0.a_2.z(trackHash, composer, trackHash, setHash)
                }
                J.c_2.W(composer, setModifier, trackModifier)
                // The offset is sweep × (220 + 70) − 70. It runs from −70 at sweep 0, one bar
                // width before zero, to 220 at sweep 1, the track width. At sweep 0.5 it is 75.
                val barModifier = U1.a_2.t(
                    androidx.compose.foundation.layout.a_2.h(
                        androidx.compose.foundation.layout.a_2.v(
                            androidx.compose.foundation.layout.a_2.j(
                                (sweep.f.value as Number).toFloat() * (trackWidth + barWidth) - barWidth,
                            ),
                            barWidth,
                        ),
                        trackHeight,
                    ),
                    roundShape,
                )
                val clear = transparent
                val barStart = c0.u(clear)
                val accent = ColorPalette.accent()
                w.m_2.a(
                    androidx.compose.foundation.a_2.a(
                        barModifier,
                        androidx.lifecycle.S_2.k(listOf(barStart, c0.u(accent), c0.u(clear))),
                    ),
                    composer,
                    0,
                )
                // Closes the track node, so the label below lands in the column.
                composer.p(true)

                val labelStyle = (composer.k(Q1.o_2.a) as Q1.n_2).k
                val labelColor = ColorPalette.textMuted
                // The label is drawn in textMuted with 0.85f applied.
                Q1.m_2.b(
                    "Starting\u2026", M3.a_2.B(modifier, 0.85f), labelColor, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, labelStyle, composer, 438, 0, 65528,
                )
                // The first call closes the column and the second closes the outer box, matching
                // the two nodes still open.
                composer.p(true)
                composer.p(true)
                val isReady = ready.value as Boolean?
                composer.T(-1391086814)
                // The finish effect is rebuilt when composer.f(ready) is true, when the onFinished
                // bits of flags equal 4, or when the slot is empty.
                val finishChanged = composer.f(ready) or ((flags and 0xe) == 4)
                var finishSlot = composer.K()
                if (finishChanged || finishSlot === empty) {
                    finishSlot = SplashFinishEffect(onFinished, ready, null)
                    composer.d0(finishSlot)
                }
                val finishEffect = finishSlot as (Any?, Any?) -> Any?
                composer.p(false)
                J.c_2.e(composer, finishEffect, isReady)
            }
            val scope = composer.t()
            if (scope != null) {
                scope.d = ScreenRestart(changed, 22, onFinished, model)
            }
        }

        // Pushes the modifier heads of the layout node's children, last child first.
        @JvmStatic
        fun addLayoutChildren(stack: L.d_2, node: V.n_2) {
            // index counts down from children.f − 1 to 0 over children.d. When f is 0, nothing is
            // pushed.
            val children = requireLayoutNode(node).v()
            var index = children.f
            if (index > 0) {
                index--
                val items = children.d
                do {
                    stack.c((items[index] as u0.A_2).z.f as V.n_2)
                } while (--index >= 0)
            }
        }

        /**
         * Returns null for a null stack or when stack.l() is true. Otherwise it returns the result
         * of stack.o at the last index, stack.f − 1.
         */
        @JvmStatic
        fun popNode(stack: L.d_2?): V.n_2? =
            if (stack != null && !stack.l()) stack.o(stack.f - 1) as V.n_2? else null

        // Finds the layout node among the node itself and its delegates.
        @JvmStatic
        fun findLayoutModifierNode(node: V.n_2): u0.t_2? {
            // A node without bit 2 in f returns null at once. A delegating node is searched by
            // following r_3 into delegates that are u0.j_2 with bit 2 set, and i otherwise. The
            // first u0.t_2 found is returned, or null when the chain ends.
            if ((node.f and 2) != 0) {
                if (node is u0.t_2) {
                    return node
                }
                if (node is u0.j_2) {
                    var delegate: V.n_2? = node.r_3
                    while (delegate != null) {
                        if (delegate is u0.t_2) {
                            return delegate
                        }
                        delegate = if (delegate is u0.j_2 && (delegate.f and 2) != 0) {
                            delegate.r_3
                        } else {
                            delegate.i
                        }
                    }
                }
            }
            return null
        }

        // Cancels the work and every work depending on it, then stops it in the processor and schedulers.
        @JvmStatic
        fun cancelWork(workManager: W1.s_2, workSpecId: String) {
            val workDatabase: WorkDatabase = workManager.n
            val workSpecDao = workDatabase.E()
            val dependencyDao = workDatabase.z()
            // Works through a last-in, first-out list. Each id is taken from the end, and its
            // dependents from dependencyDao.i are pushed whatever its state, so the whole
            // dependency tree is visited.
            val pending = mutableListOf(workSpecId)
            while (pending.isNotEmpty()) {
                val id = pending.removeLast()
                val state = workSpecDao.g(id)
                // Works already SUCCEEDED or FAILED are left untouched. Every other state gets the
                // statement bound to id at parameter 1.
                if (state != V1.K_2.SUCCEEDED && state != V1.K_2.FAILED) {
                    val database = workSpecDao.a
                    database.b()
                    val statementHolder = workSpecDao.f
                    val statement = statementHolder.a()
                    statement.n(1, id)
                    // database.r() runs after database.c() even if d() or x() throws.
                    // statementHolder.d(statement) runs in every case once a statement has been
                    // obtained.
                    try {
                        database.c()
                        try {
                            statement.d()
                            database.x()
                        } finally {
                            database.r()
                        }
                    } finally {
                        statementHolder.d(statement)
                    }
                }
                pending.addAll(dependencyDao.i(id))
            }
            // Only the starting workSpecId reaches the processor and the schedulers. The
            // dependents are handled through the statement alone.
            val processor = workManager.q
            // Adding to processor.i and calling processor.b both happen while holding processor.k.
            // The result is passed to W1.e_2.e with 1.
            val job = synchronized(processor.k) {
                V1.A_2.c()
                processor.i.add(workSpecId)
                processor.b(workSpecId)
            }
            W1.e_2.e(job, 1)
            for (scheduler in workManager.p as List<W1.g_2>) {
                scheduler.a(workSpecId)
            }
        }

        // Looks for a system emoji font provider and builds a config for it.
        @JvmStatic
        fun createEmojiConfig(context: Context): p1.n_2? {
            // From API 28 the helper is p1.b_2(9), and below that androidx.lifecycle.S_2(9).
            val helper: androidx.lifecycle.S_2 =
                if (Build.VERSION.SDK_INT >= 28) p1.b_2(9) else androidx.lifecycle.S_2(9)
            val packageManager = context.packageManager
            U1.a_2.s(packageManager, "Package manager required to locate emoji font provider")
            val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
            // Providers with a null providerInfo are skipped. The loop stops at the first one
            // whose applicationInfo has bit 1, ApplicationInfo.FLAG_SYSTEM, set. If none matches,
            // info ends as null.
            val iterator = packageManager.queryIntentContentProviders(intent, 0).iterator()
            var info: ProviderInfo?
            while (true) {
                if (!iterator.hasNext()) {
                    info = null
                    break
                }
                info = iterator.next().providerInfo
                if (info == null) {
                    continue
                }
                val applicationInfo = info.applicationInfo
                if (applicationInfo != null && (applicationInfo.flags and 1) == 1) {
                    break
                }
            }
            val fontRequest: b1.e_2? = if (info != null) {
                try {
                    val authority = info.authority
                    val packageName = info.packageName
                    // Each signature becomes a byte array in one certificate list. If the package
                    // is not found, the error is logged with Log.wtf and the request becomes null.
                    val signatures = helper.j(packageManager, packageName)
                    val certificates = ArrayList<ByteArray>()
                    for (signature in signatures) {
                        certificates.add(signature.toByteArray())
                    }
                    b1.e_2(authority, packageName, "emojicompat-emoji-font", listOf(certificates))
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                    null
                }
            } else {
                null
            }
            // Returns null when no system provider was found or its signatures could not be read.
            return if (fontRequest != null) p1.n_2(p1.m_2(context, fontRequest)) else null
        }

        // Deletes everything below the directory; the first failure is rethrown after trying all entries.
        @JvmStatic
        fun deleteChildren(fileSystem: A4.o_2, directory: A4.A_2) {
            // A directory that does not exist returns without error.
            val children = try {
                fileSystem.e(directory) as List<A4.A_2>
            } catch (e: FileNotFoundException) {
                return
            }
            var failure: IOException? = null
            for (child in children) {
                try {
                    // Subdirectories are emptied before the child itself is deleted. For example,
                    // if the second and third of three children both fail, the loop still tries
                    // the third and then throws the second one's IOException. The directory itself
                    // is not deleted.
                    if (fileSystem.f(child).b) {
                        deleteChildren(fileSystem, child)
                    }
                    fileSystem.c(child)
                } catch (e: IOException) {
                    if (failure == null) {
                        failure = e
                    }
                }
            }
            if (failure != null) {
                throw failure
            }
        }

        @JvmStatic
        fun invalidateLayoutNode(node: u0.k0_2) {
            // Fails first through requireLayoutNode if the node has no coordinator.
            requireLayoutNode(node).C()
        }

        // Wraps the supplier once, keeping serializability.
        @JvmStatic
        fun wrapSupplier(supplier: y2.j_2): y2.j_2 {
            // Instances of y2.l_2 or y2.k_2 are returned unchanged, so a second call adds no
            // layer. Serializable suppliers go into y2.k_2, and all others into y2.l_2.
            if (supplier !is y2.l_2 && supplier !is y2.k_2) {
                return if (supplier is Serializable) y2.k_2(supplier) else y2.l_2(supplier)
            }
            return supplier
        }

        @JvmStatic
        fun coordinatorOf(node: u0.i_2, kind: Int): u0.X_2 {
            // Returns coordinator.p instead of the coordinator only when the coordinator's x0() is
            // this very node and u0.Y_2.h(kind) is true.
            val coordinator = (node as V.n_2).d.k
            return if (coordinator.x0() === node && u0.Y_2.h(kind)) coordinator.p else coordinator
        }

        @JvmStatic
        fun requireLayoutCoordinates(node: u0.i_2): u0.X_2 {
            // Checks that the node is attached, looks up the coordinator for kind 2, and then
            // checks that the coordinator's own x0() is attached.
            if (!(node as V.n_2).d.p_3) {
                Checks.failState("Cannot get LayoutCoordinates, Modifier.Node is not attached.")
            }
            val coordinator = coordinatorOf(node, 2)
            if (!coordinator.x0().p_3) {
                Checks.failState("LayoutCoordinates is not attached.")
            }
            return coordinator
        }

        @JvmStatic
        fun requireLayoutNode(node: u0.i_2): u0.A_2 {
            // With a null coordinator, Checks.failNullCheck is called before coordinator.o is
            // read.
            val coordinator = (node as V.n_2).d.k
            if (coordinator == null) {
                Checks.failNullCheck("Cannot obtain node coordinator. Is the Modifier.Node attached?")
            }
            return coordinator.o
        }

        @JvmStatic
        fun requireOwner(node: u0.i_2): u0.d0_2 {
            // A layout node without an owner goes to Checks.failNullCheck.
            val owner: v0.u? = requireLayoutNode(node).l
            if (owner == null) {
                Checks.failNullCheck("This node does not have an owner.")
            }
            return owner
        }

        @JvmStatic
        fun scrollableWithOverscroll(
            modifier: V.o_2,
            state: t.m0_2,
            orientation: t.O_2,
            enabled: Boolean,
            reverse: Boolean,
            flingBehavior: t.m_2?,
            interactionSource: v.g_2?,
            composer: J.o_2,
        ): V.o_2 {
            // The overscroll comes from r.m_2, rebuilt when composer.f reports a change in context
            // or config, or when the slot is empty. Without a config it falls back to
            // app.render.Z_2.e.
            val context = composer.k(LocalContext) as Context
            val overscrollConfig = composer.k(r.b0_2.a) as r.a0_2?
            val overscroll: r.c0_2
            if (overscrollConfig != null) {
                composer.T(1586021609)
                val changed = composer.f(context) or composer.f(overscrollConfig)
                var slot = composer.K()
                if (changed || slot === J.k_2.a) {
                    slot = r.m_2(context, overscrollConfig)
                    composer.d0(slot)
                }
                overscroll = slot as r.m_2
                composer.p(false)
            } else {
                composer.T(1586120933)
                composer.p(false)
                overscroll = app.render.Z_2.e
            }
            // Vertical scrolling uses r.w_2.c and horizontal uses r.w_2.b. reverse is passed
            // unchanged only for horizontal scrolling in Rtl. Otherwise it is inverted, so
            // vertical with reverse false passes true.
            val vertical = t.O_2.Vertical
            return androidx.compose.foundation.gestures.a_2.b(
                modifier.i(if (orientation == vertical) r.w_2.c else r.w_2.b).i(overscroll.e()),
                state,
                orientation,
                overscroll,
                enabled,
                if (composer.k(v0.l0_2.l) as P0.k_2 == P0.k_2.Rtl && orientation != vertical) reverse else !reverse,
                flingBehavior,
                interactionSource,
                null,
            )
        }

        // Converts the bits of an unsigned 64-bit value to a double.
        @JvmStatic
        fun unsignedToDouble(value: Long): Double = (value ushr 11).toDouble() * 2048 + (value and 0x7ffL)
    }
    /**
     * Supplies the blocks used by getItemType and getItemKey.
     */
    abstract fun getIntervals(): C1.w_2

    /**
     * Because decodeInline returns this, inline elements are read by this same decoder.
     */
    override fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder = decodeInline(descriptor.getElementDescriptor(index))

    /**
     * Float, double, boolean, char, enum and string reads all end in decodeUntyped and throw
     * unless a subclass overrides them.
     */
    override fun decodeFloat(): Float = decodeUntyped()

    override fun decodeDouble(): Double = decodeUntyped()

    open fun decodeUntyped(): Nothing = throw SerializationException("${this::class} can't retrieve untyped values")

    open fun getItemType(index: Int): Any? {
        val block = getIntervals().f(index)
        // The block's start a is subtracted from the index. For example, with a = 10 and index 13,
        // the block's type is asked for 3.
        val relativeIndex = index - block.a
        return block.c.type.invoke(relativeIndex)
    }

    open fun getItemKey(index: Int): Any {
        val block = getIntervals().f(index)
        val relativeIndex = index - block.a
        // With no key function, z.f_2 receives the absolute index, not the relative one.
        return (block.c.key?.invoke(relativeIndex) ?: z.f_2(index))
    }

    /**
     * Returns this decoder, so element reads share its state, and endStructure does nothing.
     */
    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder = this

    override fun decodeBoolean(): Boolean = decodeUntyped()

    /**
     * Always true, so nullable elements are always decoded and never skipped to null here.
     */
    override fun decodeNotNullMark(): Boolean = true

    override fun decodeChar(): Char = decodeUntyped()

    /**
     * Element reads ignore the descriptor and index and simply take the next primitive read.
     */
    override fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short = decodeShort()

    override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double = decodeDouble()

    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int = decodeUntyped()

    override fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char = decodeChar()

    /**
     * decodeLong, decodeInt, decodeByte and decodeShort are the only value reads subclasses must
     * supply.
     */
    abstract override fun decodeLong(): Long

    override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long = decodeLong()

    /**
     * The deserializer reads straight from this decoder.
     */
    override fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T = run { 
        deserializer.deserialize(this)
    }

    override fun endStructure(descriptor: SerialDescriptor) {
    }

    /**
     * Because decodeNotNullMark is always true, this always calls decodeSerializableValue.
     */
    override fun <T : Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T?>,
        previousValue: T?,
    ): T? =
        if (deserializer.descriptor.isNullable || decodeNotNullMark()) decodeSerializableValue(deserializer) else run { null }

    override fun decodeInline(descriptor: SerialDescriptor): Decoder {
        return this
    }

    /**
     * previousValue is ignored, and every element is decoded afresh.
     */
    override fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T?,
    ): T = decodeSerializableValue(deserializer)

    override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int = decodeInt()

    abstract override fun decodeInt(): Int

    override fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte = decodeByte()

    override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float = decodeFloat()

    override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String = decodeString()

    override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean = decodeBoolean()

    abstract override fun decodeByte(): Byte

    abstract override fun decodeShort(): Short

    override fun decodeString(): String = decodeUntyped()

}
