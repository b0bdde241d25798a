/*
 * Coroutine body that queues a metadata request in the view model's metadata store for each
 * channel in items, in list order. Each request passes the cache key, the channel's name and
 * false. invoke builds a fresh instance through create and runs it with Unit, and the scope
 * argument is not kept.
 */
package app.player.ui;

import app.model.Channel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

public final class SavePlaylistEntries extends SuspendLambda implements Function2<Object, Object, Object> {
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
        SavePlaylistEntries job = (SavePlaylistEntries) this.create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SavePlaylistEntries(this.repository, this.items, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        VodPlayerViewModel model = this.repository;
        for (Channel channel : (List<Channel>) this.items) {
            // Channels for which buildCacheKey returns null are skipped. The others are enqueued
            // one by one, so a channel listed twice gets two enqueue calls.
            String key = model.buildCacheKey(channel);
            if (key != null) {
                String name = channel.getName();
                model.getMetadataStore().enqueue(key, name, false);
            }
        }

        return Unit.INSTANCE;
    }
}
