/*
 * Draws the two uppercase section headers of the guide list as lazy-list item content:
 * "CATEGORIES" for PRIMARY and "CHANNELS" for SECONDARY. Both take the same font family, weight,
 * colour and letter spacing from the theme. They differ only in the text and in two arguments of
 * the modifier built around it.
 */
package app.guide.ui;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontFamily;

import app.theme.ThemeColors;
import app.theme.ThemeFonts;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class SectionHeaderLambda implements Function3 {
    public static final SectionHeaderLambda PRIMARY = new SectionHeaderLambda(0);
    public static final SectionHeaderLambda SECONDARY = new SectionHeaderLambda(1);
    /**
     * 0 selects the CATEGORIES header; any other value falls through to the CHANNELS one.
     */
    public final int variant;

    public SectionHeaderLambda(int variant) {
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object itemScope, Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                LazyItemScope scope = (LazyItemScope) itemScope;
                Composer composer = (Composer) composerArg;
                // Skips redrawing when bit 0x10 of the changed flags is set, bit 0x01 is clear,
                // and the composer permits skipping. For example, 0x10 qualifies and 0x11 does
                // not.
                if ((((Number) changedArg).intValue() & 0x11) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    FontFamily fontFamily = ThemeFonts.headerFamily;
                    I0.y_2 fontWeight = I0.y_2.k;
                    long fontSize = a.a_2.B(13);
                    long color = ThemeColors.headerText;
                    long letterSpacing = a.a_2.A(1.2);
                    // The text call also receives the composer and fixed flag words, so keep its
                    // argument order as shown when changing any styling value.
                    Q1.m_2.b("CATEGORIES",
                            androidx.compose.foundation.layout.a_2.o(Modifier.Companion, 0.0F, 0.0F, 0.0F, 2, 7), color,
                            fontSize, null, fontWeight, fontFamily, letterSpacing, null, null, 0L, 0, false, 0, 0, null,
                            null, composer, 12782646, 0, 130832);
                }
                return Unit.INSTANCE;
            }
            default: {
                LazyItemScope scope = (LazyItemScope) itemScope;
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 0x11) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    FontFamily fontFamily = ThemeFonts.headerFamily;
                    I0.y_2 fontWeight = I0.y_2.k;
                    long fontSize = a.a_2.B(13);
                    long color = ThemeColors.headerText;
                    long letterSpacing = a.a_2.A(1.2);
                    // Compared with the CATEGORIES header, the second modifier argument is 10
                    // instead of 0 and the last is 5 instead of 7. The rest of the call is the
                    // same.
                    Q1.m_2.b("CHANNELS",
                            androidx.compose.foundation.layout.a_2.o(Modifier.Companion, 0.0F, 10, 0.0F, 2, 5), color,
                            fontSize, null, fontWeight, fontFamily, letterSpacing, null, null, 0L, 0, false, 0, 0, null,
                            null, composer, 12782646, 0, 130832);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
