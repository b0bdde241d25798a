package app.actions;

import androidx.navigation.NavController;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The live browser's choice of a channel (its list and index, which the browser has already handed
 * to the player's view model): kind 1 opens the player.
 */
public final class ChannelNavAction implements Function2 {
    public final int kind;
    public final NavController navController;

    public ChannelNavAction(int kind, NavController navController) {
        this.kind = kind;
        this.navController = navController;
    }

    @Override
    public final Object invoke(Object channels, Object index) {
        this.navController.navigate("player");
        return Unit.INSTANCE;
    }
}
