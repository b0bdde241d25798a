package app.events;

import android.os.Build;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkSpec;

import app.license.ui.Logger2;
import app.license.ui.Scheduler;
import app.license.ui.WorkerConfig;

import app.text.util.n_2;

import java.util.ArrayList;
import java.util.List;

public abstract class Schedulers {

	public static final int FLAG_NONE = 0;

	static {
		Logger2.tag("Schedulers");
	}

	/**
	 * Stamps every spec in remaining with one shared currentTimeMillis value, so the whole batch
	 * carries a single time; the scheduler argument is only null-checked.
	 */
	public static void updateLastScheduleTimes(final n_2 workSpecDao, final Scheduler scheduler, final ArrayList remaining) {
		if (remaining.size() > 0) {
			scheduler.getClass();
			final long currentTimeMillis = System.currentTimeMillis();
			for (final Object o : remaining) {
				workSpecDao.j(((WorkSpec) o).id, currentTimeMillis);
			}
		}
	}

	public static void notifyExecutionChanged(final WorkerConfig configuration, final WorkDatabase workDatabase, final List schedulers) {
		// A null or empty scheduler list skips all of the database work.
		if (schedulers != null && schedulers.size() != 0) {
			final n_2 workSpecDao = workDatabase.E();
			workDatabase.c();
			ArrayList eligibleSpecs;
			ArrayList allEligibleSpecs;
			try {
				ArrayList extraSpecs;
				// Below API 24, extraSpecs stays null, so the merge further down is skipped.
				if (Build.VERSION.SDK_INT >= 24) {
					extraSpecs = workSpecDao.d();
					updateLastScheduleTimes(workSpecDao, configuration.clock, extraSpecs);
				} else {
					extraSpecs = null;
				}
				eligibleSpecs = workSpecDao.c(configuration.schedulerLimit);
				updateLastScheduleTimes(workSpecDao, configuration.clock, eligibleSpecs);
				if (extraSpecs != null) {
					eligibleSpecs.addAll(extraSpecs);
				}
				allEligibleSpecs = workSpecDao.b();
				workDatabase.x();
			} finally {
				// r() sits in finally so it runs even when a query throws, while x() is reached
				// only when every query has succeeded.
				workDatabase.r();
			}
			// Schedulers with limited slots get the limited list, the others get the full list.
			if (eligibleSpecs.size() > 0) {
				// One array is built and shared by every limited scheduler, not one per scheduler.
				final WorkSpec[] array = (WorkSpec[]) eligibleSpecs.toArray(new WorkSpec[eligibleSpecs.size()]);
				for (final Object next : schedulers) {
					if (((SchedulerInterface)next).hasLimitedSlots()) {
						((SchedulerInterface)next).schedule(array);
					}
				}
			}
			if (allEligibleSpecs.size() > 0) {
				final WorkSpec[] array2 = (WorkSpec[]) allEligibleSpecs.toArray(new WorkSpec[allEligibleSpecs.size()]);
				for (final Object next2 : schedulers) {
					if (!((SchedulerInterface)next2).hasLimitedSlots()) {
						((SchedulerInterface)next2).schedule(array2);
					}
				}
			}
		}
	}
}
