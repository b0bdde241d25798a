/*
 * Holds the screen state for schedules that need relinking. The selected schedule is kept in
 * errorState, the typed query in nameState, and in savedState a list that blank queries reset to
 * empty. The state flows are exposed read-only through asStateFlow. Selecting a schedule fills the
 * query with its channel name and submits it, each query change goes through submitName, and
 * rebind launches a RebindJob only while a schedule is selected. Every job runs in viewModelScope
 * and is cancelled with it.
 */
package app.playlist.ui;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.MutableStateFlow;

import app.repository.ChannelRepository;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModel;

import com.telvivik.player.data.playlist.edit.RelinkRepository;
import com.telvivik.player.data.playlist.edit.RepairSchedule;

import dagger.hilt.android.lifecycle.HiltViewModel;

@HiltViewModel
public final class PlaylistCreateViewModel extends ViewModel {
    public final RelinkRepository playlistRepository;
    public final ChannelRepository nameValidator;
    public final StateFlow playlistsFlow;
    public final MutableStateFlow errorState;
    public final StateFlow errorFlow;
    public final MutableStateFlow nameState;
    public final StateFlow nameFlow;
    public final MutableStateFlow savedState;
    public final StateFlow savedFlow;
    public final MutableStateFlow pendingState;

    public PlaylistCreateViewModel(final RelinkRepository playlistRepository, final ChannelRepository nameValidator) {
        super();
        this.playlistRepository = playlistRepository;
        this.nameValidator = nameValidator;
        // Starts empty and then follows getNeedsRelinkSchedules.
        this.playlistsFlow = kotlinx.coroutines.flow.FlowKt.stateIn(playlistRepository.getNeedsRelinkSchedules(), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.WhileSubscribed(5000L, Long.MAX_VALUE), kotlin.collections.CollectionsKt.emptyList());
        // null means no schedule is selected, and rebind checks for it.
        this.errorState = StateFlowKt.MutableStateFlow(null);
        this.errorFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(this.errorState);
        this.nameState = StateFlowKt.MutableStateFlow("");
        this.nameFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(this.nameState);
        // savedState and playlistsFlow share the same starting value, an empty list.
        this.savedState = StateFlowKt.MutableStateFlow(kotlin.collections.CollectionsKt.emptyList());
        this.savedFlow = kotlinx.coroutines.flow.FlowKt.asStateFlow(this.savedState);
        this.pendingState = StateFlowKt.MutableStateFlow(null);
    }

    /**
     * When s is blank, savedState goes straight back to an empty list and nothing is started.
     * Otherwise PagerConfig runs with s.
     */
    public final void submitName(final String s) {
        if (kotlin.text.StringsKt.isBlank(s)) {
            this.savedState.setValue(kotlin.collections.CollectionsKt.emptyList());
            return;
        }
        // Each non-blank call launches its own job in viewModelScope.
        launch(new PagerConfig(this, s, null));
    }

    void launch(kotlin.jvm.functions.Function2 block) {
        // CoroutineStart.DEFAULT schedules the block right away on the scope's dispatcher, and
        // EmptyCoroutineContext adds nothing to the scope's context.
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, block);
    }

    /** Opens the channel picker for schedule, searching by its old channel name. */
    public final void select(final RepairSchedule schedule) {
        // Runs the index 0 branch of GuideUpdate synchronously on the calling thread.
        new GuideUpdate(this, schedule, 0).invoke();
    }

    public final void clearSelection() {
        // Clears the selection and the list but leaves nameState as typed.
        this.errorState.setValue(null);
        this.savedState.setValue(kotlin.collections.CollectionsKt.emptyList());
    }

    public final void setQuery(final String query) {
        // The query is stored before submitting, so nameFlow shows the text even when a blank
        // query returns early.
        this.nameState.setValue(query);
        submitName(query);
    }

    /** Binds the selected schedule to channel. */
    public final void rebind(final app.model.Channel channel) {
        // With no selected schedule, the call does nothing.
        final RepairSchedule schedule = (RepairSchedule) this.errorState.getValue();
        if (schedule != null) {
            launch(new RebindJob(this, schedule, channel));
        }
    }
}
