package app.events;

import android.media.AudioTrack;
import android.os.Handler;

import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.work.impl.WorkDatabase;

import app.license.ui.WorkerConfig;

import app.text.util.g_2;

import java.util.List;

public final class ListenerNotifier implements Runnable {

	public final int kind;
	public final Object first;
	public final Object second;
	public final Object third;
	public final Object fourth;

	/**
	 * Arguments must be in the order that run() casts them for the chosen kind, or run() throws
	 * ClassCastException.
	 */
	public ListenerNotifier(final Object first, final Object second, final Object third, final Object fourth, final int kind) {
		this.kind = kind;
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
	}

	@Override
	public void run() {
		switch (kind) {
			default: {
				DefaultAudioSink.c((AudioTrack) first, (AudioSink.Listener) second, (Handler) third, (AudioSink.AudioTrackConfig) fourth);

				return;
			}
			case 0: {
				final List schedulers = (List) first;
				// Every scheduler cancels the id first, so the rescheduling pass below runs only
				// after that cancellation.
				for (final Object object : schedulers) {
					((SchedulerInterface)object).cancel(((g_2) second).a);
				}
				Schedulers.notifyExecutionChanged((WorkerConfig) third, (WorkDatabase) fourth, schedulers);
			}
		}
	}
}
