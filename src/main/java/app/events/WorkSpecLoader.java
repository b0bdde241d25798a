package app.events;

import app.text.util.Layer;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class WorkSpecLoader implements Callable {
    public final ArrayList collected;
    public final String workSpecId;

    public WorkSpecLoader(BufferProfile owner, ArrayList items, String id) {
        this.owner = owner;
        this.collected = items;
        this.workSpecId = id;
    }

    public final BufferProfile owner;

    @Override // java.util.concurrent.Callable
    public final Object call() {
        WorkDatabase workDatabase = this.owner.workDatabase;
        Layer workTagDao = workDatabase.F();
        ArrayList list = workTagDao.findTags(this.workSpecId);
        // collected is the caller's own list and is filled in place, so calling twice appends the
        // same items twice.
        this.collected.addAll(list);
        return workDatabase.E().h(this.workSpecId);
    }
}
