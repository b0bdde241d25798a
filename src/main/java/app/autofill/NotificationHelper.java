/*
 * Static one-line wrappers over Android notification-channel, job-constraint, pending-intent,
 * broadcast-receiver and audio-focus calls, each passing its arguments straight to the platform
 * method. The methods share no state, so they can be called in any order, and the two initialize
 * methods have empty bodies. Channel helpers fix the importance: the event reminders channel uses
 * IMPORTANCE_HIGH, createChannel uses IMPORTANCE_LOW, and createChannelWithImportance takes the
 * value from the caller.
 */
package app.autofill;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

public abstract class NotificationHelper {

	public static void initializeNotifications() {

	}

	public static void initializeAudio() {

	}

	public static void disableBadge(final NotificationChannel notificationChannel) {
		notificationChannel.setShowBadge(false);
	}

	/**
	 * Same effect as setStorageNotLowRequired(builder, true).
	 */
	public static void requireStorageNotLow(final JobInfo.Builder builder) {
		builder.setRequiresStorageNotLow(true);
	}

	public static void setStorageNotLowRequired(final JobInfo.Builder builder, final boolean enabled) {
		builder.setRequiresStorageNotLow(enabled);
	}

	/**
	 * This id must match the one read by getEventRemindersChannel, or that lookup will miss the
	 * channel.
	 */
	public static NotificationChannel createEventRemindersChannel() {
		return new NotificationChannel("event_reminders", "Event Reminders", NotificationManager.IMPORTANCE_HIGH);
	}

	public static NotificationChannel getEventRemindersChannel(final NotificationManager notificationManager) {
		// Returns null until a channel with the event_reminders id has been created on this
		// manager.
		return notificationManager.getNotificationChannel("event_reminders");
	}

	public static void setChannelDescription(final NotificationChannel notificationChannel) {
		notificationChannel.setDescription("PPV / live event reminders");
	}

	public static NotificationChannel createChannel(final String channelId, final String channelName) {
		return new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
	}

	public static void setBatteryNotLowRequired(final JobInfo.Builder builder, final boolean enabled) {
		builder.setRequiresBatteryNotLow(enabled);
	}

	public static NotificationChannel createChannelWithImportance(final String channelId, final String channelName, final int importance) {
		return new NotificationChannel(channelId, channelName, importance);
	}

	public static PendingIntent createForegroundServicePendingIntent(final Service service, final int requestCode, final Intent intent) {
		// FLAG_IMMUTABLE stops whoever fires the PendingIntent from filling in or altering the
		// wrapped intent.
		return PendingIntent.getForegroundService(service, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
	}

	public static Intent registerReceiverNotExported(final Context context, final BroadcastReceiver broadcastReceiver, final IntentFilter intentFilter) {
		// RECEIVER_NOT_EXPORTED keeps other apps from sending to this receiver; the result is the
		// current sticky broadcast matching the filter, or null if there is none.
		return context.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
	}

	public static AudioFocusRequest.Builder audioFocusRequestBuilder(final int focusGain) {
		return new AudioFocusRequest.Builder(focusGain);
	}

	public static AudioFocusRequest.Builder audioFocusRequestBuilderFrom(final AudioFocusRequest audioFocusRequest) {
		// Starts from the settings of an existing request, so a caller can change only some fields
		// and build a new request.
		return new AudioFocusRequest.Builder(audioFocusRequest);
	}

	public static void abandonAudioFocus(final AudioManager audioManager, final AudioFocusRequest audioFocusRequest) {
		audioManager.abandonAudioFocusRequest(audioFocusRequest);
	}
}
