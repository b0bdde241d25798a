package app.player.ui;

import app.coroutines.Continuation;
import app.coroutines.internal.SuspendLambda;
import app.coroutines.scope.CoroutineScope;
import app.enums.ListAccessor;
import app.model.ScaleMode;
import app.runtime.IntState;
import app.runtime.MutableState2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Sets the player index from the current ScaleMode each time it runs.
 */
public final class ValueSyncCoroutine extends SuspendLambda implements Function2 {
    public final MutableState2 $listState;
    public final IntState $player;

    public ValueSyncCoroutine(MutableState2 mutableState2, IntState intState, Continuation continuation) {
        super(2, continuation);
        this.$listState = mutableState2;
        this.$player = intState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // Each call creates a new instance and runs its body once, synchronously. It always
        // returns Unit.
        ValueSyncCoroutine coroutine = (ValueSyncCoroutine) create((Continuation) obj2, coroutineScope);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new ValueSyncCoroutine(this.$listState, this.$player, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ListAccessor listAccessor;
        ScreenHelpers.throwIfFailed(obj);
        // The selected index follows the current scale mode.
        int ordinal = ((ScaleMode) this.$listState.getValue()).ordinal();
        // listState must hold a non-null ScaleMode. Ordinal 1 maps to index 3, ordinals 2 and 3
        // map to 4, and every other ordinal maps to 0. Reordering ScaleMode changes this mapping.
        if (ordinal != 1) {
            if (!(ordinal == 2 || ordinal == 3)) {
                listAccessor = PlayerUiKt.defaultStyle;
                this.$player.setIntValue(0);
                return Unit.INSTANCE;
            }
        } else {
            listAccessor = PlayerUiKt.defaultStyle;
            this.$player.setIntValue(3);
            return Unit.INSTANCE;
        }
        listAccessor = PlayerUiKt.defaultStyle;
        this.$player.setIntValue(4);
        return Unit.INSTANCE;
    }
}
