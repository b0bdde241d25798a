/*
 * Builds the lazy-list body of the series screen from shared state holders. Each invoke reads the
 * current values and adds keyed sections in a fixed order: chips, continue, latest and favorites,
 * followed by one row for each entry in items. A section is added only when its state has
 * something to show, so the list's shape follows the state. Section bodies share the
 * SeriesViewModel callbacks, the title, the content lambda and the focus requesters. Each section
 * gets its own string key.
 */
package app.series;

import runtime.MutableState2;

import functions.Function1;

import fonts.Font;

import app.home.SectionContent;

import androidx.compose.ui.focus.FocusRequester;

import lambdas.ComposableLambda;

import app.login.ItemKeyFactory;

import app.guide.ui.ListContentBuilder;

import app.player.ui.ResultItemsLambda;

import app.common.ComposeInsertHelper;

import app.ui.ScreenLambda;

import lazy.LazyScope;

import core.Unit;

import java.util.Collection;
import java.util.List;

public final class ChipsContent implements Function1 {
    public final MutableState2 chipsState;
    public final SeriesViewModel callbacks;
    public final MutableState2 continueState;
    public final MutableState2 loadingState;
    public final MutableState2 continueItems;
    public final Function1 content;
    public final MutableState2 latestState;
    public final String title;
    public final FocusRequester leadingFocusRequester;
    public final FocusRequester trailingFocusRequester;
    public final MutableState2 favoritesState;
    public final MutableState2 items;

    public ChipsContent(MutableState2 chipsState, SeriesViewModel callback, MutableState2 continueState, MutableState2 loadingState, MutableState2 continueItems, Function1 content, MutableState2 latestState, String str, FocusRequester leadingFocusRequester, FocusRequester trailingFocusRequester, MutableState2 favoritesState, MutableState2 items) {
        this.chipsState = chipsState;
        this.callbacks = callback;
        this.continueState = continueState;
        this.loadingState = loadingState;
        this.continueItems = continueItems;
        this.content = content;
        this.latestState = latestState;
        this.title = str;
        this.leadingFocusRequester = leadingFocusRequester;
        this.trailingFocusRequester = trailingFocusRequester;
        this.favoritesState = favoritesState;
        this.items = items;
    }

    @Override
    public final Object invoke(final Object scope) {
        LazyScope lazyScope = (LazyScope) scope;
        Font placeholderStyle = SectionsUi.placeholderStyle;
        // The chip section needs at least two entries: one chip gives no "__chips__" section, and
        // three chips give one.
        if (((List) this.chipsState.getValue()).size() > 1) {
            final SectionContent chipsContent = new SectionContent(this.callbacks, this.chipsState, this.continueState, 6);
            ComposeInsertHelper.addKeyed(lazyScope, "__chips__", new ComposableLambda(1455707461, chipsContent, true));
        }
        // The continue section needs loadingState to be true and continueItems to be non-empty;
        // when loadingState is false it is left out even if items exist.
        if (((Boolean) this.loadingState.getValue()).booleanValue()) {
            MutableState2 continueList = this.continueItems;
            if (!((List) continueList.getValue()).isEmpty()) {
                SectionContent continueContent = new SectionContent(this.callbacks, this.content, continueList, 7);
                ComposeInsertHelper.addKeyed(lazyScope, "continue", new ComposableLambda(1289967534, continueContent, true));
            }
        }
        // latestState may hold null; both null and an empty list skip the latest section.
        Collection latestItems = (List) this.latestState.getValue();
        if (latestItems != null && !latestItems.isEmpty()) {
            PlaylistEditContent latestContent = new PlaylistEditContent(this.callbacks, this.title, this.leadingFocusRequester, this.content, this.trailingFocusRequester, this.latestState);
            ComposeInsertHelper.addKeyed(lazyScope, "latest", new ComposableLambda(187683789, latestContent, true));
        }
        // favoritesState is read without a null check, so it must hold a list.
        if (!((List) this.favoritesState.getValue()).isEmpty()) {
            ScreenLambda favoritesContent = new ScreenLambda(this.callbacks, this.title, this.leadingFocusRequester, this.content, this.favoritesState, 2);
            ComposeInsertHelper.addKeyed(lazyScope, "favorites", new ComposableLambda(-914599956, favoritesContent, true));
        }
        // The remaining entries become count rows, for example 12 entries give 12 rows. Two
        // helpers built over the same list are passed to items along with the count, and the row
        // content gets the list together with the callbacks, title, leading focus requester and
        // content.
        List itemList = (List) this.items.getValue();
        PagerConfig key = new PagerConfig(2);
        int count = itemList.size();
        ListContentBuilder contentType = new ListContentBuilder(key, itemList, 22);
        ItemKeyFactory key2 = new ItemKeyFactory(29, itemList);
        ResultItemsLambda itemContent = new ResultItemsLambda(itemList, this.callbacks, this.title, this.leadingFocusRequester, this.content);
        lazyScope.items(count, contentType, key2, new ComposableLambda(-1091073711, itemContent, true));
        return Unit.INSTANCE;
    }
}
