/*
 * Queues one metadata request for each channel in a playlist state, through the VodViewModel's
 * metadata store.
 */
package app.player.ui;

import androidx.compose.runtime.State;
import androidx.compose.ui.text.TextStyle;
import app.model.Channel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

public final class PlaylistSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VodViewModel player;
    public final State playlist;

    public PlaylistSyncCoroutine(VodViewModel playerViewModel, State playlistState, Continuation continuation) {
        super(2, continuation);
        this.player = playerViewModel;
        this.playlist = playlistState;
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        CoroutineScope scope = (CoroutineScope) scopeArg;
        // Each call builds a fresh coroutine over the same view model and state and runs its body
        // directly with Unit. The body has no suspension points, so it finishes before invoke
        // returns.
        PlaylistSyncCoroutine coroutine = (PlaylistSyncCoroutine) create(scope, (Continuation) continuationArg);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PlaylistSyncCoroutine(this.player, this.playlist, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(result);
        TextStyle defaultFont = UiComponents.getDefaultTextStyle();
        State playlistState = this.playlist;
        // An empty playlist queues nothing. The state is read again below, so the list iterated is
        // the value at that second read.
        if (!((List) playlistState.getValue()).isEmpty()) {
            Iterable playlist = (List) playlistState.getValue();
            VodViewModel playerViewModel = this.player;
            for (Channel channel : (Iterable<Channel>) playlist) {
                String vodId = playerViewModel.cacheKey(channel);
                String url = channel.getName();
                // Each request is keyed by the view model's cache key for the channel and carries
                // the channel name, with false as the third argument.
                playerViewModel.metadataStore.enqueue(vodId, url, false);
            }
        }
        return Unit.INSTANCE;
    }
}
