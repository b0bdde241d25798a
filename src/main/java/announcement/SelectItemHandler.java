/*
 * Forwards a picked value to a callback, choosing by kind how the value is formed: kind 0 passes a
 * String through after clearing the shared state, and any other kind treats the value as an index
 * into the playlist list held in state and passes that playlist's id.
 */
package announcement;

import androidx.compose.runtime.MutableState;
import app.model.Playlist;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import java.util.List;

public final class SelectItemHandler implements Function1 {
    public final int kind;
    public final Function1 callback;
    public final MutableState state;

    public SelectItemHandler(Function1 callback, MutableState state, int i) {
        this.kind = i;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                String it = (String) obj;
                // state is set to null before the callback runs, so the callback already sees it
                // cleared.
                this.state.setValue(null);
                this.callback.invoke(it);
                return Unit.INSTANCE;
            }
            default: {
                int intValue = (Integer) obj;
                Long playlistId = ((Playlist) ((List) this.state.getValue()).get(intValue)).getId();
                this.callback.invoke(playlistId);
                return Unit.INSTANCE;
            }
        }
    }
}
