/*
 * Predicate over a Program for one fixed Channel, reading cached data from a MutableState. Mode 0
 * reports whether the map in the state contains the key that buildCacheKey makes. Any other mode
 * reports whether findMatchingEntry finds an entry in the list in the state.
 */
package app.guide.ui;

import app.model.Channel;
import app.model.Program;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.MutableState;

import java.util.List;
import java.util.Map;

public final class FilterPredicate implements Function1 {
    public final int mode;
    public final PlayerViewModel repository;
    public final Channel query;
    public final MutableState state;

    public FilterPredicate(PlayerViewModel repository, Channel query, MutableState state, int i) {
        this.mode = i;
        this.repository = repository;
        this.query = query;
        this.state = state;
    }

    @Override
    public Object invoke(Object item) {
        switch (mode) {
            case 0:
                Program entry = (Program) item;
                List items = LiveTvScreen.ITEMS;
                // The state is read on every call, so the answer follows the latest map and not
                // one captured when the predicate was built.
                return Boolean.valueOf(((Map) state.getValue()).containsKey(repository.buildCacheKey(query, entry)));
            default:
                Program entry2 = (Program) item;
                List items2 = LiveTvScreen.ITEMS;
                // A null result from findMatchingEntry means no match and gives false.
                return Boolean.valueOf(repository.findMatchingEntry(query, entry2, (List) state.getValue()) != null);
        }
    }
}
