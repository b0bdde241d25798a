/*
 * Composable body of the series screen. It lays out a full-width list area 520 high with fixed
 * padding and 26 spacing between items, and passes the list a ChipsContent that fills it. The
 * ChipsContent is remembered in the composer and rebuilt only when one of the tracked inputs
 * changes, so other recompositions reuse the same instance. When the flags report no change and
 * the composer allows skipping, the whole group is skipped.
 */
package app.series;

import androidx.compose.foundation.layout.LayoutModifiers;

import runtime.Composer;
import runtime.ComposerEmpty;
import runtime.MutableState2;

import functions.Function1;
import functions.Function2;

import ui.Modifier;
import ui.ModifierCompanion;

import androidx.compose.ui.focus.FocusRequester;

import app.player.ui.ChannelList;

import arrangement.Arrangement;
import arrangement.PaddingValues;
import arrangement.RowSpacing;

import lazy.LazyState;

import core.Unit;

public final class ScreenContent implements Function2 {
    public final SeriesViewModel callbacks;
    public final MutableState2 chipsState;
    public final Function1 content;
    public final MutableState2 continueItems;
    public final MutableState2 continueState;
    public final MutableState2 favoritesState;
    public final MutableState2 items;
    public final MutableState2 latestState;
    public final FocusRequester leadingFocusRequester;
    public final MutableState2 loadingState;
    public final LazyState navigator;
    public final String title;
    public final FocusRequester trailingFocusRequester;

    public ScreenContent(MutableState2 chipsState, MutableState2 continueState, MutableState2 loadingState, MutableState2 continueItems, MutableState2 latestState, MutableState2 favoritesState, MutableState2 items, Function1 content, FocusRequester leadingFocusRequester, FocusRequester trailingFocusRequester, SeriesViewModel callback, String str, LazyState navigator) {
        this.navigator = navigator;
        this.chipsState = chipsState;
        this.continueState = continueState;
        this.callbacks = callback;
        this.loadingState = loadingState;
        this.continueItems = continueItems;
        this.content = content;
        this.latestState = latestState;
        this.title = str;
        this.favoritesState = favoritesState;
        this.items = items;
        this.leadingFocusRequester = leadingFocusRequester;
        this.trailingFocusRequester = trailingFocusRequester;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changedFlags = ((Number) obj2).intValue();
        // Work is skipped only when the low two bits of changedFlags equal 2 and the composer is
        // skipping. For example, flags 6 give 2 and may skip, while flags 1 give 1 and always
        // render.
        if ((changedFlags & 3) != 2 || !composer.getSkipping()) {
            Modifier modifier = LayoutModifiers.height(LayoutModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f), 520);
            PaddingValues horizontal = LayoutModifiers.paddingValues(60, 12, 34, 4);
            RowSpacing vertical = Arrangement.spacedBy(26);
            // The replace group opened here must be closed by composer.end(false) before
            // rendering, or the composer's group structure no longer matches.
            composer.startReplaceGroup(-1488375951);
            // The non-short-circuit | makes every changed call run on each pass, keeping the
            // composer's recorded values in step. The focus requesters and navigator are not
            // checked, so a new requester alone does not rebuild the remembered ChipsContent.
            boolean changed = composer.changed(this.chipsState) | composer.changed(this.continueState) | composer.changedInstance(this.callbacks) | composer.changed(this.loadingState) | composer.changed(this.continueItems) | composer.changed(this.content) | composer.changed(this.latestState) | composer.changed(this.title) | composer.changed(this.favoritesState) | composer.changed(this.items);
            Object value = composer.rememberedValue();
            // EMPTY means nothing has been remembered yet, as on the first composition.
            if (changed || value == ComposerEmpty.EMPTY) {
                value = new ChipsContent(this.chipsState, this.callbacks, this.continueState, this.loadingState, this.continueItems, this.content, this.latestState, this.title, this.leadingFocusRequester, this.trailingFocusRequester, this.favoritesState, this.items);
                composer.updateRememberedValue(value);
            }
            Function1 listContent = (Function1) value;
            composer.end(false);
            ChannelList.render(modifier, navigator, horizontal, false, vertical, null, null, false, listContent, composer, 24582, 232);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
