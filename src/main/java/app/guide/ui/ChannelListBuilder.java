/*
 * Turns a list of categories and a list of favourites into the rows of a category list. The rows
 * are an "All Channels" row, a "Favorites" row, then one row per category. When a category id was
 * given, only categories whose playlistId equals it are kept, and the totals use that filtered
 * set.
 */
package app.guide.ui;

import app.model.Category;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/**
 * The id and the categories list are fixed per instance. invoke copies them into a fresh instance
 * along with the two per-call lists.
 */
public final class ChannelListBuilder extends SuspendLambda implements Function3 {
    public List channels;
    public List favorites;
    public final Long $categoryId;
    public final List $categories;

    public ChannelListBuilder(Long categoryId, List categories, Continuation continuation) {
        super(3, continuation);
        this.$categoryId = categoryId;
        this.$categories = categories;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object channels, Object favorites, Object continuation) {
        List channelList = (List) channels;
        List favoriteList = (List) favorites;
        Continuation completion = (Continuation) continuation;
        ChannelListBuilder channelListBuilder = new ChannelListBuilder(this.$categoryId, this.$categories, completion);
        channelListBuilder.channels = channelList;
        channelListBuilder.favorites = favoriteList;
        return channelListBuilder.invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Iterable iterable = this.channels;
        List list = this.favorites;
        Long categoryId = this.$categoryId;
        if (categoryId != null) {
            ArrayList filtered = new ArrayList();
            for (Object item : iterable) {
                if (((Category) item).playlistId == categoryId.longValue()) {
                    filtered.add(item);
                }
            }
            iterable = filtered;
        }
        // Playlist names are shown only when the captured categories list has more than one entry
        // and there is no id filter. For example, two entries with a null id show them, while any
        // non-null id hides them.
        boolean showPlaylistName = this.$categories.size() > 1 && this.$categoryId == null;
        List builder = CollectionsKt.createListBuilder();
        // Sums the counts of the filtered categories: counts 10 and 5 give 15 for the All Channels
        // row. With no categories the total stays 0.
        int totalChannels = 0;
        for (Category category : (Iterable<Category>) iterable) {
            totalChannels += category.channelCount;
        }
        builder.add(new CategoryUi(totalChannels, 56, null, "All Channels", null));
        // Its count is the size of the favourites list, which the id does not filter. It carries
        // the "__favorites__" id, while the All Channels row carries a null id.
        builder.add(new CategoryUi(list.size(), 56, "__favorites__", "Favorites", null));
        ArrayList mapped = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Category category : (Iterable<Category>) iterable) {
            String id = category.category;
            String playlistName = showPlaylistName ? category.playlistName : null;
            String title = category.title;
            int channelCount = category.channelCount;
            mapped.add(new CategoryUi(channelCount, 40, id, title, playlistName));
        }
        builder.addAll(mapped);
        // Returns a read-only list from the builder. It always holds at least the two fixed rows.
        return CollectionsKt.build(builder);
    }
}
