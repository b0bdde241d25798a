/*
 * Serves as empty placeholder content typed for coil's SubcomposeAsyncImage. The four arguments
 * come in as the image scope, the painter state, the Compose Composer and a changed-flags number,
 * and every kind returns Unit without emitting anything. Its only work is letting Compose skip the
 * group. The static instances are wrapped once: first and second by PlaceholderLambdaHolder, third
 * to sixth by ControlLambdaHolder. The kind therefore fixes which painter state each wrapped slot
 * may receive.
 */
package app.player.ui;

import androidx.compose.runtime.Composer;
import coil.compose.AsyncImagePainter;
import coil.compose.SubcomposeAsyncImageScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * The six shared instances differ only by kind, and k dispatches on it. Even kinds cast the second
 * argument to the Loading state and odd kinds cast it to the Error state. Each instance must therefore receive the
 * matching type, or the cast throws ClassCastException.
 */
public final class PlaceholderLambda implements Function4 {

    public static final PlaceholderLambda first = new PlaceholderLambda(0);
    public static final PlaceholderLambda second = new PlaceholderLambda(1);
    public static final PlaceholderLambda third = new PlaceholderLambda(2);
    public static final PlaceholderLambda fourth = new PlaceholderLambda(3);
    public static final PlaceholderLambda fifth = new PlaceholderLambda(4);
    public static final PlaceholderLambda sixth = new PlaceholderLambda(5);
    /**
     * Set once per instance. The static instances use 0 to 5, and any value other than 0 to 4
     * falls into the default branch and expects an Error state.
     */
    public final int kind;

    public PlaceholderLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.kind) {
            case 0: {
                // These casts are the type check for this kind: a mismatched state throws here,
                // before the Composer is touched.
                SubcomposeAsyncImageScope scope = (SubcomposeAsyncImageScope) obj;
                AsyncImagePainter.State.Loading state = (AsyncImagePainter.State.Loading) obj2;
                Composer composer = (Composer) obj3;
                // The skip test needs bit value 128 set and bit value 1 clear. A flag of 128 gives
                // 128 & 129 = 128 and skips when the Composer reports it may skip. Flags of 129
                // and 0 give 129 and 0, so both fall through and just return.
                if ((((Number) obj4).intValue() & 129) == 128 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                SubcomposeAsyncImageScope scope = (SubcomposeAsyncImageScope) obj;
                AsyncImagePainter.State.Error state = (AsyncImagePainter.State.Error) obj2;
                Composer composer = (Composer) obj3;
                if ((((Number) obj4).intValue() & 129) == 128 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                SubcomposeAsyncImageScope scope = (SubcomposeAsyncImageScope) obj;
                AsyncImagePainter.State.Loading state = (AsyncImagePainter.State.Loading) obj2;
                Composer composer = (Composer) obj3;
                if ((((Number) obj4).intValue() & 129) == 128 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                SubcomposeAsyncImageScope scope = (SubcomposeAsyncImageScope) obj;
                AsyncImagePainter.State.Error state = (AsyncImagePainter.State.Error) obj2;
                Composer composer = (Composer) obj3;
                if ((((Number) obj4).intValue() & 129) == 128 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                SubcomposeAsyncImageScope scope = (SubcomposeAsyncImageScope) obj;
                AsyncImagePainter.State.Loading state = (AsyncImagePainter.State.Loading) obj2;
                Composer composer = (Composer) obj3;
                if ((((Number) obj4).intValue() & 129) == 128 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Uses the same skip test as every other branch; only the expected state type differs
            // between branches.
            default: {
                SubcomposeAsyncImageScope scope = (SubcomposeAsyncImageScope) obj;
                AsyncImagePainter.State.Error state = (AsyncImagePainter.State.Error) obj2;
                Composer composer = (Composer) obj3;
                if ((((Number) obj4).intValue() & 129) == 128 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
