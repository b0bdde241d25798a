/*
 * A suspend block bound to a SearchViewModel and one Announcement that, when run, starts an image
 * load for the announcement's event in a separate coroutine. invoke makes a fresh copy through
 * create, whose parameters take the continuation first, and runs it at once with Unit.
 */
package app.navigation;

import continuation.Continuation;
import suspending.SuspendLambda;
import functions.Function2;
import coroutines.CoroutineLaunchers;
import coroutines.CoroutineScope;
import announcement.LoadImagesEffect;
import announcement.SearchViewModel;
import app.announcements.Announcement;
import app.announcements.AnnouncementEvent;
import common.CommonKt;
import core.Unit;

public final class PlaylistLoadEffect extends SuspendLambda implements Function2 {
    public final SearchViewModel $viewModel;
    public final Announcement $playlistInfo;

    public PlaylistLoadEffect(SearchViewModel searchViewModel, Announcement announcement, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = searchViewModel;
        this.$playlistInfo = announcement;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        PlaylistLoadEffect playlistLoadEffect = (PlaylistLoadEffect) create((Continuation) obj2, coroutineScope);
        Unit unit = Unit.INSTANCE;
        playlistLoadEffect.invokeSuspend(unit);
        return unit;
    }

    @Override // suspending.SuspendLambda
    public final Continuation create(Continuation continuation, Object obj) {
        return new PlaylistLoadEffect(this.$viewModel, this.$playlistInfo, continuation);
    }

    @Override // suspending.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown before anything is launched.
        CommonKt.throwOnFailure(obj);
        SearchViewModel searchViewModel = this.$viewModel;
        AnnouncementEvent announcementEvent = this.$playlistInfo.event;
        // An announcement without an event launches nothing. With one, a LoadImagesEffect for that
        // event and view model is launched, and this block returns without waiting for it.
        if (announcementEvent != null) {
            CoroutineLaunchers.launch$default(androidx.lifecycle.T_2.h(searchViewModel), null, 0, new LoadImagesEffect(searchViewModel, announcementEvent, null), 3);
        }
        return Unit.INSTANCE;
    }
}
