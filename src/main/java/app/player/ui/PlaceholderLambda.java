package app.player.ui;

/**
 * The six shared instances differ only by kind, and k dispatches on it. Even kinds cast the second
 * argument to j2.g_2 and odd kinds cast it to j2.f_2. Each instance must therefore receive the
 * matching type, or the cast throws ClassCastException.
 */
public final class PlaceholderLambda implements K3.g_2 {

    public static final PlaceholderLambda first = new PlaceholderLambda(0);
    public static final PlaceholderLambda second = new PlaceholderLambda(1);
    public static final PlaceholderLambda third = new PlaceholderLambda(2);
    public static final PlaceholderLambda fourth = new PlaceholderLambda(3);
    public static final PlaceholderLambda fifth = new PlaceholderLambda(4);
    public static final PlaceholderLambda sixth = new PlaceholderLambda(5);
    public final int kind;

    public PlaceholderLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object k(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.kind) {
            case 0: {
                j2.A_2 scope = (j2.A_2) obj;
                j2.g_2 state = (j2.g_2) obj2;
                J.o_2 composer = (J.o_2) obj3;
                // Passes only when bit 7 of the flags is set and bit 0 is clear: 128 passes, while
                // 129 and 0 do not.
                if ((((Number) obj4).intValue() & 129) == 128 && composer.B()) {
                    composer.O();
                }
                return x3.B_2.a;
            }
            case 1: {
                j2.A_2 scope = (j2.A_2) obj;
                j2.f_2 state = (j2.f_2) obj2;
                J.o_2 composer = (J.o_2) obj3;
                if ((((Number) obj4).intValue() & 129) == 128 && composer.B()) {
                    composer.O();
                }
                return x3.B_2.a;
            }
            case 2: {
                j2.A_2 scope = (j2.A_2) obj;
                j2.g_2 state = (j2.g_2) obj2;
                J.o_2 composer = (J.o_2) obj3;
                if ((((Number) obj4).intValue() & 129) == 128 && composer.B()) {
                    composer.O();
                }
                return x3.B_2.a;
            }
            case 3: {
                j2.A_2 scope = (j2.A_2) obj;
                j2.f_2 state = (j2.f_2) obj2;
                J.o_2 composer = (J.o_2) obj3;
                if ((((Number) obj4).intValue() & 129) == 128 && composer.B()) {
                    composer.O();
                }
                return x3.B_2.a;
            }
            case 4: {
                j2.A_2 scope = (j2.A_2) obj;
                j2.g_2 state = (j2.g_2) obj2;
                J.o_2 composer = (J.o_2) obj3;
                if ((((Number) obj4).intValue() & 129) == 128 && composer.B()) {
                    composer.O();
                }
                return x3.B_2.a;
            }
            // Kind 5 lands here, and so does any kind above 4 or below 0.
            default: {
                j2.A_2 scope = (j2.A_2) obj;
                j2.f_2 state = (j2.f_2) obj2;
                J.o_2 composer = (J.o_2) obj3;
                if ((((Number) obj4).intValue() & 129) == 128 && composer.B()) {
                    composer.O();
                }
                return x3.B_2.a;
            }
        }
    }
}
