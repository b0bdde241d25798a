/*
 * Deletes the file at a path inside a coroutine and returns a ResultBox holding either the Boolean
 * from File.delete or a Failure wrapping any Throwable it raised. invoke copies the job through
 * create, so each run gets a fresh instance with the same path and the new scope.
 */
package app.login;

import app.player.ui.ScreenHelpers;
import continuations.Continuation;
import core.Failure;
import core.ResultBox;
import core.Unit;
import functions.Function2;
import suspending.SuspendLambda;

import java.io.File;

public final class DeleteFileJob extends SuspendLambda implements Function2 {
    public Object scope;

    public final String path;

    public DeleteFileJob(String path, Continuation continuation) {
        super(2, continuation);
        this.path = path;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj is the scope and obj2 the continuation; create takes them in the opposite order.
        return ((DeleteFileJob) create((Continuation) obj2, obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object result) {
        DeleteFileJob continuation = new DeleteFileJob(this.path, completion);
        continuation.scope = result;
        return continuation;
    }

    @Override
    public final Object invokeSuspend(Object attempt) {
        ScreenHelpers.throwOnFailure(attempt);

        String path = this.path;
        Object result;
        try {
            // File.delete returns false instead of throwing when the file is absent or cannot be
            // removed.
            result = new File(path).delete();
        } catch (Throwable th) {
            result = new Failure(th);
        }

        return new ResultBox(result);
    }
}
