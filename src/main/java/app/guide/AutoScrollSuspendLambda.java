/*
 * Focuses the guide once: if the scrolled flag is still false, it finds the first channel row
 * whose programme list is not empty and stores that row's index in scrollState. It then gets the
 * row's current programme from ProgrammeGuideKt.findCurrentIndex, writes it to listState and sets
 * scrolled to true. invoke builds a fresh instance through create and runs invokeSuspend on it at
 * once, so every copy works on the same shared state objects. If no row has programmes, nothing is
 * written and scrolled stays false, so a later launch tries again.
 */
package app.guide;

import app.coroutines.Continuation;
import app.coroutines.internal.SuspendLambda;
import app.coroutines.scope.CoroutineScope;
import app.player.ui.ScreenHelpers;
import app.runtime.IntState;
import app.runtime.MutableState2;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Focuses the first channel row that has programmes, once, and moves the
 * programme index to that row's current programme.
 */
public final class AutoScrollSuspendLambda extends SuspendLambda implements Function2 {
    public final List channels;
    public final MutableState2 scrolled;
    public final IntState scrollState;
    public final MutableState2 isReady;
    public final IntState listState;

    public AutoScrollSuspendLambda(List channels, MutableState2 scrolled, IntState scrollState, MutableState2 isReady, IntState listState, Continuation completion) {
        super(2, completion);
        this.channels = channels;
        this.scrolled = scrolled;
        this.scrollState = scrollState;
        this.isReady = isReady;
        this.listState = listState;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object obj) {
        CoroutineScope scope = (CoroutineScope) coroutineScope;
        // create returns a new instance that holds the same state objects and the given
        // continuation.
        AutoScrollSuspendLambda autoScrollSuspendLambda = (AutoScrollSuspendLambda) create((Continuation) obj, scope);
        Unit unit = Unit.INSTANCE;
        autoScrollSuspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation completion, Object obj) {
        MutableState2 programListIsReady = this.scrolled;
        IntState needStatusDetailsIsReady = this.scrollState;
        return new AutoScrollSuspendLambda(this.channels, programListIsReady, needStatusDetailsIsReady, this.isReady, this.listState, completion);
    }

    @Override
    public final Object invokeSuspend(Object v) {
        ScreenHelpers.throwIfFailed(v);
        float f = ProgrammeGuideKt.timelineMin;
        MutableState2 scrolled = this.scrolled;
        // This guard limits the auto-scroll to the first run that succeeds.
        if (!(Boolean) scrolled.getValue()) {
            List channels = this.channels;
            if (!channels.isEmpty()) {
                Iterator it = channels.iterator();
                int index = 0;
                // Counts the empty rows in front of the first non-empty one; index ends at that
                // row, or at -1 when the iterator runs out. Example: rows with 0, 0 and 4
                // programmes give index 2.
                while (true) {
                    if (it.hasNext()) {
                        if (((Collection) ((GuideRow) it.next()).programs).isEmpty()) {
                            index++;
                            continue;
                        }
                    } else {
                        index = -1;
                    }
                    // The writes happen only for a found row, and scrolled is set last, after both
                    // indices.
                    if (index >= 0) {
                        scrollState.setIntValue(index);
                        Object programs = ((GuideRow) channels.get(index)).programs;
                        int current = ProgrammeGuideKt.findCurrentIndex(isReady, (List) programs);
                        ProgrammeGuideKt.setIndex(listState, current);
                        scrolled.setValue(Boolean.TRUE);
                    }
                    break;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
