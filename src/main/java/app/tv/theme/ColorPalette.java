/*
 * Defines the app's fixed colours as packed long values and builds one dark ColorScheme from them
 * during class initialisation. Plain surfaces, text and status colours are final longs. The accent
 * surface and the primary family live in MutableState objects holding Color, and getters read them
 * back by unwrapping Color.value. The static block must keep its order: the states are created
 * before getPrimary, getOnPrimary and getPrimaryGlow read them, and the scheme is built last from
 * those reads plus ColorTokens defaults.
 */
package app.tv.theme;

import helpers.ComposeHelper;

import runtime.EmptyState;
import runtime.MutableState;
import runtime.PlaylistKey;
import runtime.Updater;

import material.ColorScheme;
import material.ColorDefaults;

import tokens.ColorTokens;

import graphics.Color;
import graphics.ColorUtil;

/**
 * Central colour palette for the TV app.
 *
 *   - Near-black neutral surfaces
 *   - Amber/gold accent with translucent tints for focus states
 *   - A dark colour scheme assembled from the palette and default tokens
 */
public abstract class ColorPalette {
    /**
     * Field initialisers run before the static block, in textual order, so background,
     * backgroundDeep, surface and surfaceVariant are already set when the block builds the scheme
     * from them.
     */
    public static final long background = ColorUtil.ofLong(4278848271L);
    public static final long backgroundDeep = ColorUtil.ofLong(4278650896L);
    public static final long surface = ColorUtil.ofLong(4279374874L);
    public static final long surfaceVariant = ColorUtil.ofLong(4279111960L);
    public static final long divider;
    public static final long borderSubtle;
    public static final long outline;
    public static final long surfaceRaised;
    public static final long surfaceHigh;
    /**
     * The accent surface and the primary family are held in states, so readers go through a
     * getter. Each getter casts the state value to Color, so storing anything else in these states
     * makes that cast fail.
     */
    public static final MutableState accentSurfaceState;
    public static final long surfaceBright;
    public static final long cardSurface;
    public static final long accentSurfaceDim;
    public static final MutableState primaryState;
    public static final MutableState primaryLightState;
    public static final MutableState primaryDarkState;
    public static final MutableState onPrimaryState;
    public static final MutableState primaryGlowState;
    public static final MutableState primaryTintState;
    public static final MutableState primaryStrongState;
    public static final MutableState primaryHalfState;
    public static final long textPrimary;
    public static final long textSecondary;
    public static final long textMuted;
    public static final long textBright;
    public static final long white;
    public static final long error;
    public static final long success;
    public static final ColorScheme colorScheme;

