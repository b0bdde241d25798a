/*
 * Flow that collects a MappedFlowWrapper through a wrapping collector chosen by kind. Kind 0 wraps
 * the downstream collector in a PagingFunction, and every other kind wraps it in a SuspendAdapter.
 */
package app.guide.ui;

import B3.Continuation;

import C3.CoroutineSingletons;

import Z3.Flow;
import Z3.FlowCollector;

import app.home2.SuspendAdapter;

import app.paging.PagingFunction;

import com.telvivik.player.data.repository.MappedFlowWrapper;

import x3.Unit;

public final class RepositoryFlowAdapter implements Flow {
    public final MappedFlowWrapper repository;
    public final int kind;

    public RepositoryFlowAdapter(MappedFlowWrapper repository, int kind) {
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Both paths pass COROUTINE_SUSPENDED back unchanged so the caller can suspend, and
        // otherwise report completion as Unit.
        switch(kind) {
            case 0: {
                PagingFunction pagingFunction = new PagingFunction(flowCollector, 14);
                Object result = this.repository.collect(pagingFunction, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.a;
            }
        }
        SuspendAdapter adapter = new SuspendAdapter(flowCollector, 4);
        Object result = this.repository.collect(adapter, continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.a;
    }
}
