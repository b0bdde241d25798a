/*
 * Checks the accent colour presets and how the accent reaches Compose's MaterialTheme.
 * ThemePresets maps a preset key, and for CUSTOM a packed value, to a colour. ColorPalette keeps
 * primary and onPrimary as state that the colour scheme reads, so setting them recomposes themed
 * content. The last test follows a saved preset through SettingsRepository and
 * QualitySettingsCollector to ColorPalette.accent. Tests that change the shared palette put it
 * back in finally, because it outlives each test.
 */
package app.tv.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import org.junit.Assert.assertEquals
import androidx.test.core.app.ApplicationProvider
import app.injection.QualitySettingsCollector
import com.telvivik.player.data.settings.SettingsRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A8: the theme presets and the accent the themed screens see. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ThemeTest {
    @get:Rule val compose = createComposeRule()

    /**
     * Turns the Long from presetColor into a Compose Color through the ULong constructor.
     */
    private fun preset(key: String, custom: Long = 0L) = Color(ThemePresets.presetColor(key, custom).toULong())

    @Test
    fun presetsPickTheirAccentAndCustomKeepsItsArgb() {
        assertEquals(listOf("GOLD", "CRIMSON", "SKY", "NEON", "SILVER", "CUSTOM"), ThemePresets.presets.map { it.first })
        assertEquals(Color(0xFFF5A524), preset("GOLD"))
        // An unknown key falls back to the GOLD colour.
        assertEquals(preset("GOLD"), preset("NO_SUCH_PRESET"))
        assertEquals(Color(0xFFE50914), preset("CRIMSON"))
        // Only the low 32 bits of the custom value are read, as ARGB.
        assertEquals(Color(0xFF123456), preset("CUSTOM", 0x7_FF123456L))
    }

    @Test
    fun themedScreensSeeTheAccentAndItsChanges() {
        var primary = Color.Unspecified
        var onPrimary = Color.Unspecified
        var titleFont: FontFamily? = null
        compose.setContent {
            // The app's themed content (ThemedContentLambda) wraps the root in this theme.
            MaterialTheme(ColorPalette.colorScheme, CornerShapes.shapes, AppFonts.typography) {
                // Copies the scheme's values into locals on every composition, so the test can
                // read a change after waiting for idle.
                primary = MaterialTheme.colorScheme.primary
                onPrimary = MaterialTheme.colorScheme.onPrimary
                titleFont = MaterialTheme.typography.titleLarge.fontFamily
                Text("Live TV", style = MaterialTheme.typography.titleLarge)
            }
        }
        // The title is set in the app's heading font, loaded from its resource.
        compose.onNodeWithText("Live TV").assertExists()
        assertEquals(AppFonts.heading, titleFont)
        assertEquals(ColorPalette.accent, primary)
        // The shared palette's current values are saved so that finally can restore them for later
        // tests.
        val gold = ColorPalette.primaryState.value
        val onGold = ColorPalette.onPrimaryState.value
        try {
            ColorPalette.primaryState.value = preset("SKY")
            ColorPalette.onPrimaryState.value = Color.White
            compose.waitForIdle()
            // The scheme now reports the SKY colour and white, without the content being set
            // again.
            assertEquals(Color(0xFF00A8E1), primary)
            assertEquals(Color.White, onPrimary)
        } finally {
            ColorPalette.primaryState.value = gold
            ColorPalette.onPrimaryState.value = onGold
        }
    }

    @Test
    fun savedPresetReachesTheAccentThroughTheSettingsCollector() = runBlocking {
        val settings = SettingsRepository(ApplicationProvider.getApplicationContext())
        val before = ColorPalette.primaryState.value
        try {
            settings.setThemePreset("CRIMSON")
            // The collector is handed the freshly stored settings directly, and applying them must
            // set the accent.
            QualitySettingsCollector.emit(settings.settingsFlow.first())
            assertEquals(preset("CRIMSON"), ColorPalette.accent)
        } finally {
            ColorPalette.primaryState.value = before
        }
    }
}
