/*
 * No-argument action that passes the captured Channel to the captured Function1 callback and
 * returns Unit.
 */
package app.player.ui;

import app.model.Channel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class UnitAction implements Function0 {
    public final Function1 $navController;
    public final Channel $streamUrl;
    public final int mode;

    public UnitAction(Function1 function1, Channel channel, int i) {
        this.mode = i;
        this.$navController = function1;
        this.$streamUrl = channel;
    }

    @Override
    public final Object invoke() {
        // Both branches make the same call, so the value of mode does not change what runs.
        switch (this.mode) {
            case 0:
                this.$navController.invoke(this.$streamUrl);
                return Unit.INSTANCE;
            default:
                this.$navController.invoke(this.$streamUrl);
                return Unit.INSTANCE;
        }
    }
}
