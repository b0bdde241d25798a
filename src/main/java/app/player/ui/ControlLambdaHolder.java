/*
 * Builds five R.a_2 objects once, when the class is first loaded, and keeps them in static final
 * fields so every user shares the same instances. Each gets its own fixed integer, a false flag
 * and one shared lambda.
 */
package app.player.ui;

public abstract class ControlLambdaHolder {

    public static final R.a_2 firstLambda;
    public static final R.a_2 secondLambda;
    public static final R.a_2 thirdLambda;
    public static final R.a_2 fourthLambda;
    public static final R.a_2 fifthLambda;

    static {
        R.a_2 composableLambda = new R.a_2(432296231, PlaceholderLambda.third, false);
        firstLambda = composableLambda;
        R.a_2 composableLambda2 = new R.a_2(1932459569, PlaceholderLambda.fourth, false);
        secondLambda = composableLambda2;
        // Only thirdLambda wraps TextLambda; the other four wrap PlaceholderLambda kinds 2 to 5,
        // whose code only decides whether to skip.
        R.a_2 composableLambda3 = new R.a_2(-718113335, TextLambda.instance, false);
        thirdLambda = composableLambda3;
        R.a_2 composableLambda4 = new R.a_2(-391262290, PlaceholderLambda.fifth, false);
        fourthLambda = composableLambda4;
        R.a_2 composableLambda5 = new R.a_2(-149625800, PlaceholderLambda.sixth, false);
        fifthLambda = composableLambda5;
    }
}
