package app.tv.theme;

import runtime.Composer;

import material.ColorScheme;
import material.ShapeSet;
import material.Typography;

import composable.ComposableLambda;

import injection.LambdaCache;

import v4.ButtonComposables;

import core.Unit;

import functional.Function2;

public final class ThemedContentLambda implements Function2 {
    public ThemedContentLambda() {
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        // When the low two bits of the flags equal 2 and the composer allows skipping, the whole
        // group is skipped and no theme is applied.
        if ((((Number) flagsArg).intValue() & 3) == 2 && composer.isSkippable()) {
            composer.skipCurrentGroup();
        } else {
            // Palette, typography and shapes are static singletons, so every call themes with the
            // same objects.
            ColorScheme colorScheme = ColorPalette.colorScheme;
            Typography typography = AppFonts.typography;
            ShapeSet shapes = CornerShapes.shapes;
            ComposableLambda content = LambdaCache.content;
            ButtonComposables.theme(colorScheme, shapes, typography, composer, 438);
        }
        return Unit.INSTANCE;
    }
}
