package app.player.ui;

/**
 * Wraps kinds 0 and 1 once at class load, each under its own fixed key.
 */
public abstract class PlaceholderLambdaHolder {

    public static final R.a_2 firstLambda;
    public static final R.a_2 secondLambda;

    static {
        R.a_2 composableLambda = new R.a_2(-1050640948, PlaceholderLambda.first, false);
        firstLambda = composableLambda;
        R.a_2 composableLambda2 = new R.a_2(263748310, PlaceholderLambda.second, false);
        secondLambda = composableLambda2;
    }
}
