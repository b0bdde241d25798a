package announcement;

import app.model.Playlist;
import java.util.List;

public final class SelectItemHandler implements K3.c_2 {
    public final int kind;
    public final K3.c_2 callback;
    public final J.Y_2 state;

    public SelectItemHandler(K3.c_2 callback, J.Y_2 state, int i) {
        this.kind = i;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                String it = (String) obj;
                // Cleared before the callback runs, so a callback that sets the state again keeps
                // its value.
                this.state.setValue(null);
                this.callback.invoke(it);
                return x3.B_2.a;
            }
            default: {
                int intValue = (Integer) obj;
                // The index must lie within the current list, or get throws.
                Long playlistId = ((Playlist) ((List) this.state.getValue()).get(intValue)).id;
                this.callback.invoke(playlistId);
                return x3.B_2.a;
            }
        }
    }
}
