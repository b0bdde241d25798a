/*
 * Holds two shared composable lambdas, one for each ComposableVariant. They are created once when
 * the class loads and reused after that.
 */
package app.guide.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableHeaders {
    public static final ComposableLambdaImpl primaryHeader = new ComposableLambdaImpl(1888929538, false, ComposableVariant.PRIMARY);
    public static final ComposableLambdaImpl secondaryHeader = new ComposableLambdaImpl(1532253112, false, ComposableVariant.SECONDARY);
}
