/*
 * Recomputes the shared accent palette from each AppSettings value it collects. It resolves the
 * accent from the preset, then writes lighter, darker, translucent and foreground variants into
 * ColorPalette, and finally blends a faint accent over the background. INSTANCE keeps no state of
 * its own, so each emission overwrites every palette entry it sets.
 */
package app.navigation;

import flow.FlowCollector;
import app.model.AppSettings;
import app.tv.theme.ColorPalette;
import app.tv.theme.ThemePresets;
import graphics.Color;
import graphics.ColorUtil;
import colorspace.ColorModel;
import colorspace.ColorSpace;
import colorspace.RgbColorSpace;
import colorspace.TransferFunction;
import continuation.Continuation;
import core.Unit;

public final class ColorSchemeUpdater implements FlowCollector {
    public static final ColorSchemeUpdater INSTANCE = new ColorSchemeUpdater();

    @Override // flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        AppSettings appSettings = (AppSettings) obj;
        long accent = ThemePresets.accentColor(appSettings.themePreset, appSettings.accentArgb);
        ColorPalette.accent.setValue(new Color(accent));
        // The light and dark variants mix the accent with white at weight 0.18 and with black at
        // weight 0.22.
        long light = ColorUtil.mix(accent, Color.WHITE, 0.18F);
        ColorPalette.accentLight.setValue(new Color(light));
        long black = Color.BLACK;
        long dark = ColorUtil.mix(accent, black, 0.22F);
        ColorPalette.accentDark.setValue(new Color(dark));
        ColorSpace colorSpace = Color.colorSpace(accent);
        // Luminance needs linear RGB channels, so a color in any non-RGB color space is rejected
        // with IllegalArgumentException before the cast below.
        if (!ColorModel.matches(colorSpace.model, ColorModel.RGB)) {
            String message = "The specified color must be encoded in an RGB color space. The supplied color space is "
                    + ColorModel.describe(colorSpace.model);
            throw new IllegalArgumentException(message);
        }
        RgbColorSpace rgbColorSpace = (RgbColorSpace) colorSpace;
        double red = Color.red(accent);
        TransferFunction eotf = rgbColorSpace.eotf;
        double linearRed = eotf.apply(red);
        double linearGreen = eotf.apply(Color.green(accent));
        // relative luminance of the accent, used to pick a readable foreground
        float luminance = (float) (eotf.apply(Color.blue(accent)) * 0.0722 + (linearGreen * 0.7152 + linearRed * 0.2126));
        float zero = 0.0F;
        if (luminance < 0.0F) {
            luminance = 0.0F;
        }
        // Luminance is clamped to 0..1. Above 0.35 the foreground is the accent mixed heavily
        // toward black; otherwise a fixed ARGB constant is used. For pure white the luminance is
        // 1.0, so the dark mix wins; for pure black it is 0, so the constant wins.
        long onAccent = (luminance > 1.0F ? 1.0F : luminance) > 0.35F ? ColorUtil.mix(accent, black, 0.88F) : ColorUtil.fromArgb(4294243831L);
        ColorPalette.onAccent.setValue(new Color(onAccent));
        // The tint, subtle tint, glow and soft glow are the accent with alpha 0.16, 0.14, 0.55 and
        // 0.45.
        long tint = Color.withAlpha(accent, 0.16F);
        ColorPalette.accentTint.setValue(new Color(tint));
        long tintSubtle = Color.withAlpha(accent, 0.14F);
        ColorPalette.accentTintSubtle.setValue(new Color(tintSubtle));
        long glow = Color.withAlpha(accent, 0.55F);
        ColorPalette.accentGlow.setValue(new Color(glow));
        long glowSoft = Color.withAlpha(accent, 0.45F);
        ColorPalette.accentGlowSoft.setValue(new Color(glowSoft));
        long overlay = Color.withAlpha(accent, 0.16F);
        long background = ColorPalette.background;
        // source-over composite of the translucent accent onto the background
        long source = Color.convert(overlay, Color.colorSpace(background));
        float backgroundAlpha = Color.alpha(background);
        float sourceAlpha = Color.alpha(source);
        float inverseAlpha = 1.0F - sourceAlpha;
        // With a 0.16 overlay on an opaque background, alpha is 1 × 0.84 + 0.16 = 1, and each
        // channel becomes 0.84 × background + 0.16 × accent.
        float alpha = backgroundAlpha * inverseAlpha + sourceAlpha;
        float sourceRed = Color.red(source);
        float backgroundRed = Color.red(background);
        // A zero result alpha would divide by zero, so each channel falls back to 0 in that case;
        // zero plays that role for blue.
        float outRed = alpha == 0.0F ? 0.0F : (backgroundRed * backgroundAlpha * inverseAlpha + sourceRed * sourceAlpha) / alpha;
        float sourceGreen = Color.green(source);
        float backgroundGreen = Color.green(background);
        float outGreen = alpha == 0.0F ? 0.0F : (backgroundGreen * backgroundAlpha * inverseAlpha + sourceGreen * sourceAlpha) / alpha;
        float sourceBlue = Color.blue(source);
        float backgroundBlue = Color.blue(background);
        long composite = ColorUtil.fromRgba(outRed, outGreen, alpha != 0.0F ? (backgroundBlue * backgroundAlpha * inverseAlpha + sourceBlue * sourceAlpha) / alpha : zero, alpha, Color.colorSpace(background));
        ColorPalette.accentSurface.setValue(new Color(composite));
        return Unit.INSTANCE;
    }
}
