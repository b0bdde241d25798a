/*
 * Draws one titled row of the home list as a lazy-list item. Kind 0 shows the items under the
 * title Favorites, and any other kind shows them under 4K with the extra argument movies. Both
 * kinds pass the same items, view model, artwork map, title string, focus requester and click
 * callback to HomeSections2.showTitledList.
 */
package app.player.ui;

import androidx.compose.ui.focus.FocusRequester;

import functions.ContentFunction;
import functions.Function1;
import lang.Unit;
import lazy.ItemScope;
import runtime.Composer;

import java.util.List;
import java.util.Map;

public final class CategoryRow implements ContentFunction {
    public final int kind;
    public final List items;
    public final VodPlayerViewModel model;
    public final Map artwork;
    public final String title;
    public final FocusRequester listState;
    public final Function1 onItemClick;

    public CategoryRow(List list, VodPlayerViewModel model, Map artwork, String title, FocusRequester listState, Function1 onItemClick, int kind) {
        this.kind = kind;
        this.items = list;
        this.model = model;
        this.artwork = artwork;
        this.title = title;
        this.listState = listState;
        this.onItemClick = onItemClick;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object flags) {
        // HomeSections builds kind 0 for the favorites list and kind 1 for the 4K list. The switch
        // has only case 0 and default, so every nonzero kind renders as 4K.
        switch (this.kind) {
            case 0: {
                ItemScope scope0 = (ItemScope) scope;
                Composer c = (Composer) composer;
                // When the flag test passes and the composer reports it is skipping, the whole
                // group is skipped and no row is emitted on this pass.
                if ((((Number) flags).intValue() & 17) == 16 && c.isSkipping()) {
                    c.skipCurrentGroup();
                } else {
                    HomeSections2.showTitledList("Favorites", this.items, this.model, this.artwork, this.title, this.listState, this.onItemClick, null, null, null, c, 6, 896);
                }
                return Unit.INSTANCE;
            }
            default: {
                ItemScope scope0 = (ItemScope) scope;
                Composer c = (Composer) composer;
                if ((((Number) flags).intValue() & 17) == 16 && c.isSkipping()) {
                    c.skipCurrentGroup();
                } else {
                    HomeSections2.showTitledList("4K", this.items, this.model, this.artwork, this.title, this.listState, this.onItemClick, "movies", null, null, c, 0xC00006, 768);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
