package app.navigation;

import functions.Function0;
import coroutines.CoroutineLaunchers;
import announcement.AnnouncementFetchJob;
import announcement.AnnouncementRefreshJob;
import announcement.RefreshAnnouncementsJob;
import announcement.SearchViewModel;
import core.Unit;

/**
 * Zero-argument action on a SearchViewModel. The id picks what runs.
 */
public final class ViewModelLaunchAction implements Function0 {
    public final int $r8$classId;
    public final SearchViewModel f$0;

    public ViewModelLaunchAction(SearchViewModel searchViewModel, int i) {
        this.$r8$classId = i;
        this.f$0 = searchViewModel;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            // Id 0 resets the job flow to null. Ids 1 to 3 launch the fetch, refresh-announcements
            // and announcement-refresh jobs in the view model's scope.
            case 0:
                this.f$0.job.flow.update(null);
                return Unit.INSTANCE;
            case 1:
                SearchViewModel searchViewModel = this.f$0;
                CoroutineLaunchers.launch$default(androidx.lifecycle.T_2.h(searchViewModel), null, 0, new AnnouncementFetchJob(searchViewModel, null), 3);
                return Unit.INSTANCE;
            case 2:
                SearchViewModel searchViewModel2 = this.f$0;
                CoroutineLaunchers.launch$default(androidx.lifecycle.T_2.h(searchViewModel2), null, 0, new RefreshAnnouncementsJob(searchViewModel2, null), 3);
                return Unit.INSTANCE;
            default:
                SearchViewModel searchViewModel3 = this.f$0;
                CoroutineLaunchers.launch$default(androidx.lifecycle.T_2.h(searchViewModel3), null, 0, new AnnouncementRefreshJob(searchViewModel3, null), 3);
                return Unit.INSTANCE;
        }
    }
}
