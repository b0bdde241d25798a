/*
 * Builds the app's font families from bundled font resources, and a Material 3 Typography that
 * uses them. The three base families are built once, when the object is first read. Every other
 * family property is another name for one of them, except fontFamilyLight, which is its own
 * family. The typography starts from the library's default scale and changes only the font family
 * of each style.
 */
package app.tv.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.telvivik.player.R

/**
 * The app's type: Outfit for headings and display text, Inter for body and labels, Archivo Black
 * for heavy titles. Screens name each family under several names; each name below is one of the
 * three families.
 */
object AppFonts {
    val OutfitMedium = FontFamily(Font(R.font.outfit_medium, FontWeight.Medium))
    /**
     * Two weights in one family, so the FontWeight of a style picks which of the two files draws
     * it.
     */
    val inter = FontFamily(
        Font(R.font.inter, FontWeight.Normal),
        Font(R.font.inter_light, FontWeight.Light),
    )
    val ArchivoBlack = FontFamily(Font(R.font.archivo_black, FontWeight.Black))

    // Headings and display text.
    val heading = OutfitMedium
    @JvmField val Heading = OutfitMedium
    val headingFont = OutfitMedium
    val headingFontFamily = OutfitMedium
    val display = OutfitMedium
    val displayFamily = OutfitMedium
    val title = OutfitMedium
    val primary = OutfitMedium
    @JvmField val Primary = OutfitMedium
    val primaryFont = OutfitMedium

    // Body and labels.
    val body = inter
    @JvmField val Body = inter
    val bodyFont = inter
    val bodyFamily = inter
    val regular = inter
    val secondary = inter
    val secondaryFont = inter
    val family = inter
    val fontFamily = inter
    /**
     * Unlike inter, this family holds only the light file, registered at the default weight, so it
     * draws light glyphs even for styles that ask for Normal.
     */
    val fontFamilyLight = FontFamily(Font(R.font.inter_light))
    val label = inter
    fun labelFamily(): FontFamily = inter

    // Heavy titles.
    val bold = ArchivoBlack

    /**
     * Display, headline and title styles get the heading family, and body and label styles get
     * inter. Each copy keeps the base style's size, weight, line height and spacing, so only the
     * typeface differs from the library defaults.
     */
    @JvmField
    val typography: Typography = Typography().let { base ->
        fun TextStyle.heading() = copy(fontFamily = OutfitMedium)
        fun TextStyle.body() = copy(fontFamily = inter)
        base.copy(
            displayLarge = base.displayLarge.heading(),
            displayMedium = base.displayMedium.heading(),
            displaySmall = base.displaySmall.heading(),
            headlineLarge = base.headlineLarge.heading(),
            headlineMedium = base.headlineMedium.heading(),
            headlineSmall = base.headlineSmall.heading(),
            titleLarge = base.titleLarge.heading(),
            titleMedium = base.titleMedium.heading(),
            titleSmall = base.titleSmall.heading(),
            bodyLarge = base.bodyLarge.body(),
            bodyMedium = base.bodyMedium.body(),
            bodySmall = base.bodySmall.body(),
            labelLarge = base.labelLarge.body(),
            labelMedium = base.labelMedium.body(),
            labelSmall = base.labelSmall.body(),
        )
    }
}
