/*
 * Coroutine body that maps the ScaleMode held in the captured state to a selected index and writes
 * that index into the captured MutableIntState. It runs once per launch and never suspends.
 */
package app.player.ui;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.State;
import app.model.ScaleMode;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ValueSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final State $listState;
    public final MutableIntState $player;

    public ValueSyncCoroutine(State mutableState2, MutableIntState intState, Continuation continuation) {
        super(2, continuation);
        this.$listState = mutableState2;
        this.$player = intState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // create copies both captured states into a new instance, and that instance's body then
        // runs at once.
        ValueSyncCoroutine coroutine = (ValueSyncCoroutine) create(coroutineScope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ValueSyncCoroutine(this.$listState, this.$player, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        List listAccessor;
        // A failed Result passed in as the resume value is rethrown here, before any state is
        // written.
        ResultKt.throwOnFailure(obj);
        // The selected index follows the current scale mode.
        int ordinal = ((ScaleMode) this.$listState.getValue()).ordinal();
        // Ordinal 1 gives index 3, ordinals 2 and 3 give index 4, and every other ordinal,
        // including 0, gives index 0. For example, ordinal 2 skips the inner if, leaves the outer
        // if and sets 4 below.
        if (ordinal != 1) {
            if (!(ordinal == 2 || ordinal == 3)) {
                listAccessor = PlayerUiKt.getControlActions();
                this.$player.setIntValue(0);
                return Unit.INSTANCE;
            }
        } else {
            listAccessor = PlayerUiKt.getControlActions();
            this.$player.setIntValue(3);
            return Unit.INSTANCE;
        }
        listAccessor = PlayerUiKt.getControlActions();
        this.$player.setIntValue(4);
        return Unit.INSTANCE;
    }
}
