package app.player.ui;

/**
 * The compiled code's merged one-argument lambdas, one per index. Their bodies are written
 * nowhere in the tree; the only compiled caller, ProviderFactory index 12, hands one on as its
 * value and nothing reads it, so only the index is kept.
 */
public final class SwitchFunction {
    public final int index;

    public SwitchFunction(int index) {
        this.index = index;
    }
}
