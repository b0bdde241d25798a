/*
 * Resumption object for ContentLoader.load. invokeSuspend keeps the value the suspended call
 * resumes with in result, ORs Integer.MIN_VALUE into state and hands itself back to load with a
 * null first argument.
 */
package app.guide.ui;

import app.paging.ContentLoader;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DataLoadContinuationD extends ContinuationImpl {
    public Object result;
    public int state;
    public final ContentLoader loader;

    public DataLoadContinuationD(ContentLoader contentLoader, Continuation continuation) {
        super(continuation);
        this.loader = contentLoader;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.loader.load(null, this);
    }
}
