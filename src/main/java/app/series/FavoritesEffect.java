/*
 * Coroutine effect that records each favorite's name in the metadata store, keyed by
 * SearchViewModel.formatKey. invoke makes a new instance through create and runs its body once,
 * always returning Unit. Favorites whose key cannot be formed are skipped. An empty favorites list
 * stores nothing.
 */
package app.series;

import runtime.MutableState2;

import functions.Function2;

import continuation.SuspendLambda;

import coroutines.Continuation;

import concurrency.CoroutineScope;

import core.Unit;

import config.ConfigHolder;

import app.model.Channel;

import app.player.ui.ScreenHelpers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FavoritesEffect extends SuspendLambda implements Function2 {
    public final SearchViewModel viewModel;
    public final MutableState2 favoritesState;

    public FavoritesEffect(SearchViewModel viewModel, MutableState2 favoritesState, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.favoritesState = favoritesState;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ((FavoritesEffect) create((Continuation) continuation, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new FavoritesEffect(viewModel, favoritesState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result passed in is rethrown before any entry is stored.
        ScreenHelpers.throwIfFailed(obj);
        ArrayList<String> arrayList = SeriesScreens.alphanumerics;
        if (!((List) favoritesState.getValue()).isEmpty()) {
            List channels = (List) favoritesState.getValue();
            SearchViewModel searchViewModel = viewModel;
            Iterator it = channels.iterator();
            while (it.hasNext()) {
                Object element = it.next();
                Channel ch = (Channel) element;
                // formatKey returns null when neither the channel nor the known playlists supply a
                // positive playlist id.
                String series = searchViewModel.formatKey(ch);
                if (series != null) {
                    // For example, playlist 7 and channel id 42 store ch.name under "7:series:42".
                    ConfigHolder.store(searchViewModel.metadata, series, ch.name);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
