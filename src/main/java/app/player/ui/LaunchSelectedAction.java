/*
 * Coroutine body that starts a metadata load for the view model's selected channel when the
 * metadata held in uiState has an imdbId but no backdropUrl. Each invoke makes a fresh instance
 * through create and runs it at once with Unit, and the scope passed in is not kept. The load is
 * started with CoroutineLaunchers.launch as a new LoadMetadataTask, and this body returns Unit
 * right after without waiting for it.
 */
package app.player.ui;

import app.model.Channel;
import app.model.MovieMetadata;

import concurrent.CoroutineLaunchers;
import concurrent.CoroutineScope;
import continuations.SuspendLambda;
import coroutines.Continuation;
import functions.Function2;
import lang.Unit;
import runtime.MutableState2;
import text.TextAppearance;

public final class LaunchSelectedAction extends SuspendLambda implements Function2 {
    public final VodPlayerViewModel model;
    public final MutableState2 uiState;

    public LaunchSelectedAction(VodPlayerViewModel model, MutableState2 uiState, Continuation continuation) {
        super(2, continuation);
        this.model = model;
        this.uiState = uiState;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        LaunchSelectedAction job = (LaunchSelectedAction) this.create((Continuation) continuation, coroutineScope);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        return new LaunchSelectedAction(this.model, this.uiState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ScreenHelpers.throwIfFailed(result);
        TextAppearance style = HomeSections2.defaultStyle;
        MutableState2 state = this.uiState;
        MovieMetadata metadata = (MovieMetadata) state.getValue();
        // Load metadata once an id is known but the backdrop is still missing
        if ((metadata != null ? metadata.imdbId : null) != null) {
            MovieMetadata current = (MovieMetadata) state.getValue();
            if ((current != null ? current.backdropUrl : null) == null) {
                VodPlayerViewModel model = this.model;
                Channel channel = (Channel) model.selectedChannel.getValue();
                // If no channel is selected, or buildCacheKey returns null for it, the body ends
                // with no load and no error.
                if (channel != null) {
                    String key = model.buildCacheKey(channel);
                    if (key != null) {
                        CoroutineLaunchers.launch(androidx.lifecycle.T_2.h(model), null, 0, new LoadMetadataTask(model, key, null), 3);
                    }
                }
            }
        }

        return Unit.INSTANCE;
    }
}
