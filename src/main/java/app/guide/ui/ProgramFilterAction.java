/*
 * Turns a category list plus two id sets into category rows. invoke creates a fresh instance for
 * every call, stores the three inputs on it and runs invokeSuspend at once; nothing in that body
 * suspends, so the list is returned directly. The steps run in a fixed order: an optional playlist
 * filter, a rebuild with selection, optional hiding of locked entries, conversion to CategoryUi,
 * and then an "All Channels" row followed by favourites and the rest.
 */
package app.guide.ui;

import app.model.Category;
import kotlin.ResultKt;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ProgramFilterAction extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    /**
     * programs, selectedIds and visibleIds belong to one run. invoke writes them on the new
     * instance before invokeSuspend reads them.
     */
    public List programs;
    public Set selectedIds;
    public Set visibleIds;
    public final EpgViewModel settingsHolder;
    public final Long channelId;
    public final List channelIds;

    public ProgramFilterAction(EpgViewModel epgViewModel, Long l, List list, Continuation continuation) {
        super(4, continuation);
        this.settingsHolder = epgViewModel;
        this.channelId = l;
        this.channelIds = list;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        List list = (List) obj;
        Set set = (Set) obj2;
        Set set2 = (Set) obj3;
        EpgViewModel epgViewModel = this.settingsHolder;
        Long l = this.channelId;
        List list2 = this.channelIds;
        ProgramFilterAction programFilterAction = new ProgramFilterAction(epgViewModel, l, list2, (Continuation) obj4);
        programFilterAction.programs = list;
        programFilterAction.selectedIds = set;
        programFilterAction.visibleIds = set2;
        return programFilterAction.invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Iterable categories = this.programs;
        Set selectedIds = this.selectedIds;
        Set visibleIds = this.visibleIds;
        // The Triple is read once per run from the view model's secondary flow. Its first and
        // third Booleans together decide whether locked categories are dropped.
        Triple contentFilterResult = (Triple) this.settingsHolder.getSecondaryFlow().getValue();
        Long l = this.channelId;
        // With a channelId, only categories whose playlistId equals it are kept; a null channelId
        // keeps all of them.
        if (l != null) {
            ArrayList arrayList = new ArrayList();
            for (Object obj2 : categories) {
                if (((Category) obj2).getPlaylistId() == l.longValue()) {
                    arrayList.add(obj2);
                }
            }
            categories = arrayList;
        }
        // Playlist names are put on rows only when channelIds holds more than one id and no single
        // playlist was picked.
        boolean z = this.channelIds.size() > 1 && l == null;
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(categories, 10));
        for (Category category : (Iterable<Category>) categories) {
            // Each category is copied with its fourth argument set to whether selectedIds holds
            // its id. The later locked check runs on these copies.
            arrayList2.add(new Category(category.getId(), category.getName(), category.getChannelCount(), selectedIds.contains(category.getId()), category.getPlaylistId(), category.getPlaylistName()));
        }
        List listFilterParentalControl = arrayList2;
        if (((Boolean) contentFilterResult.getFirst()).booleanValue() && ((Boolean) contentFilterResult.getThird()).booleanValue()) {
            ArrayList arrayList3 = new ArrayList();
            for (Object obj4 : listFilterParentalControl) {
                if (!((Category) obj4).isLocked()) {
                    arrayList3.add(obj4);
                }
            }
            listFilterParentalControl = arrayList3;
        }
        ArrayList arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(listFilterParentalControl, 10));
        Iterator it = listFilterParentalControl.iterator();
        while (it.hasNext()) {
            Category category = (Category) it.next();
            String id = category.getId();
            String playlistName = z ? category.getPlaylistName() : null;
            boolean zContains = visibleIds.contains(id);
            int i = category.getChannelCount();
            boolean z2 = category.isLocked();
            String str = category.getName();
            arrayList4.add(new CategoryUi(id, str, i, z2, playlistName, zContains));
        }
        List listModelCreate = CollectionsKt.createListBuilder();
        Iterator it2 = listFilterParentalControl.iterator();
        // The total counts the channels of the categories left after the locked filter, so hidden
        // categories do not add to it. With no categories, the header row shows 0.
        int other = 0;
        while (it2.hasNext()) {
            other += ((Category) it2.next()).getChannelCount();
        }
        listModelCreate.add(new CategoryUi(null, "All Channels", other, false, null, false));
        // Favourites come first, then the rest, each group in input order. For A(3), B(5) and C(2)
        // with only C a favourite, the result is All Channels(10), C, A, B.
        ArrayList arrayList5 = new ArrayList();
        for (Object obj5 : arrayList4) {
            if (((CategoryUi) obj5).isFavorite()) {
                arrayList5.add(obj5);
            }
        }
        listModelCreate.addAll(arrayList5);
        ArrayList arrayList6 = new ArrayList();
        for (Object obj6 : arrayList4) {
            if (!((CategoryUi) obj6).isFavorite()) {
                arrayList6.add(obj6);
            }
        }
        listModelCreate.addAll(arrayList6);
        // build returns the assembled list as read-only.
        return CollectionsKt.build(listModelCreate);
    }
}
