/*
 * Holds the arguments of a SeriesCardsKt.StatusButton call and replays it with the Composer passed
 * to invoke. The caller's changed argument is discarded in favour of the captured flags.
 */
package app.series;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SeriesPlayerContent implements Function2 {
    public final int $$changed;
    public final boolean $active;
    public final c0.u $activeColor;
    public final int $changed;
    public final boolean $enabled;
    public final i0.f_2 $icon;
    /**
     * No constructor argument sets $isLive, so it starts false. It is not final and can be
     * reassigned.
     */
    public boolean $isLive;
    public final Function0 $onClick;
    public final String $text;
    public final V.o_2 $modifier;

    /**
     * The last two ints go to $$changed and $changed in that order. That is the reverse of the
     * field declaration order, so call sites must follow the parameter order.
     */
    public SeriesPlayerContent(String str, i0.f_2 imageVector, boolean z, V.o_2 modifier,
                        c0.u color, boolean z2, Function0 onClick, int changedVanilla, int changedInfo) {
        this.$text = str;
        this.$icon = imageVector;
        this.$active = z;
        this.$modifier = modifier;
        this.$activeColor = color;
        this.$enabled = z2;
        this.$onClick = onClick;
        this.$$changed = changedVanilla;
        this.$changed = changedInfo;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Only $$changed has bit 0 set before J.c_2.a0, and $changed is passed through as it is.
        // For example, 0 in both gives 1 and 0 before conversion.
        int vanillaOlderModifier = J.c_2.a0($$changed | 1);

        Function0 clickFunc = this.$onClick;
        int changedInfo = $changed;

        SeriesCardsKt.StatusButton(this.$text,
                this.$icon,
                this.$active,
                this.$modifier,
                this.$activeColor,
                this.$enabled,
                clickFunc,
                composer,
                vanillaOlderModifier,
                changedInfo);

        return Unit.INSTANCE;
    }
}
