/*
 * Builds and posts the ongoing media-control notification for audio playback, with a compact and
 * an expanded custom layout. The constructor fetches the system NotificationManager and registers
 * the channel, so a channel exists before show posts anything. show wires the play/pause, next and
 * content taps to broadcasts whose actions come from ControlReceiver. It also sets the title and
 * cover when a track is given, and posts under one fixed id. cancel removes that same
 * notification, so show and cancel must share notificationId.
 */
package com.raltator.neuchild6.audio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.raltator.neuchild6.R;
import com.raltator.neuchild6.utils.ImageLoader;

class AudioNotification {
	/**
	 * One fixed id for every post: each show call replaces the previous notification instead of
	 * stacking a new one, and cancel removes it.
	 */
	private final int notificationId = 1000;
	/**
	 * Used both as the channel id registered on Android O and later and as the builder's channel
	 * argument; the two must match for the post to land in the registered channel.
	 */
	private static final String channelId = "com.raltator.neuchild6";
	
	private Context context;
	private NotificationManager notificationManager;
	
	AudioNotification(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		createChannel();
	}
	
	void show(AudioTrack item, boolean isPlaying) {
		// Without a NotificationManager nothing can be posted, so the method returns before
		// building any views.
		if (notificationManager == null) return;
		
		// Every control is set on both layouts, since the system shows either the compact or the
		// expanded one depending on how the notification is displayed.
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_audio_notification);
		RemoteViews bigViews = new RemoteViews(context.getPackageName(), R.layout.layout_audio_notification_large);
		
		// The play button sends pause while playing and play otherwise. Request codes 0, 1 and
		// 2 keep the three broadcasts apart as separate PendingIntents.
		Intent intent = new Intent();
		intent.setAction(isPlaying ? ControlReceiver.ACTION_PAUSE : ControlReceiver.ACTION_PLAY);
		PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.playBtn, pending);
		bigViews.setOnClickPendingIntent(R.id.playBtn, pending);
		
		intent = new Intent();
		intent.setAction(ControlReceiver.ACTION_NEXT);
		pending = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.nextBtn, pending);
		bigViews.setOnClickPendingIntent(R.id.nextBtn, pending);
		
		// The icon mirrors the action wired above: the pause icon while playing, the play icon
		// otherwise.
		views.setImageViewResource(R.id.playBtn, isPlaying ? R.drawable.ic_pause_black_24dp : R.drawable.ic_play_arrow_black_24dp);
		bigViews.setImageViewResource(R.id.playBtn, isPlaying ? R.drawable.ic_pause_black_24dp : R.drawable.ic_play_arrow_black_24dp);
		
		// With a null track the title text stays as the layout defines it, and no cover is loaded
		// further down.
		if (item != null) {
			views.setTextViewText(R.id.titleView, item.getTitle());
			bigViews.setTextViewText(R.id.titleView, item.getTitle());
		}
		
		// Tapping the notification body sends the launch broadcast rather than starting an
		// activity directly.
		intent = new Intent();
		intent.setAction(ControlReceiver.ACTION_LAUNCH);
		pending = PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
		// Ongoing keeps the notification from being swiped away while shown; cancel is what
		// removes it.
		builder.setOngoing(true);
		builder.setCustomBigContentView(bigViews);
		builder.setCustomContentView(views);
		builder.setSmallIcon(R.mipmap.ic_launcher);
		builder.setContentIntent(pending);
		builder.setPriority(NotificationCompat.PRIORITY_MAX);
		
		Notification notification = builder.build();
		
		if (item != null) {
			// Each layout gets the cover URL loaded into iconView, with the built notification and
			// the same fixed id passed along.
			ImageLoader.loadNotificationImage(context, R.id.iconView, views, notification, notificationId, item.getCoverUrl());
			ImageLoader.loadNotificationImage(context, R.id.iconView, bigViews, notification, notificationId, item.getCoverUrl());
		}
		
		if (notificationManager != null)
			notificationManager.notify(notificationId, notification);
	}
	
	void cancel() {
		if (notificationManager != null)
			notificationManager.cancel(notificationId);
	}
	
	private void createChannel() {
		// Notification channels exist only from Android O; on older versions NotificationCompat
		// ignores the channel id given to the builder.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String name = context.getString(R.string.app_name);
			// High importance gives the channel prominent display; the builder's PRIORITY_MAX
			// plays that role before Android O.
			int important = NotificationManager.IMPORTANCE_HIGH;
			NotificationChannel channel = new NotificationChannel(channelId, name, important);
			
			if (notificationManager != null)
				notificationManager.createNotificationChannel(channel);
		}
	}
}
