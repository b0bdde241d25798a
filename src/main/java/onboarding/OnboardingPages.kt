package onboarding

import composables.ComposableLambdas
import ui.compat.ConstraintMath
import coroutines.CoroutineLaunchers
import coroutines.CoroutineScope
import androidx.compose.ui.focus.FocusRequester
import graphics.Brush2
import graphics.Color
import helpers.ComposeHelper
import layout.BoxLayout
import node.ComposeNodeFns
import restart.ScopeUpdate
import runtime.Composer
import runtime.ComposerEmpty
import runtime.IntState
import runtime.PathBuilder
import runtime.Updater
import app.ui.ActionInvoker
import app.ui.UiConstants
import app.common.AppHelpers
import app.common.ComposeInsertHelper
import app.text.util.TextSupport
import app.guide.ui.TutorialOverlay
import app.tv.ui.TvComposables
import ui.Alignment
import ui.ComposedModifiers
import v4.ButtonComposables
import graphics.path.ImageVectorBuilder
import graphics.path.ImageVectorDefaults

/** The onboarding pages and the screen that shows them. */
object OnboardingPages {
    /**
     * Six pages, so valid indices are 0..5; OnboardingPageContent reads this list by index.
     */
    @JvmField
    val pages: List<OnboardingPage> = listOf(
        OnboardingPage(
            run {
                // The built vector is stored in AppHelpers.playCircle, so it is built at most once
                // and shared with other readers of that field.
                var playCircle = AppHelpers.playCircle
                if (playCircle == null) {
                    // The 24 by 24 viewport matches the coordinates used below.
                    val builder = ImageVectorBuilder("Filled.PlayCircle", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fillType = ImageVectorDefaults.defaultFillType
                    val black = Color.Black
                    val fill = Brush2(black)
                    // Outer circle of radius 10 centred at (12, 12), drawn from its top point (12,
                    // 2).
                    val path = ComposeHelper.startPath(12.0f, 2.0f)
                    path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                    path.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
                    path.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
                    path.reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
                    path.close()
                    // Play triangle: (9.5, 16.5) up 9 to (9.5, 7.5), then to (16.5, 12), then
                    // back.
                    path.moveTo(9.5f, 16.5f)
                    path.verticalLineToRelative(-9.0f)
                    path.lineToRelative(7.0f, 4.5f)
                    path.lineTo(9.5f, 16.5f)
                    path.close()
                    ImageVectorBuilder.addPath(builder, path.nodes, 0, fill)
                    playCircle = builder.build()
                    AppHelpers.playCircle = playCircle
                }
                playCircle
            },
            "Welcome to NovaStream",
            listOf(
                "Your premium home for Live TV, Movies and Series.",
                "Use the ◀ ▲ ▼ ▶ arrows to move around.",
                "Press OK to open or play anything.",
                "Press BACK to go one step back — from Home it minimises the app.",
            ),
        ),
        OnboardingPage(
            TvComposables.getSettings(),
            "Add your playlist",
            listOf(
                "Connect with an Xtream Codes login or an M3U link.",
                "Or scan a QR code and log in from your phone — no typing on the TV.",
                "You can add several playlists — they merge into one library.",
                "Edit login details later without losing favourites or recordings.",
            ),
        ),
        OnboardingPage(
            android.support.v4.media.session.b_2.y(),
            "Live TV",
            listOf(
                "Pick a category on the left, browse channels in the middle.",
                "The right panel shows a live preview of the focused channel.",
                "Press OK to watch fullscreen — ▲ ▼ zaps channels while playing.",
                "Press the ☆ on a channel to add it to your Favorites.",
            ),
        ),
        OnboardingPage(
            ConstraintMath.moviesIcon(),
            "Movies & Series",
            listOf(
                "Browse poster rows — the big header shows details of the focused title.",
                "Ratings, posters and plots are enriched automatically.",
                "Continue Watching brings you back exactly where you stopped.",
                "Use Search on each section to find anything instantly.",
            ),
        ),
        OnboardingPage(
            run {
                // Same caching as the first page, using TextSupport.videoLibrary.
                var videoLibrary = TextSupport.videoLibrary
                if (videoLibrary == null) {
                    val builder = ImageVectorBuilder("Filled.VideoLibrary", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fillType = ImageVectorDefaults.defaultFillType
                    val black = Color.Black
                    val fill = Brush2(black)
                    val path = PathBuilder(2)
                    // Back frame: an L shape from (4, 6) down the left edge to the bottom edge,
                    // ending at x = 18.
                    path.moveTo(4.0f, 6.0f)
                    path.lineTo(2.0f, 6.0f)
                    path.verticalLineToRelative(14.0f)
                    path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    path.horizontalLineToRelative(14.0f)
                    path.verticalLineToRelative(-2.0f)
                    path.lineTo(4.0f, 20.0f)
                    path.lineTo(4.0f, 6.0f)
                    path.close()
                    // Front card spans (6, 2) to (22, 18) with corners of radius 2.
                    path.moveTo(20.0f, 2.0f)
                    path.lineTo(8.0f, 2.0f)
                    path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    path.verticalLineToRelative(12.0f)
                    path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    path.horizontalLineToRelative(12.0f)
                    path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.lineTo(22.0f, 4.0f)
                    path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    path.close()
                    // Triangle (12, 14.5) to (12, 5.5) to (18, 10), closed back to the start.
                    path.moveTo(12.0f, 14.5f)
                    path.verticalLineToRelative(-9.0f)
                    path.lineToRelative(6.0f, 4.5f)
                    path.lineToRelative(-6.0f, 4.5f)
                    path.close()
                    ImageVectorBuilder.addPath(builder, path.nodes, 0, fill)
                    videoLibrary = builder.build()
                    TextSupport.videoLibrary = videoLibrary
                }
                videoLibrary
            },
            "TV Guide & Recording",
            listOf(
                "Open the TV Guide from Home to see what's on now and next.",
                "On a programme: Watch now, Record now, or schedule a recording.",
                "Your recordings live in DVR — play them anytime, even offline.",
                "Set reminders on upcoming programmes you don't want to miss.",
            ),
        ),
        OnboardingPage(
            android.support.v4.media.session.b_2.x(),
            "Make it yours",
            listOf(
                "Multi-view watches 4 channels at once — sound follows your focus.",
                "Settings → Appearance: themes, wallpapers and scrolling feel.",
                "Parental controls lock categories behind a PIN.",
                "Backup & Restore keeps your setup safe. Enjoy!",
            ),
        ),
    )

    @JvmStatic
    fun OnboardingScreen(onFinish: () -> Unit, composer: Composer, changed: Int) {
        composer.startRestartGroup(-1403552419)
        val dirty: Int
        if ((changed and 6) == 0) {
            dirty = (if (composer.changedInstance(onFinish)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        // Skips only when onFinish is reported unchanged (2) and the composer allows skipping.
        if ((dirty and 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceGroup(1154143414)
            // The current page index starts at 0 and is remembered across recompositions.
            var pageStateValue = composer.rememberedValue()
            val empty = ComposerEmpty.Empty
            if (pageStateValue == empty) {
                pageStateValue = Updater.mutableIntStateOf(0)
                composer.updateRememberedValue(pageStateValue)
            }
            val pageState = pageStateValue as IntState
            val focusRequesterValue = ComposeHelper.nextGroupRememberedValue(composer, false, 1154145138)
            val focusRequester = (if (focusRequesterValue == empty) ComposeHelper.newFocusRequester(composer) else focusRequesterValue) as FocusRequester
            composer.end(false)
            // This is 5 for six pages; it is passed to both the key handler and the overlay.
            val lastPage = pages.lastIndex
            composer.startReplaceGroup(1154147619)
            val onFinishChanged = dirty and 0xe
            // A value of 4 means the caller passed a different onFinish, so the back action is
            // rebuilt around it.
            val backChanged = onFinishChanged == 4
            var backValue = composer.rememberedValue()
            if (backChanged || backValue == empty) {
                backValue = ActionInvoker(7, onFinish)
                composer.updateRememberedValue(backValue)
            }
            @Suppress("UNCHECKED_CAST")
            val onBack = backValue as () -> Unit
            composer.end(false)
            ButtonComposables.backHandler(false, onBack, composer, 0, 1)
            val focusModifier = androidx.compose.foundation.d_2.a(androidx.compose.ui.focus.a_2.b(androidx.compose.foundation.layout.a_2.c,
                    focusRequester), true, null)
            composer.startReplaceGroup(1154153533)
            // The handler holds pageState itself, so page changes need no new handler; only a new
            // onFinish or lastPage rebuilds it.
            val keyHandlerChanged = (onFinishChanged == 4) or composer.changed(lastPage)
            var keyHandlerValue = composer.rememberedValue()
            if (keyHandlerChanged || keyHandlerValue == empty) {
                keyHandlerValue = PageKeyHandler(lastPage, onFinish, pageState)
                composer.updateRememberedValue(keyHandlerValue)
            }
            val keyHandler = keyHandlerValue as PageKeyHandler
            composer.end(false)
            // The key handler is chained onto the modifier that carries focusRequester.
            val keyModifier = androidx.compose.ui.input.key.a_2.b(focusModifier, keyHandler)
            val rootPolicy = BoxLayout.boxMeasurePolicy(Alignment.topStart, false)
            val rootKeyHash = composer.compoundKeyHash
            val rootLocals = composer.currentCompositionLocalMap()
            val rootMaterialized = ComposedModifiers.materialize(composer, keyModifier)
            val factory = ComposeNodeFns.factory
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, ComposeNodeFns.setMeasurePolicy, rootPolicy)
            Updater.set(composer, ComposeNodeFns.setLocalMap, rootLocals)
            val setCompositeKeyHash = ComposeNodeFns.setCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != rootKeyHash) {
                ComposeInsertHelper.updateCompositeKeyHash(rootKeyHash, composer, rootKeyHash, setCompositeKeyHash)
            }
            Updater.set(composer, ComposeNodeFns.setModifier, rootMaterialized)
            // The overlay gets the same pageState, so page changes made by the key handler show up
            // in it.
            UiConstants.screen(null, ComposableLambdas.composableLambda(-1987584529, composer, TutorialOverlay(pageState, lastPage)), composer, 48)
            // Closes the root box node.
            composer.end(true)
            composer.startReplaceGroup(1154310086)
            var effectValue = composer.rememberedValue()
            // Built only once; it captures the remembered focusRequester, which stays the same
            // object across recompositions.
            if (effectValue == empty) {
                // Requests focus for the screen ten times, 60 ms apart, ignoring failures.
                val requestFocus: suspend CoroutineScope.() -> Unit = {
                    repeat(10) {
                        // requestFocus can throw while the node is not yet attached; catching lets
                        // the next attempt run.
                        try {
                            focusRequester.requestFocus()
                        } catch (ignored: Throwable) {
                        }
                        // Ten attempts 60 ms apart cover about 600 ms.
                        CoroutineLaunchers.delay(60L)
                    }
                }
                effectValue = requestFocus
                composer.updateRememberedValue(effectValue)
            }
            @Suppress("UNCHECKED_CAST")
            val focusEffect = effectValue as suspend CoroutineScope.() -> Unit
            composer.end(false)
            // With Unit as key the effect starts once when the screen enters composition and is
            // not restarted on recomposition.
            Updater.launchedEffect(composer, focusEffect, Unit)
        }
        val recomposeScope = composer.endRestartGroup()
        if (recomposeScope != null) {
            // On recomposition the scope is rerun with the same onFinish and changed value.
            recomposeScope.updateBlock = ScopeUpdate(onFinish, changed, 1)
        }
    }
}
