package app.login;

import composables.ComposableLambda;

/**
 * Holds the two composable wrappers, created once when the class loads.
 */
public abstract class LambdaHolder {
    public static final ComposableLambda primaryLambda;

    public static final ComposableLambda secondaryLambda;

    static {
        ComposeLambda composeLambda = ComposeLambda.firstInstance;
        // The integer keys are fixed, so each wrapper keeps the same key on every run.
        primaryLambda = new ComposableLambda(-1170537975, composeLambda, false);

        ComposeLambda composeLambda2 = ComposeLambda.secondInstance;
        secondaryLambda = new ComposableLambda(447542547, composeLambda2, false);
    }
}
