package app.navigation;

import app.home.HomeViewModel;

/** The home playlist notice's close (ScreenContent2 13, kind 18): the problem is dismissed. */
public final class RetryClickHandler implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object captured;

    public RetryClickHandler(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        ((HomeViewModel) this.captured).dismissProblem();
        return kotlin.Unit.INSTANCE;
    }
}
