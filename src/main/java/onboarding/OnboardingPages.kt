/*
 * Holds a fixed list of six onboarding pages, each with an icon, a title and four lines of body
 * text, and the composable screen that steps through them. The screen keeps the current page
 * number in one remembered integer state and hands that same state object to both the key handler
 * and the tutorial overlay, so they work on the same page number. The key handler is also given
 * onFinish and the last page index, while back presses call onFinish directly. Once composed, the
 * screen asks for focus several times, because key events only reach a focused node or its
 * ancestors.
 */
package onboarding

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Tune
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.dp
import app.guide.ui.TutorialOverlay
import app.tv.ui.ScreenContainer
import kotlinx.coroutines.delay

/** The onboarding pages and the screen that shows them. */
object OnboardingPages {
    @JvmField
    val pages: List<OnboardingPage> = listOf(
        OnboardingPage(
            run {
                var playCircle: ImageVector? = null
                if (playCircle == null) {
                    // The default size is 24 by 24 dp over a 24 by 24 viewport, so path
                    // coordinates map one to one onto dp at the default size.
                    val builder = ImageVector.Builder("Filled.PlayCircle", 24.dp, 24.dp, 24.0f, 24.0f)
                    val fillType = DefaultFillType
                    val black = Color.Black
                    val fill = SolidColor(black)
                    val path = PathBuilder().moveTo(12.0f, 2.0f)
                    path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                    path.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
                    path.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
                    path.reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
                    path.close()
                    path.moveTo(9.5f, 16.5f)
                    path.verticalLineToRelative(-9.0f)
                    path.lineToRelative(7.0f, 4.5f)
                    path.lineTo(9.5f, 16.5f)
                    path.close()
                    // The path is added with a solid black fill, but OnboardingPageContent draws
                    // the icon with the accent tint, which replaces that black on screen.
                    builder.addPath(path.nodes, fill = fill)
                    // build() turns the collected path into an immutable ImageVector, which
                    // becomes the first page's icon.
                    playCircle = builder.build()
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
            Icons.Filled.Settings,
            "Add your playlist",
            listOf(
                "Connect with an Xtream Codes login or an M3U link.",
                "Or scan a QR code and log in from your phone — no typing on the TV.",
                "You can add several playlists — they merge into one library.",
                "Edit login details later without losing favourites or recordings.",
            ),
        ),
        OnboardingPage(
            Icons.Filled.LiveTv,
            "Live TV",
            listOf(
                "Pick a category on the left, browse channels in the middle.",
                "The right panel shows a live preview of the focused channel.",
                "Press OK to watch fullscreen — ▲ ▼ zaps channels while playing.",
                "Press the ☆ on a channel to add it to your Favorites.",
            ),
        ),
        OnboardingPage(
            Icons.Filled.Movie,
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
                var videoLibrary: ImageVector? = null
                if (videoLibrary == null) {
                    // This icon is built the same way as the first page's icon. Its three closed
                    // sub-paths go into one path node list with a single fill.
                    val builder = ImageVector.Builder("Filled.VideoLibrary", 24.dp, 24.dp, 24.0f, 24.0f)
                    val fillType = DefaultFillType
                    val black = Color.Black
                    val fill = SolidColor(black)
                    val path = PathBuilder()
                    path.moveTo(4.0f, 6.0f)
                    path.lineTo(2.0f, 6.0f)
                    path.verticalLineToRelative(14.0f)
                    path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    path.horizontalLineToRelative(14.0f)
                    path.verticalLineToRelative(-2.0f)
                    path.lineTo(4.0f, 20.0f)
                    path.lineTo(4.0f, 6.0f)
                    path.close()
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
                    path.moveTo(12.0f, 14.5f)
                    path.verticalLineToRelative(-9.0f)
                    path.lineToRelative(6.0f, 4.5f)
                    path.lineToRelative(-6.0f, 4.5f)
                    path.close()
                    builder.addPath(path.nodes, fill = fill)
                    videoLibrary = builder.build()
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
            Icons.Filled.Tune,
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
    @Composable
    fun OnboardingScreen(onFinish: () -> Unit) {
            // The page number starts at 0, the first page. It is remembered, so it survives
            // recomposition, but it resets if the screen leaves composition and comes back.
            val pageState = remember { mutableIntStateOf(0) }
            val focusRequester = remember { FocusRequester() }
            // With six pages, lastIndex is 5. The handler and overlay receive this bound rather
            // than the list itself.
            val lastPage = pages.lastIndex
            // A new onFinish rebuilds the back action around it.
            val onBack = remember(onFinish) { { onFinish() } }
            // Back calls onFinish on whatever page is showing, so it skips any remaining pages.
            BackHandler(onBack = onBack)
            // focusRequester is placed before focusable so that it attaches to this focus target.
            // fillMaxSize makes the focusable box cover the whole screen.
            val focusModifier = Modifier.fillMaxSize().focusRequester(focusRequester).focusable(true, null)
            // Keyed on onFinish and lastPage, so a new callback builds a new handler. pageState is
            // not a key because the remembered state object never changes.
            val keyHandler = remember(onFinish, lastPage) { PageKeyHandler(lastPage, onFinish, pageState) }
            // onKeyEvent uses the handler as its callback, and the handler's Boolean result tells
            // Compose whether the event was consumed.
            val keyModifier = focusModifier.onKeyEvent(keyHandler)
            Box(keyModifier, Alignment.TopStart) {
            // ScreenContainer receives null as its first argument and the overlay as its content.
            // The overlay reads the same pageState object that the key handler holds.
            ScreenContainer(null) { TutorialOverlay(pageState, lastPage) }
            }
            // Built only once; it captures the remembered focusRequester, which stays the same
            // object across recompositions.
            // With Unit as key the effect starts once when the screen enters composition and is
            // not restarted on recomposition.
            LaunchedEffect(Unit) {
                // Requests focus for the screen ten times, 60 ms apart, ignoring failures.
                    repeat(10) {
                        // requestFocus throws while the requester is not yet attached to a focus
                        // node, so early attempts can fail, and catching the failure lets the loop
                        // try again. The attempts fall at about 0, 60, 120 … 540 ms.
                        try {
                            focusRequester.requestFocus()
                        } catch (ignored: Throwable) {
                        }
                        // delay is cancellable, so if the screen leaves composition the effect is
                        // cancelled and the remaining retries stop.
                        delay(60L)
                    }
            }
    }
}
