/*
 * Function4 bodies that draw nothing: they take a Composer third and an int of flags fourth, and
 * only skip to the group end when allowed. Both mode values run the same check.
 */
package app.login;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import androidx.compose.runtime.Composer;

public final class ComposeLambda implements Function4 {
    public final int mode;

    public static final ComposeLambda firstInstance = new ComposeLambda(0);

    public static final ComposeLambda secondInstance = new ComposeLambda(1);

    public ComposeLambda(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (mode) {

            case 0: {
                Composer composer = (Composer) obj3;
                // Worked case: flags 128 give 128 & 0x81 = 128, so a skipping composer jumps to
                // the group end; flags 129 give 129 and flags 0 give 0, so nothing is skipped.
                if ((((Number) obj4).intValue() & 0x81) == 128 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }

            default: {
                Composer composer = (Composer) obj3;
                if ((((Number) obj4).intValue() & 0x81) == 128 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }

        }
    }
}