    static {
        // Some entries are evaluated but not kept.
        ColorUtil.ofLong(4278190080L);
        divider = ColorUtil.ofArgb(234881023);
        borderSubtle = ColorUtil.ofArgb(452984831);
        ColorUtil.ofArgb(788529151);
        // outline repeats borderSubtle's ARGB argument, so the two fields hold the same colour.
        outline = ColorUtil.ofArgb(452984831);
        ColorUtil.ofArgb(352321535);
        surfaceRaised = ColorUtil.ofLong(4279638046L);
        surfaceHigh = ColorUtil.ofLong(4280230442L);
        long accentSurface = ColorUtil.ofLong(4280950802L);
        Color accentSurfaceColor = new Color(accentSurface);
        // Every state this block creates shares this one equality policy object.
        EmptyState policy = EmptyState.policy;
        accentSurfaceState = Updater.stateOf(accentSurfaceColor, policy);
        surfaceBright = ColorUtil.ofLong(4281020218L);
        cardSurface = ColorUtil.ofLong(4279901219L);
        accentSurfaceDim = ColorUtil.ofLong(4280031250L);
        primaryState = ComposeHelper.colorStateOf(ColorUtil.ofLong(4294288676L), policy);
        primaryLightState = ComposeHelper.colorStateOf(ColorUtil.ofLong(4294688548L), policy);
        primaryDarkState = ComposeHelper.colorStateOf(ColorUtil.ofLong(4292904458L), policy);
        onPrimaryState = ComposeHelper.colorStateOf(ColorUtil.ofLong(4279898630L), policy);
        primaryGlowState = ComposeHelper.colorStateOf(ColorUtil.ofArgb(703964452), policy);
        primaryTintState = ComposeHelper.colorStateOf(ColorUtil.ofArgb(620078372), policy);
        primaryStrongState = ComposeHelper.colorStateOf(ColorUtil.ofLong(2364908836L), policy);
        primaryHalfState = ComposeHelper.colorStateOf(ColorUtil.ofArgb(1945478436), policy);
        textPrimary = ColorUtil.ofLong(4294243831L);
        textSecondary = ColorUtil.ofLong(4289639358L);
        textMuted = ColorUtil.ofLong(4285625727L);
        ColorUtil.ofLong(4291415510L);
        textBright = ColorUtil.ofLong(4293388781L);
        white = ColorUtil.ofLong(4294967295L);
        error = ColorUtil.ofLong(4294921549L);
        ColorUtil.ofLong(4281908728L);
        ColorUtil.ofLong(4286436348L);
        ColorUtil.ofArgb(691584504);
        success = ColorUtil.ofLong(4281652121L);
        ColorUtil.ofArgb(691327897);
        // These reads depend on the states assigned above. Moved before those assignments, they
        // would call getValue on a null field and throw during class initialisation.
        long primary = getPrimary();
        long onPrimary = getOnPrimary();
        long primaryContainer = getPrimaryGlow();
        // secondary is read straight from primaryLightState rather than through a getter, and
        // onSecondary reuses the onPrimary value.
        long secondary = ((Color) primaryLightState.getValue()).value;
        long onSecondary = getOnPrimary();
        PlaylistKey localColorScheme = ColorDefaults.localColorScheme;
        long inversePrimary = ColorTokens.inversePrimary;
        long secondaryContainer = ColorTokens.secondaryContainer;
        long onSecondaryContainer = ColorTokens.onSecondaryContainer;
        long tertiary = ColorTokens.tertiary;
        long onTertiary = ColorTokens.onTertiary;
        long tertiaryContainer = ColorTokens.tertiaryContainer;
        long onTertiaryContainer = ColorTokens.onTertiaryContainer;
        long inverseSurface = ColorTokens.inverseSurface;
        long inverseOnSurface = ColorTokens.inverseOnSurface;
        long errorContainer = ColorTokens.errorContainer;
        long onErrorContainer = ColorTokens.onErrorContainer;
        long borderVariant = ColorTokens.borderVariant;
        long scrim = ColorTokens.scrim;
        // The scheme receives plain long values read once here, so later writes to the accent
        // states do not change what this constructor was given. textPrimary fills several content
        // slots, and primary appears twice in the argument list.
        colorScheme = new ColorScheme(primary, onPrimary, primaryContainer, textPrimary, inversePrimary, secondary, onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary, tertiaryContainer, onTertiaryContainer, background, textPrimary, surface, textPrimary, surfaceVariant, textSecondary, primary, inverseSurface, inverseOnSurface, error, white, errorContainer, onErrorContainer,
                outline, borderVariant, scrim);
    }

    public static final long getBackground() {
        return background;
    }

    /**
     * Reads the state on every call, so the result follows the current primaryState value rather
     * than the one captured in colorScheme.
     */
    public static final long getPrimary() {
        return ((Color) primaryState.getValue()).value;
    }

    public static final long getAccentSurface() {
        return ((Color) accentSurfaceState.getValue()).value;
    }

    public static final long getPrimaryGlow() {
        return ((Color) primaryGlowState.getValue()).value;
    }

    public static final long getPrimaryTint() {
        return ((Color) primaryTintState.getValue()).value;
    }

    public static final long getOnPrimary() {
        return ((Color) onPrimaryState.getValue()).value;
    }

    public static final long getTextMuted() {
        return textMuted;
    }

    public static final long getTextSecondary() {
        return textSecondary;
    }

    public static final long getWhite() {
        return white;
    }
}
