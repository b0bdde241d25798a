/*
 * Composes the home screen as one lazy list. It fixes the list's modifier, its content padding and
 * a gap of 26 between items, then gives ChannelList.render a HomeSections builder that adds the
 * chip row and each content section. The builder is kept in the composer's remembered slot and is
 * rebuilt only when one of its fourteen inputs changes, so unchanged recompositions reuse the same
 * instance. The LazyState held in modifier goes straight to render and is not part of that check.
 */
package app.player.ui;

import androidx.compose.ui.focus.FocusRequester;

import functions.Function1;
import functions.Function2;
import lang.Unit;
import layout.ContentPadding;
import layout.PlaceableInfo;
import layout.RowSpacing;
import lazy.LazyState;
import runtime.Composer;
import runtime.ComposerEmpty;
import ui.Modifier;
import ui.Modifiers;

import java.util.List;
import java.util.Map;

public final class HomeScreen implements Function2 {
    public final LazyState modifier;
    public final List chipItems;
    public final Long timeout;
    public final Function1 onItemClick;
    public final List continueItems;
    public final VodPlayerViewModel model;
    public final Function1 onChipClick;
    public final List latestItems;
    public final Map artwork;
    public final String query;
    public final FocusRequester listState;
    public final FocusRequester gridState;
    public final List favoriteItems;
    public final List fourKItems;
    public final List allItems;

    public HomeScreen(LazyState modifier, List chipItems, Long timeout, Function1 onItemClick, List continueItems, VodPlayerViewModel model, Function1 onChipClick, List latestItems, Map artwork, String query, FocusRequester listState, FocusRequester gridState, List favoriteItems, List fourKItems, List allItems) {
        this.modifier = modifier;
        this.chipItems = chipItems;
        this.timeout = timeout;
        this.onItemClick = onItemClick;
        this.continueItems = continueItems;
        this.model = model;
        this.onChipClick = onChipClick;
        this.latestItems = latestItems;
        this.artwork = artwork;
        this.query = query;
        this.listState = listState;
        this.gridState = gridState;
        this.favoriteItems = favoriteItems;
        this.fourKItems = fourKItems;
        this.allItems = allItems;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        Composer c = (Composer) composer;
        // If the flag test passes and the composer is skipping, nothing is recomposed and the
        // previous output stays.
        if ((((Number) flags).intValue() & 3) == 2 && c.isSkipping()) {
            c.skipCurrentGroup();
        } else {
            Modifier m = androidx.compose.foundation.layout.a_2.h(androidx.compose.foundation.layout.a_2.f(Modifiers.INSTANCE, 1.0f), 520);
            ContentPadding paddingValues = androidx.compose.foundation.layout.a_2.b(60, 12, 34, 4);
            RowSpacing spacing = PlaceableInfo.spacedBy(26);
            c.startReplaceableGroup(162247075);
            // The checks are joined with | rather than ||, so every changed call runs on each pass
            // instead of stopping at the first input that reports a change. Lists, the map and the
            // view model are compared with changedInstance, and the other inputs with changed.
            boolean changed = c.changedInstance(this.chipItems) | c.changed(this.timeout) | c.changed(this.onItemClick) | c.changedInstance(this.continueItems) | c.changedInstance(this.model) | c.changed(this.onChipClick) | c.changedInstance(this.latestItems) | c.changedInstance(this.artwork) | c.changed(this.query) | c.changed(this.listState) | c.changed(this.gridState) | c.changedInstance(this.favoriteItems) | c.changedInstance(this.fourKItems) | c.changedInstance(this.allItems);
            Object rememberedValue = c.rememberedValue();
            if (changed || rememberedValue == ComposerEmpty.INSTANCE) {
                // Arguments are positional and the names shift. This screen's onItemClick becomes
                // HomeSections' onSectionClick, which feeds the chip row, and onChipClick becomes
                // its onItemClick for the content rows. Likewise, timeout becomes duration, query
                // becomes highlightKey and listState becomes scrollState.
                rememberedValue = new HomeSections(this.chipItems, this.continueItems, this.latestItems, this.favoriteItems, this.fourKItems, this.allItems, this.timeout, this.onItemClick, this.model, this.onChipClick, this.artwork, this.query, this.listState, this.gridState);
                c.updateRememberedValue(rememberedValue);
            }
            Function1 content = (Function1) rememberedValue;
            c.endGroup(false);
            ChannelList.render(m, this.modifier, paddingValues, false, spacing, null, null, false, content, c, 24582, 232);
        }
        return Unit.INSTANCE;
    }
}
