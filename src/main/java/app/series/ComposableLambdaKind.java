/*
 * Implements eight four-argument composable bodies, chosen by the kind fixed at construction. Each
 * body takes an image scope, a painter state, the Composer and an integer of changed flags. Every
 * branch casts its arguments, calls skipToGroupEnd when the flags and the composer allow it, and
 * returns Unit. No branch emits content or uses the scope or state after the cast. ComposableCache
 * wraps kinds zero to three and PlayerSingletons wraps kinds four to seven, one shared instance
 * each.
 */
package app.series;

import androidx.compose.runtime.Composer;
import coil.compose.AsyncImagePainter;
import coil.compose.SubcomposeAsyncImageScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class ComposableLambdaKind implements Function4 {
    public static final ComposableLambdaKind KIND_0 = new ComposableLambdaKind(0);
    public static final ComposableLambdaKind KIND_1 = new ComposableLambdaKind(1);
    public static final ComposableLambdaKind KIND_2 = new ComposableLambdaKind(2);
    public static final ComposableLambdaKind KIND_3 = new ComposableLambdaKind(3);
    public static final ComposableLambdaKind KIND_4 = new ComposableLambdaKind(4);
    public static final ComposableLambdaKind KIND_5 = new ComposableLambdaKind(5);
    public static final ComposableLambdaKind KIND_6 = new ComposableLambdaKind(6);
    public static final ComposableLambdaKind KIND_7 = new ComposableLambdaKind(7);
    /**
     * kind picks the branch in invoke and never changes after construction, so each shared
     * instance always takes the same path.
     */
    public final int kind;
    public ComposableLambdaKind(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // One case per shared instance, plus default. Every path returns Unit.INSTANCE whether or
        // not the group is skipped.
        switch (kind) {
            case 0: {
                // Even kinds cast the second argument to the Loading state, while odd kinds and
                // default cast it to the Error state. Passing the other type throws ClassCastException.
                SubcomposeAsyncImageScope scope = (SubcomposeAsyncImageScope) obj;
                AsyncImagePainter.State.Loading state = (AsyncImagePainter.State.Loading) obj2;
                Composer composer = (Composer) obj3;
                // Masking with 129 keeps bits 0 and 7, and only a result of exactly 128 allows the
                // skip. For example, flags 128 give 128 and the group is skipped if the composer
                // is skipping, while flags 129 give 129 and flags 0 give 0, so the branch simply
                // returns. A non-Number fourth argument throws ClassCastException.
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
            case 5: {
                SubcomposeAsyncImageScope scope = (SubcomposeAsyncImageScope) obj;
                AsyncImagePainter.State.Error state = (AsyncImagePainter.State.Error) obj2;
                Composer composer = (Composer) obj3;
                if ((((Number) obj4).intValue() & 129) == 128 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                SubcomposeAsyncImageScope scope = (SubcomposeAsyncImageScope) obj;
                AsyncImagePainter.State.Loading state = (AsyncImagePainter.State.Loading) obj2;
                Composer composer = (Composer) obj3;
                if ((((Number) obj4).intValue() & 129) == 128 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // default takes kind 7 and any value outside zero to six. An unexpected kind still
            // returns Unit, provided its casts succeed.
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
