package app.events;

import java.util.concurrent.CancellationException;

public final class TaskCancelledException extends CancellationException {
    public final int reason;

    public TaskCancelledException(int reason) {
        this.reason = reason;
    }

}
