package app.series;

/**
 * These fields are set once when the class first loads. Callers share these four wrappers around
 * KIND_0 to KIND_3, each built with a different integer.
 */
public abstract class ComposableCache {
    public static final R.a_2 LAMBDA_0;
    public static final R.a_2 LAMBDA_1;
    public static final R.a_2 LAMBDA_2;
    public static final R.a_2 LAMBDA_3;

    static {
        ComposableLambdaKind kind0 = ComposableLambdaKind.KIND_0;
        LAMBDA_0 = new R.a_2(1204958551, kind0, false);

        ComposableLambdaKind kind1 = ComposableLambdaKind.KIND_1;
        LAMBDA_1 = new R.a_2(958505997, kind1, false);

        ComposableLambdaKind kind2 = ComposableLambdaKind.KIND_2;
        LAMBDA_2 = new R.a_2(966482580, kind2, false);

        ComposableLambdaKind kind3 = ComposableLambdaKind.KIND_3;
        LAMBDA_3 = new R.a_2(-1272766134, kind3, false);
    }
}
