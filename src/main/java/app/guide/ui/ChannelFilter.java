/*
 * A two-argument suspend function over a list and a nullable Long id, with nine behaviours chosen
 * by variant. invoke builds a fresh instance with the same variant and the two arguments, then
 * runs invokeSuspend on it at once. Nothing in invokeSuspend suspends, so the call returns its
 * result directly. Variants 3 and 7 keep only the entries whose Channel has a playlistId equal to
 * the id. Every other variant pairs the list with the id.
 */
package app.guide.ui;

import app.model.Channel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/**
 * Each call to invoke gets its own instance, so the items and channelId fields below belong to
 * that one invocation.
 */
public final class ChannelFilter extends SuspendLambda implements Function3 {
    /**
     * The first argument of the current invocation. The filtering variants read it as a List of
     * Pair; the others return it as is.
     */
    public List items;
    /**
     * The second argument. In variants 3 and 7, null means no filtering.
     */
    public Long channelId;
    /**
     * Chooses the behaviour in both invoke and invokeSuspend, and is fixed at construction.
     */
    public final int variant;

    public ChannelFilter(int arity, Continuation continuation, int variant) {
        super(arity, continuation);
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object list, Object id, Object continuation) {
        int variant = this.variant;
        List items = (List) list;
        Long channelId = (Long) id;
        Continuation completion = (Continuation) continuation;
        // Every case makes the same copy with its own variant number, so the new instance behaves
        // like this one.
        switch (variant) {
            case 0: {
                ChannelFilter channelFilter = new ChannelFilter(3, completion, 0);
                channelFilter.items = items;
                channelFilter.channelId = channelId;
                return channelFilter.invokeSuspend(Unit.INSTANCE);
            }
            case 1: {
                ChannelFilter channelFilter = new ChannelFilter(3, completion, 1);
                channelFilter.items = items;
                channelFilter.channelId = channelId;
                return channelFilter.invokeSuspend(Unit.INSTANCE);
            }
            case 2: {
                ChannelFilter channelFilter = new ChannelFilter(3, completion, 2);
                channelFilter.items = items;
                channelFilter.channelId = channelId;
                return channelFilter.invokeSuspend(Unit.INSTANCE);
            }
            case 3: {
                ChannelFilter channelFilter = new ChannelFilter(3, completion, 3);
                channelFilter.items = items;
                channelFilter.channelId = channelId;
                return channelFilter.invokeSuspend(Unit.INSTANCE);
            }
            case 4: {
                ChannelFilter channelFilter = new ChannelFilter(3, completion, 4);
                channelFilter.items = items;
                channelFilter.channelId = channelId;
                return channelFilter.invokeSuspend(Unit.INSTANCE);
            }
            case 5: {
                ChannelFilter channelFilter = new ChannelFilter(3, completion, 5);
                channelFilter.items = items;
                channelFilter.channelId = channelId;
                return channelFilter.invokeSuspend(Unit.INSTANCE);
            }
            case 6: {
                ChannelFilter channelFilter = new ChannelFilter(3, completion, 6);
                channelFilter.items = items;
                channelFilter.channelId = channelId;
                return channelFilter.invokeSuspend(Unit.INSTANCE);
            }
            case 7: {
                ChannelFilter channelFilter = new ChannelFilter(3, completion, 7);
                channelFilter.items = items;
                channelFilter.channelId = channelId;
                return channelFilter.invokeSuspend(Unit.INSTANCE);
            }
            // Any variant outside 0 to 7 lands here and becomes 8. invokeSuspend handles 8 in its
            // default branch, so an out-of-range variant acts like a pairing variant.
            default: {
                ChannelFilter channelFilter = new ChannelFilter(3, completion, 8);
                channelFilter.items = items;
                channelFilter.channelId = channelId;
                return channelFilter.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object result) {
        Iterable listChannelsForCategory;
        switch (this.variant) {
            case 0: {
                // invoke passes Unit.INSTANCE, so this never throws on that path. It only throws
                // if the lambda is resumed with a failed Result.
                ResultKt.throwOnFailure(result);
                List list = this.items;
                Long id = this.channelId;
                // Example: items [a, b] with id 5 give Pair([a, b], 5). A null id is kept as the
                // pair's second value.
                return new Pair(list, id);
            }
            case 1: {
                ResultKt.throwOnFailure(result);
                List list = this.items;
                Long id = this.channelId;
                return new Pair(list, id);
            }
            case 2: {
                ResultKt.throwOnFailure(result);
                List list = this.items;
                Long id = this.channelId;
                return new Pair(list, id);
            }
            // Each item must be a Pair whose first element is a Channel, or the casts below throw
            // ClassCastException.
            case 3: {
                ResultKt.throwOnFailure(result);
                Iterable iterable = this.items;
                Long id = this.channelId;
                // With a null id, the input list itself is returned, not a new list, so the caller
                // gets back the object it passed in.
                if (id != null) {
                    ArrayList filtered = new ArrayList();
                    for (Object item : iterable) {
                        // Compares each channel's playlistId with the unboxed id. With id 7 and
                        // playlistIds 7, 3, 7, the first and third items are kept in their
                        // original order. An empty input gives an empty new list.
                        if (((Channel) ((Pair) item).getFirst()).playlistId == id.longValue()) {
                            filtered.add(item);
                        }
                    }
                    listChannelsForCategory = filtered;
                } else {
                    listChannelsForCategory = iterable;
                }
                return listChannelsForCategory;
            }
            case 4: {
                ResultKt.throwOnFailure(result);
                List list = this.items;
                Long id = this.channelId;
                return new Pair(list, id);
            }
            case 5: {
                ResultKt.throwOnFailure(result);
                List list = this.items;
                Long id = this.channelId;
                return new Pair(list, id);
            }
            case 6: {
                ResultKt.throwOnFailure(result);
                List list = this.items;
                Long id = this.channelId;
                return new Pair(list, id);
            }
            // Same filter as variant 3, so a change to the matching rule needs to be made in both
            // places.
            case 7: {
                ResultKt.throwOnFailure(result);
                Iterable iterable = this.items;
                Long id = this.channelId;
                if (id != null) {
                    ArrayList filtered = new ArrayList();
                    for (Object item : iterable) {
                        if (((Channel) ((Pair) item).getFirst()).playlistId == id.longValue()) {
                            filtered.add(item);
                        }
                    }
                    listChannelsForCategory = filtered;
                } else {
                    listChannelsForCategory = iterable;
                }
                return listChannelsForCategory;
            }
            default: {
                ResultKt.throwOnFailure(result);
                List list = this.items;
                Long id = this.channelId;
                return new Pair(list, id);
            }
        }
    }
}
