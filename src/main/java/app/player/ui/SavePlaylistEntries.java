package app.player.ui;

import app.model.Channel;

import concurrent.CoroutineScope;
import continuations.SuspendLambda;
import coroutines.Continuation;
import functions.Function2;
import lang.Unit;
import ui.compat.ConstraintMath;

import java.util.List;

/**
 * Coroutine body that stores each channel's name in the model's metadataStore, under that
 * channel's cache key.
 */
public final class SavePlaylistEntries extends SuspendLambda implements Function2 {
    public final VodPlayerViewModel repository;
    public final List items;

    public SavePlaylistEntries(VodPlayerViewModel repository, List items, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.items = items;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        SavePlaylistEntries job = (SavePlaylistEntries) this.create((Continuation) continuation, coroutineScope);
        Unit unit = Unit.INSTANCE;
        // Runs the body straight away on the caller and returns Unit; nothing here suspends.
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        return new SavePlaylistEntries(this.repository, this.items, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before any entry is written.
        ScreenHelpers.throwIfFailed(result);
        VodPlayerViewModel model = this.repository;
        for (Channel channel : (List<Channel>) this.items) {
            String key = model.buildCacheKey(channel);
            // Channels without a cache key are skipped rather than stored under null.
            if (key != null) {
                String name = channel.name;
                ConstraintMath.save(model.metadataStore, key, name);
            }
        }

        return Unit.INSTANCE;
    }
}
