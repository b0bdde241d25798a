/*
 * A two-argument suspend block bound to one SearchViewModel that turns its loading flag off.
 * invoke makes a fresh copy through create and runs it at once with Unit as the resume value.
 */
package app.navigation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import announcement.SearchViewModel;
import kotlin.ResultKt;
import kotlin.Unit;

public final class ClearLoadingEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SearchViewModel $viewModel;

    public ClearLoadingEffect(SearchViewModel searchViewModel, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = searchViewModel;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // The copy keeps only the view model; create does not store the scope argument.
        ClearLoadingEffect clearLoadingEffect = (ClearLoadingEffect) create(coroutineScope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        clearLoadingEffect.invokeSuspend(unit);
        return unit;
    }

    @Override // suspending.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearLoadingEffect(this.$viewModel, continuation);
    }

    @Override // suspending.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown here, so setLoading(false) runs only after a
        // successful resume.
        ResultKt.throwOnFailure(obj);
        this.$viewModel.setLoading(false);
        return Unit.INSTANCE;
    }
}
