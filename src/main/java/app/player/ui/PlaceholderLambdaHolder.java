/*
 * Wraps PlaceholderLambda.first (Loading kind) and second (Error kind) in ComposableLambdaImpl
 * objects once at class load. Each gets its own fixed key and a false tracked flag, and both are
 * shared through static fields.
 */
package app.player.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class PlaceholderLambdaHolder {

    public static final ComposableLambdaImpl firstLambda;
    public static final ComposableLambdaImpl secondLambda;

    static {
        ComposableLambdaImpl composableLambda = new ComposableLambdaImpl(-1050640948, false, PlaceholderLambda.first);
        firstLambda = composableLambda;
        ComposableLambdaImpl composableLambda2 = new ComposableLambdaImpl(263748310, false, PlaceholderLambda.second);
        secondLambda = composableLambda2;
    }
}
