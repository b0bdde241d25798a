/*
 * A no-argument action on one SearchViewModel whose $r8$classId picks either a direct state reset
 * or the launch of one of three announcement jobs.
 */
package app.navigation;

import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import announcement.AnnouncementFetchJob;
import announcement.AnnouncementRefreshJob;
import announcement.RefreshAnnouncementsJob;
import announcement.SearchViewModel;
import kotlin.Unit;

public final class ViewModelLaunchAction implements Function0<Unit> {
    public final int $r8$classId;
    public final SearchViewModel f$0;

    public ViewModelLaunchAction(SearchViewModel searchViewModel, int i) {
        this.$r8$classId = i;
        this.f$0 = searchViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // Any id above 3 takes the default branch, the announcement-refresh job.
        switch (this.$r8$classId) {
            // Id 0 resets the shown details to null. Ids 1 to 3 launch the fetch, refresh-announcements
            // and announcement-refresh jobs in the view model's scope.
            case 0:
                this.f$0.getDetails().getSelected().setValue(null);
                return Unit.INSTANCE;
            case 1:
                SearchViewModel searchViewModel = this.f$0;
                // Each launch uses the view model's own scope with EmptyCoroutineContext and
                // CoroutineStart.DEFAULT. The job therefore runs with that scope's context, is
                // scheduled at once and is cancelled along with the scope, and invoke returns
                // without waiting for it.
                BuildersKt.launch(ViewModelKt.getViewModelScope(searchViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new AnnouncementFetchJob(searchViewModel).invoke(c));
                return Unit.INSTANCE;
            case 2:
                SearchViewModel searchViewModel2 = this.f$0;
                // The block ignores its scope argument and hands only the continuation to a new
                // job object built around the view model.
                BuildersKt.launch(ViewModelKt.getViewModelScope(searchViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new RefreshAnnouncementsJob(searchViewModel2).run(c));
                return Unit.INSTANCE;
            default:
                SearchViewModel searchViewModel3 = this.f$0;
                BuildersKt.launch(ViewModelKt.getViewModelScope(searchViewModel3), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new AnnouncementRefreshJob(searchViewModel3).invoke(c));
                return Unit.INSTANCE;
        }
    }
}
