package app.player.ui;

import B3.Continuation;
import D0.Font;
import D3.SuspendLambda;
import J.MutableState;
import J.MutableState2;
import K3.Function2;
import V2.Channel;
import W3.CoroutineScope;
import ui.compat.ConstraintMath;
import x3.Unit;

import java.util.List;

public final class PlaylistSyncCoroutine extends SuspendLambda implements Function2 {
    public final PlayerViewModel player;
    public final MutableState2 playlist;

    public PlaylistSyncCoroutine(PlayerViewModel playerViewModel, MutableState2 playlistState, Continuation continuation) {
        super(2, continuation);
        this.player = playerViewModel;
        this.playlist = playlistState;
    }

    /**
     * Runs the body immediately on a fresh instance and returns Unit. The body never suspends.
     */
    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        CoroutineScope scope = (CoroutineScope) scopeArg;
        PlaylistSyncCoroutine coroutine = (PlaylistSyncCoroutine) create((Continuation) continuationArg, scope);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        return new PlaylistSyncCoroutine(this.player, this.playlist, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown before any work.
        Display.throwIfFailed(result);
        Font defaultFont = PlayerEngine.DEFAULT_FONT;
        MutableState playlistState = this.playlist;
        // An empty playlist writes nothing. Otherwise each channel's name is stored under its
        // cache key, and a repeated key keeps the later channel's name.
        if (!((List) playlistState.getValue()).isEmpty()) {
            Iterable playlist = (List) playlistState.getValue();
            PlayerViewModel playerViewModel = this.player;
            for (Channel channel : (Iterable<Channel>) playlist) {
                String vodId = playerViewModel.cacheKey(channel);
                String url = channel.name;
                ConstraintMath.putVodUrl(playerViewModel.metadataStore, vodId, url);
            }
        }
        return Unit.INSTANCE;
    }
}
