package app.events;

import androidx.room.H;
import androidx.room.y_2;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.Preference;
import androidx.work.impl.model.WorkSpec;

import app.channelgrid.SystemIdGenerator;
import app.license.ui.Logger2;
import app.license.ui.WorkState;
import framework.SqlStatement;

import app.text.util.n_2;

import java.util.concurrent.Callable;

public final class WorkCallable implements Callable {

	public final int type;
	public final Object input;

	public WorkCallable(final int type, final Object input) {
		this.type = type;
		this.input = input;
	}

	@Override
	public final Object call() {
		final WorkState enqueued = WorkState.ENQUEUED;
		boolean b = true;
		final boolean b2 = true;
		final int type = this.type;
		int int1 = 0;
		final Object input = this.input;
		switch (type) {
			case 0 -> {
				final WorkRunResult workRunResult = (WorkRunResult) input;
				final WorkSpec workSpec = workRunResult.workSpec;
				// A spec not in ENQUEUED returns true.
				if (workSpec.state != enqueued) {
					final String tag = WorkRunLog.TAG;
					Logger2.getInstance().getClass();
					b = true;
				} else {
					// A periodic or backed-off spec whose next run time is still ahead returns
					// true, for example now 1000 with next run 5000; every other enqueued spec
					// returns false.
					if (workSpec.isPeriodic() || workSpec.isBackedOff()) {
						workRunResult.clock.getClass();
						if (System.currentTimeMillis() < workSpec.calculateNextRunTime()) {
							final Logger2 logger = Logger2.getInstance();
							final String tag = WorkRunLog.TAG;
							logger.getClass();
							return b2;
						}
					}
					b = false;
				}
				return b;
			}
			case 1 -> {
				final WorkRunResult workRunResult2 = (WorkRunResult) input;
				final n_2 workSpecDao = workRunResult2.workSpecDao;
				final String workSpecId = workRunResult2.workSpecId;
				// Only a spec that is currently ENQUEUED is changed; any other state returns false
				// with no writes.
				if (workSpecDao.g(workSpecId) == enqueued) {
					workSpecDao.n(WorkState.RUNNING, workSpecId);
					final y_2 delegate = workSpecDao.a;
					delegate.b();
					final H delegate2 = workSpecDao.j;
					// acquire is released in the outer finally and r() runs in the inner finally,
					// so both happen even if the update throws.
					final SqlStatement acquire = delegate2.a();
					acquire.bindString(1, workSpecId);
					try {
						delegate.c();
						try {
							acquire.executeUpdateDelete();
							delegate.x();
						} finally {
							delegate.r();
						}
					} finally {
						delegate2.d(acquire);
					}
					workSpecDao.o(workSpecId, -256);
					return b2;
				}
				return false;
			}
			default -> {
				// Returns the stored id and saves the next one, wrapping to 0 after Integer.MAX_VALUE.
				final WorkDatabase workDatabase = ((SystemIdGenerator) input).workDatabase;
				final Long stored = workDatabase.A().n("next_alarm_manager_id");
				// A missing preference leaves the id at 0, so the first call returns 0 and stores
				// 1.
				if (stored != null) {
					int1 = (int) stored.longValue();
				}
				final int nextId = int1 != Integer.MAX_VALUE ? int1 + 1 : 0;
				workDatabase.A().o(new Preference("next_alarm_manager_id", Long.valueOf(nextId)));
				return int1;
			}
		}
	}
}
