/*
 * Renders the onboarding screen with a counter on its finish callback and steps through it by key
 * presses, checking each page heading. Right moves forward and Left moves back. Five OK presses
 * from the first page reach the sixth without finishing, and one more OK fires the callback
 * exactly once.
 */
package app.login2

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import onboarding.OnboardingPages

/** Onboarding (`onboarding`): ▶ and OK page through the six pages; OK on the last one finishes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OnboardingTest {
    @get:Rule val compose = createComposeRule()

    @Test
    fun pagesStepOnAndOkOnTheLastFinishes() {
        var finished = 0
        compose.setContent { OnboardingPages.OnboardingScreen { finished++ } }
        compose.onNodeWithText("Welcome to NovaStream").assertExists()
        compose.onRoot().performKeyInput { pressKey(Key.DirectionRight) }
        compose.onNodeWithText("Add your playlist").assertExists()
        compose.onRoot().performKeyInput { pressKey(Key.DirectionLeft) }
        compose.onNodeWithText("Welcome to NovaStream").assertExists()
        // Five OK presses from page one land on page six, and the callback has not fired yet.
        repeat(5) { compose.onRoot().performKeyInput { pressKey(Key.DirectionCenter) } }
        compose.onNodeWithText("Make it yours").assertExists()
        assertEquals(0, finished)
        // OK on the last page finishes instead of advancing.
        compose.onRoot().performKeyInput { pressKey(Key.DirectionCenter) }
        assertEquals(1, finished)
    }
}
