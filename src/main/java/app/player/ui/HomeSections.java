/*
 * Fills a lazy list with the home sections in a fixed order: the chip row, then the continue,
 * latest, favorites and fourk sections, then one item per element of allItems. Every section
 * before the last is a single keyed item added through ComposeInsertHelper.item, and it appears
 * only when its list has content. The all-items part goes through scope.items and is added every
 * time, with a count of zero when allItems is empty. Each section gets its own content object
 * carrying just the model, artwork, highlight key, focus requesters and callbacks it uses.
 */
package app.player.ui;

import announcement.NoticeScreenContent;
import announcement.ScreenContent;
import app.common.ComposeInsertHelper;
import androidx.compose.ui.focus.FocusRequester;
import app.guide.ui.ListContentBuilder;
import app.login.ItemKeyFactory;

import coroutines.ComposeLambda;
import functions.Function1;
import lambdas.ComposableLambda;
import lang.Unit;
import lazy.LazyListScope;

import java.util.List;
import java.util.Map;

public final class HomeSections implements Function1 {
    public final List chipItems;
    public final List continueItems;
    public final List latestItems;
    public final List favoriteItems;
    public final List fourKItems;
    public final List allItems;
    public final Long duration;
    public final Function1 onSectionClick;
    public final VodPlayerViewModel model;
    public final Function1 onItemClick;
    public final Map artwork;
    public final String highlightKey;
    public final FocusRequester scrollState;
    public final FocusRequester gridState;

    public HomeSections(List list1, List list2, List list3, List list4, List list5, List list6, Long duration, Function1 onSectionClick, VodPlayerViewModel model, Function1 onItemClick, Map artwork, String highlightKey, FocusRequester scrollState, FocusRequester gridState) {
        this.chipItems = list1;
        this.continueItems = list2;
        this.latestItems = list3;
        this.favoriteItems = list4;
        this.fourKItems = list5;
        this.allItems = list6;
        this.duration = duration;
        this.onSectionClick = onSectionClick;
        this.model = model;
        this.onItemClick = onItemClick;
        this.artwork = artwork;
        this.highlightKey = highlightKey;
        this.scrollState = scrollState;
        this.gridState = gridState;
    }

    @Override
    public final Object invoke(Object lazyListScope) {
        LazyListScope scope = (LazyListScope) lazyListScope;

        // The chip row needs more than one chip, so with a single entry, or none, no chip item is
        // added. duration and onSectionClick are used only by this row.
        if (this.chipItems.size() > 1) {
            ScreenContent content = new ScreenContent(this.chipItems, this.duration, this.onSectionClick, 4);
            ComposeInsertHelper.item(scope, "__chips__", new ComposableLambda(-192213321, content, true));
        }

        if (!this.continueItems.isEmpty()) {
            // The continue row gets the model and onItemClick but not the artwork map, highlight
            // key or focus requesters that the rows below receive.
            ScreenContent content = new ScreenContent(this.continueItems, this.model, this.onItemClick, 5);
            ComposeInsertHelper.item(scope, "continue", new ComposableLambda(-1143757010, content, true));
        }

        if (!this.latestItems.isEmpty()) {
            NoticeScreenContent content = new NoticeScreenContent(this.latestItems, this.model, this.artwork, this.highlightKey, this.scrollState, this.onItemClick, this.gridState);
            ComposeInsertHelper.item(scope, "latest", new ComposableLambda(319881007, content, true));
        }

        if (!this.favoriteItems.isEmpty()) {
            // Favorites and 4K share CategoryRow and differ only by its kind argument, 0 and 1,
            // which picks the title it shows.
            CategoryRow content = new CategoryRow(this.favoriteItems, this.model, this.artwork, this.highlightKey, this.scrollState, this.onItemClick, 0);
            ComposeInsertHelper.item(scope, "favorites", new ComposableLambda(1783519024, content, true));
        }

        if (!this.fourKItems.isEmpty()) {
            CategoryRow content = new CategoryRow(this.fourKItems, this.model, this.artwork, this.highlightKey, this.scrollState, this.onItemClick, 1);
            ComposeInsertHelper.item(scope, "fourk", new ComposableLambda(-1047810255, content, true));
        }

        // Each allItems entry becomes its own lazy item. The count is allItems.size(), and builder
        // and factory are both given allItems, so they read the same list the count was taken
        // from.
        ComposeLambda keyFn = new ComposeLambda(21);
        ListContentBuilder builder = new ListContentBuilder(keyFn, this.allItems, 10);
        ItemKeyFactory factory = new ItemKeyFactory(18, this.allItems);
        EpisodeListContent content = new EpisodeListContent(this.allItems, this.model, this.artwork, this.highlightKey, this.scrollState, this.onItemClick);
        scope.items(this.allItems.size(), builder, factory, new ComposableLambda(-1091073711, content, true));
        return Unit.INSTANCE;
    }
}
