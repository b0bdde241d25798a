package app.events;

import app.license.ui.WorkerConfig;

import androidx.work.impl.WorkDatabase;

import app.text.util.g_2;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Hands execution events to the executor, so scheduler cancellation and rescheduling run there
 * rather than inline.
 */
public final class ExecutionDispatcher implements ExecutionListener {

	public final WorkDatabase database;
	public final Executor executor;
	public final List schedulers;
	public final WorkerConfig configuration;

	public ExecutionDispatcher(final Executor executor, final List schedulers, final WorkerConfig configuration, final WorkDatabase database) {
		this.executor = executor;
		this.schedulers = schedulers;
		this.configuration = configuration;
		this.database = database;
	}

	@Override
	public void onExecuted(final g_2 workId, final boolean needsReschedule) {
		// needsReschedule is not passed on. Kind 0 cancels workId in every scheduler, then
		// reschedules eligible work.
		executor.execute(new ListenerNotifier(schedulers, workId, configuration, database, 0));
	}
}
