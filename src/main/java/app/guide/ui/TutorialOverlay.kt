/*
 * Draws a full-screen tutorial overlay driven by a shared IntState page index. That one index
 * chooses the crossfaded page content and which indicator dot is highlighted, and it switches the
 * button and hint text at the final step. The caller owns and advances the state, and nothing here
 * changes it. A private overload with the same name renders a single "All" option chip instead.
 */
package app.guide.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.IntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.components.AppLogo
import onboarding.OnboardingPageContent as TutorialPageContent
import onboarding.OnboardingPages.pages as tutorialPages
import app.tv.theme.AppColors
import app.tv.theme.AppFonts

/**
 * The chip is selected only when pageCount is 0 and enabled only while pageState is null; the two
 * conditions are independent of each other.
 */
@Composable
private fun TutorialOverlay(pageCount: Int, pageState: Long?) {
    LiveTvScreen.OptionChip(
        value = "All",
        selected = pageCount == 0,
        enabled = pageState == null,
    )
}

/**
 * Reads pageState.intValue in several places, so each change recomposes the content, dots, button
 * and hint together; pageCount is compared as the index of the final step, not as a number of
 * pages.
 */
@Composable
fun TutorialOverlay(pageState: IntState, pageCount: Int) {
    // Two background layers: a solid AppColors.Background fill, then a radial gradient painted
    // over it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.Background)
            .background(
                Brush.radialGradient(
                    listOf(Color(0xFF1A1512), Color(0xFF0B0E14), AppColors.BackgroundDeep),
                    radius = 1700f,
                )
            )
    ) {
        AppLogo(Modifier.align(Alignment.TopCenter).padding(top = 48.dp), 30)
        // Crossfade animates to the new page whenever intValue changes; the label only names the
        // animation for tooling.
        Crossfade(
            targetState = pageState.intValue,
            modifier = Modifier.align(Alignment.Center),
            label = "tutorialPage",
        ) { page -> TutorialPageContent(page) }
        Column(
            modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 52.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // One dot per tutorial page; the current page's dot is larger and highlighted.
                for (index in tutorialPages.indices) {
                    // Each dot's size and colour come from comparing its index with intValue, so
                    // an index past the end of tutorialPages leaves no dot highlighted.
                    Box(
                        Modifier
                            .size(if (index == pageState.intValue) 12.dp else 8.dp)
                            .clip(CircleShape)
                            .background(if (index == pageState.intValue) AppColors.Accent else Color(0x33FFFFFF))
                    )
                }
            }
            Spacer(Modifier.height(24.dp))
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(14.dp))
                    .background(AppColors.Accent)
                    .padding(horizontal = 34.dp, vertical = 13.dp)
            ) {
                // Example with pageCount 3: pages 0, 1 and 2 show Next, and page 3 or any higher
                // value shows Get Started.
                val label = if (pageState.intValue < pageCount) "Next" else "Get Started"
                Text(
                    text = label,
                    color = AppColors.OnAccent,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.Primary,
                )
            }
            Spacer(Modifier.height(18.dp))
            // Uses the same threshold as the button label, so the hint says Start exactly when the
            // button says Get Started.
            Text(
                text = "\u25c0 \u25b6  Browse pages   \u00b7   OK  " +
                    (if (pageState.intValue >= pageCount) "Start" else "Next") +
                    "   \u00b7   BACK  Skip",
                color = AppColors.TextMuted,
                fontSize = 14.sp,
                fontFamily = AppFonts.Primary,
            )
        }
    }
}
