/*
 * Builds four shared ComposableLambdaImpl instances once, in the static initializer, each around a
 * different ComposableLambdaKind, so every reader of a slot gets the same object.
 */
package app.series;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableCache {
    public static final ComposableLambdaImpl LAMBDA_0;
    public static final ComposableLambdaImpl LAMBDA_1;
    public static final ComposableLambdaImpl LAMBDA_2;
    public static final ComposableLambdaImpl LAMBDA_3;

    static {
        ComposableLambdaKind kind0 = ComposableLambdaKind.KIND_0;
        // The boolean false is the lambda's tracked argument. The integer is a fixed key that
        // belongs to this slot and is the same on every run.
        LAMBDA_0 = new ComposableLambdaImpl(1204958551, false, kind0);

        ComposableLambdaKind kind1 = ComposableLambdaKind.KIND_1;
        LAMBDA_1 = new ComposableLambdaImpl(958505997, false, kind1);

        ComposableLambdaKind kind2 = ComposableLambdaKind.KIND_2;
        LAMBDA_2 = new ComposableLambdaImpl(966482580, false, kind2);

        ComposableLambdaKind kind3 = ComposableLambdaKind.KIND_3;
        LAMBDA_3 = new ComposableLambdaImpl(-1272766134, false, kind3);
    }
}
