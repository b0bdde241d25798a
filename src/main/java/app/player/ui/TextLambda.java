/*
 * Takes a url string, a J.o_2 and a changed-flags int. When the url is non-null and T3.o_2.j0
 * rejects it, it passes the url to j2.p_2.d along with a fill-size element, the first two
 * ControlLambdaHolder objects and s0.h_2.a.
 */
package app.player.ui;

import androidx.compose.foundation.layout.FillElement;

public final class TextLambda implements K3.f_2 {

    public static final TextLambda instance = new TextLambda();

    @Override
    public final Object d(Object obj, Object obj2, Object obj3) {
        String url = (String) obj;
        J.o_2 composer = (J.o_2) obj2;
        int changed = ((Number) obj3).intValue();
        // For example, changed 0 with f(url) true becomes 4, and 4 & 19 = 4 is not 18, so the url
        // branch runs.
        if ((changed & 6) == 0) {
            changed |= composer.f(url) ? 4 : 2;
        }
        if ((changed & 19) == 18 && composer.B()) {
            composer.O();
        } else if (url != null && !T3.o_2.j0(url)) {
            FillElement fillParentSize = androidx.compose.foundation.layout.a_2.c;
            s0.I card = s0.h_2.a;
            j2.p_2.d(url, null, fillParentSize, ControlLambdaHolder.firstLambda, ControlLambdaHolder.secondLambda, card, composer, (changed & 14) | 1597872, 48, 128936);
        }
        return x3.B_2.a;
    }
}
