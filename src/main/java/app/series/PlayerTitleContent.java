/*
 * Composable body that receives a title string, the Composer and changed flags. It skips when
 * nothing changed, and otherwise calls j2.p_2.d with the title and the LAMBDA_4 and LAMBDA_5
 * slots. That call happens only for a non-null title for which T3.o_2.j0 returns false.
 */
package app.series;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class PlayerTitleContent implements Function3 {
    public static final PlayerTitleContent INSTANCE = new PlayerTitleContent();

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        String str = (String) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Number) obj3).intValue();
        // When bits 1 and 2 are both clear, the caller supplied no change information, so the
        // composer is asked directly: 4 if the string changed, 2 if not.
        if ((intValue & 6) == 0) {
            intValue |= composer.changed(str) ? 4 : 2;
        }
        // Mask 19 keeps bits 0, 1 and 4, and 18 means bits 1 and 4 set with bit 0 clear. For
        // example, 2 from the check above plus 16 from the caller gives 18, which allows a skip.
        // An unchanged string (4) plus 16 gives 20, which masks to 16, so the body runs.
        if ((intValue & 19) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else if (str != null && !T3.o_2.j0(str)) {
            // (intValue & 14) hands the title's change bits to the callee, combined with a fixed
            // constant. The other integer arguments are passed as they are.
            j2.p_2.d(str, null, androidx.compose.foundation.layout.a_2.c, PlayerSingletons.LAMBDA_4, PlayerSingletons.LAMBDA_5, s0.h_2.a, composer, (intValue & 14) | 1597872, 48, 128936);
        }
        return Unit.INSTANCE;
    }
}
