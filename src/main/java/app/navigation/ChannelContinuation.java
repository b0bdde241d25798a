/*
 * Keeps the state of a suspended NavigationViewModel.resolveLiveChannel call. When resumed,
 * invokeSuspend stores the result in playlistId, marks playlistSyncService and calls
 * resolveLiveChannel again with itself as the continuation.
 */
package app.navigation;

import app.model.Channel;
import suspending.ContinuationImpl;

public final class ChannelContinuation extends ContinuationImpl {
    public String channelId;
    public Channel channelType;
    public NavigationViewModel viewModel;
    public long number;
    public Object playlistId;
    public int playlistSyncService;
    public final NavigationViewModel repository;
    public NavigationViewModel this$0;

    public ChannelContinuation(NavigationViewModel navigationViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.repository = navigationViewModel;
    }

    @Override // suspending.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.playlistId = obj;
        // Setting Integer.MIN_VALUE changes only the sign bit, so any lower bits already in
        // playlistSyncService survive the re-entry.
        this.playlistSyncService |= Integer.MIN_VALUE;
        return this.repository.resolveLiveChannel(null, this);
    }
}
