/*
 * Renders one person's name inside a composable slot, choosing the drawing by kind. Kinds 0 and 1
 * draw Initials0, while kind 2 and every other value draw TagLine. Each branch casts its second
 * argument to the receiver type it expects, which is j2.g_2 for kinds 0 and 2 and j2.f_2 for the
 * rest. All branches return the shared unit value.
 */
package app.player.ui;

import app.model.Person;
import app.series.SeriesCardsKt;

public final class ComposableContent implements K3.g_2 {

    public final int kind;
    public final Person item;

    @Override
    public final Object k(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.kind) {
            case 0: {
                j2.g_2 BoxWithConstraints = (j2.g_2) obj2;
                J.o_2 composer = (J.o_2) obj3;
                // Only when the flags masked with 129 equal exactly 128 is composer.B() asked, and
                // a true answer calls O() in place of drawing. For example, 130 & 129 = 128 leads
                // to that check, while 129 or 0 goes straight to drawing.
                if ((((Number) obj4).intValue() & 129) == 128 && composer.B()) {
                    composer.O();
                } else {
                    UiComponents.Initials0(this.item.name, composer, 0);
                }
                return x3.B_2.a;
            }
            case 1: {
                j2.f_2 TvLazyRow = (j2.f_2) obj2;
                J.o_2 composer2 = (J.o_2) obj3;
                if ((((Number) obj4).intValue() & 129) == 128 && composer2.B()) {
                    composer2.O();
                } else {
                    UiComponents.Initials0(this.item.name, composer2, 0);
                }
                return x3.B_2.a;
            }
            // Same flag test as above, but the name goes to TagLine.
            case 2: {
                j2.g_2 BoxWithConstraints2 = (j2.g_2) obj2;
                J.o_2 composer3 = (J.o_2) obj3;
                if ((((Number) obj4).intValue() & 129) == 128 && composer3.B()) {
                    composer3.O();
                } else {
                    SeriesCardsKt.TagLine(this.item.name, composer3, 0);
                }
                return x3.B_2.a;
            }
            // Any kind above 2 lands here, so kind 7 behaves like kind 3.
            default: {
                j2.f_2 TvLazyRow2 = (j2.f_2) obj2;
                J.o_2 composer4 = (J.o_2) obj3;
                if ((((Number) obj4).intValue() & 129) == 128 && composer4.B()) {
                    composer4.O();
                } else {
                    SeriesCardsKt.TagLine(this.item.name, composer4, 0);
                }
                return x3.B_2.a;
            }
        }
    }

    public ComposableContent(Person person, int kind) {
        this.kind = kind;
        this.item = person;
    }
}
