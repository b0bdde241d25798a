package app.series;

import fonts.Font;

import continuation.SuspendLambda;

import coroutines.Continuation;

import runtime.MutableState2;

import functions.Function2;

import concurrency.CoroutineScope;

import core.Unit;

import collections.CollectionUtils2;

import app.model.Channel;

import app.player.ui.ScreenHelpers;

import java.util.List;

/**
 * Startup effect: when no latest series is set, selects the first favourite so the screen opens on
 * something.
 */
public final class LatestEffect extends SuspendLambda implements Function2 {
    public final SeriesViewModel action;
    public final MutableState2 favoritesState;
    public final MutableState2 latestState;

    public LatestEffect(SeriesViewModel action, MutableState2 latestState, MutableState2 favoritesState, Continuation continuation) {
        super(2, continuation);
        this.action = action;
        this.latestState = latestState;
        this.favoritesState = favoritesState;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ((LatestEffect) create((Continuation) continuation, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new LatestEffect(action, latestState, favoritesState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed result before any state is read.
        ScreenHelpers.throwIfFailed(obj);
        Font placeholderStyle = SectionsUi.placeholderStyle;
        Channel channel = (Channel) latestState.getValue();
        // A latest series that is already set is left alone; a null or empty favourites list also
        // leaves the selection unchanged.
        if (channel == null) {
            List favoritesList = (List) favoritesState.getValue();
            if (favoritesList != null) {
                Channel channel2 = (Channel) CollectionUtils2.firstOrNull((List) favoritesList);
                if (channel2 != null) {
                    action.selectSeries(channel2);
                    return Unit.INSTANCE;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
