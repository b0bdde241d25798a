/*
 * Builds five shared R.a_2 values once, at class load. Four come from ComposableLambdaKind kinds
 * four to seven and one from PlayerTitleContent. Each gets its own fixed integer key and false as
 * its third argument.
 */
package app.series;

public abstract class PlayerSingletons {
    public static final R.a_2 LAMBDA_4;
    public static final R.a_2 LAMBDA_5;
    public static final R.a_2 LAMBDA_6;
    public static final R.a_2 LAMBDA_7;
    public static final R.a_2 TITLE_CONTENT;

    static {
        ComposableLambdaKind kind4 = ComposableLambdaKind.KIND_4;
        LAMBDA_4 = new R.a_2(-641761217, kind4, false);

        ComposableLambdaKind kind5 = ComposableLambdaKind.KIND_5;
        LAMBDA_5 = new R.a_2(858402121, kind5, false);

        PlayerTitleContent titleContent = PlayerTitleContent.INSTANCE;
        // PlayerTitleContent.invoke reads LAMBDA_4 and LAMBDA_5, and both are assigned before this
        // line.
        TITLE_CONTENT = new R.a_2(-1792170783, titleContent, false);

        ComposableLambdaKind kind6 = ComposableLambdaKind.KIND_6;
        LAMBDA_6 = new R.a_2(1006295503, kind6, false);

        ComposableLambdaKind kind7 = ComposableLambdaKind.KIND_7;
        LAMBDA_7 = new R.a_2(568254169, kind7, false);
    }
}
