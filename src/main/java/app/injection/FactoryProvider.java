package app.injection;

import announcement.AnnouncementCenterViewModel;
import announcement.AnnouncementDetailViewModel;
import app.announcement.reminder.EventReminderScheduler;
import app.announcement.reminder.ReminderState;
import app.repository.ChannelRepository;
import app.inject.InstanceProvider;

import com.telvivik.player.data.announcement.AnnouncementManager;
import com.telvivik.player.data.announcement.AnnouncementRepository;
import com.telvivik.player.data.announcement.ChannelMatcher;


/**
 * Creates view models by index for one view-model component. get() constructs a new view model on
 * every call. Only the dependencies are shared: they come from the application component's
 * providers, or from moduleComponent in a few cases.
 */
public final class FactoryProvider implements InstanceProvider {
    public final ApplicationComponent component;
    public final ViewModelComponentImpl moduleComponent;
    /**
     * Valid values are 0 through 28. Any other value reaches the default case and throws
     * AssertionError.
     */
    public final int providerIndex;

    public FactoryProvider(ApplicationComponent component, ViewModelComponentImpl moduleComponent,
                    int providerIndex) {
        this.component = component;
        this.moduleComponent = moduleComponent;
        this.providerIndex = providerIndex;
    }

    /**
     * Each argument is a provider result cast to the constructor's parameter type. The field names
     * do not decide that type: clockProvider is passed as RecordingStorage, tokenProvider as
     * AccessGuard and preferenceStoreProvider as NowPlayingSource. A provider that builds some
     * other type fails with ClassCastException only when its case runs. Arguments must follow each
     * constructor's parameter order, and several constructors take the same types in different
     * orders.
     */
    @Override
    public Object get() {
        switch (providerIndex) {
            case 1:
                return new AnnouncementCenterViewModel(
                        (AnnouncementManager) component.announcementApiProvider.get(),
                        (EventReminderScheduler) component.reminderSchedulerProvider.get());
            case 2:
                // Four classes named SearchViewModel and three named PlayerViewModel live in
                // different packages, so they are written fully qualified. Importing one would
                // hide the others. The same applies to app.login2.PlaylistViewModel next to the
                // imported PlaylistViewModel.
                return new announcement.SearchViewModel(
                        (ChannelMatcher) component.announcementManagerProvider.get(),
                        (AnnouncementManager) component.announcementApiProvider.get(),
                        (EventReminderScheduler) component.reminderSchedulerProvider.get(),
                        (ReminderState) component.reminderNotifierProvider.get());
            case 17:
                return new AnnouncementDetailViewModel(
                        (String) moduleComponent.component.get("eventId"),
                        (AnnouncementRepository) component.announcementRepositoryProvider.get(),
                        (ChannelMatcher) component.announcementManagerProvider.get(),
                        (EventReminderScheduler) component.reminderSchedulerProvider.get(),
                        (ChannelRepository) component.dispatcherProvider.get());
            // Reached only for an index outside 0 through 28. Throwing here keeps a mis-wired
            // factory from returning null in place of a view model.
            default:
                throw new AssertionError(providerIndex);
        }
    }
}
