/*
 * Two composable bodies in one class, chosen by variant. PRIMARY takes a ScreenState and an
 * ItemInfo; SECONDARY takes a ScreenState and a CategoryInfo. Neither draws anything: each only
 * skips its group when the composer allows it.
 */
package app.guide.ui;

import androidx.compose.runtime.Composer;

import app.state.CategoryInfo;
import app.state.ItemInfo;
import app.state.ScreenState;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class ComposableVariant implements Function4 {
    public static final ComposableVariant PRIMARY = new ComposableVariant(0);
    public static final ComposableVariant SECONDARY = new ComposableVariant(1);
    public final int variant;

    public ComposableVariant(int variant) {
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object screenState, Object itemInfo, Object composerArg, Object changedArg) {
        // Any variant other than 0 runs the CategoryInfo body, so a new variant number is treated
        // as SECONDARY.
        switch (this.variant) {
            case 0: {
                ScreenState state = (ScreenState) screenState;
                ItemInfo item = (ItemInfo) itemInfo;
                Composer composer = (Composer) composerArg;
                // nothing to draw; only skip the group when recomposition may be skipped
                if ((((Number) changedArg).intValue() & 0x81) == 128 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                ScreenState state = (ScreenState) screenState;
                CategoryInfo category = (CategoryInfo) itemInfo;
                Composer composer = (Composer) composerArg;
                // Skips only when bit 0x80 of the changed flags is set, bit 0x01 is clear, and the
                // composer reports skipping. For example, 0x80 qualifies and 0x81 does not.
                if ((((Number) changedArg).intValue() & 0x81) == 128 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
