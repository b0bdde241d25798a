/*
 * Wraps the two ComposeLambda instances as ComposableLambdaImpl objects, each with its own fixed
 * key and a false flag, created once when the class loads.
 */
package app.login;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class LambdaHolder {
    public static final ComposableLambda primaryLambda;

    public static final ComposableLambda secondaryLambda;

    static {
        ComposeLambda composeLambda = ComposeLambda.firstInstance;
        primaryLambda = new ComposableLambdaImpl(-1170537975, false, composeLambda);

        ComposeLambda composeLambda2 = ComposeLambda.secondInstance;
        secondaryLambda = new ComposableLambdaImpl(447542547, false, composeLambda2);
    }
}
