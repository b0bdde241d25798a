/*
 * Turns a one-argument action and a VodViewModel into a no-argument click callback whose behaviour
 * depends on kind.
 */
package app.player.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ClickHandler implements Function0 {
    public final int kind;
    public final Function1 action;
    public final VodViewModel player;

    public ClickHandler(Function1 action, VodViewModel player, int kind) {
        this.kind = kind;
        this.action = action;
        this.player = player;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 2 both pass the view model's vodId to the action, and they read it when the
        // click runs, not when the handler is built.
        switch (this.kind) {
            case 0:
                String currentVodId = this.player.vodId;
                this.action.invoke(currentVodId);
                return Unit.INSTANCE;
            case 1:
                VodViewModel playerViewModel = this.player;
                // Kind 1 does not call the action itself; it gives VodJobs.launchCleanup a kind-2
                // handler over the same action and view model, and that handler passes vodId to
                // the action when invoked.
                ClickHandler handler = new ClickHandler(this.action, playerViewModel, 2);
                VodJobs.launchCleanup(playerViewModel, handler);
                return Unit.INSTANCE;
            default:
                String currentVodId2 = this.player.vodId;
                this.action.invoke(currentVodId2);
                return Unit.INSTANCE;
        }
    }

    public ClickHandler(VodViewModel player, Function1 action) {
        this.kind = 1;
        this.player = player;
        this.action = action;
    }
}
