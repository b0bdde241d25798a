package onboarding

import androidx.compose.ui.graphics.vector.ImageVector

/** One onboarding page: its icon, title and bullet lines. */
class OnboardingPage(val icon: ImageVector, val title: String, val body: List<String>)
