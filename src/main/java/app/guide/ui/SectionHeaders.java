/*
 * Holds two shared composable lambdas that wrap the CATEGORIES and CHANNELS section headers. They
 * are created once when the class loads.
 */
package app.guide.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class SectionHeaders {
    public static final ComposableLambdaImpl primaryHeader = new ComposableLambdaImpl(-1307973923, false, SectionHeaderLambda.PRIMARY);
    public static final ComposableLambdaImpl secondaryHeader = new ComposableLambdaImpl(-1413791816, false, SectionHeaderLambda.SECONDARY);
}
