/*
 * Schedules delayed local notifications. Each start intent carries a title, text, id and delay in
 * seconds. onStartCommand checks the delay and hands these to a PushNotificationTask on a fresh
 * Timer. sendNotif builds a notification that reopens Pfp2, using the NotificationManager that
 * onCreate stores in nm and onDestroy cancels and clears.
 */
package com.dorsavel.pfp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.Timer;

public class PushService extends Service {
	public static final String PUSH_FIELD_TITLE = "PUSH_FIELD_TITLE";
	public static final String PUSH_FIELD_TEXT = "PUSH_FIELD_TEXT";
	public static final String PUSH_FIELD_ID = "PUSH_FIELD_ID";
	public static final String PUSH_FIELD_DELAY = "PUSH_FIELD_DELAY";
	public static int STATE_IDLE = 0;
	public static int STATE_ACTIVE = 1;
	public static int REQUEST_CODE_C = 22;
	public static int REQUEST_CODE_D = 33;

	@Override
	public IBinder onBind(Intent i) {
		// Returning null means the service can only be started, not bound.
		return null;
	}
	NotificationManager nm;

	static void sendNotif(PushService service, int id, String title, String text) {
		// After onDestroy nm is null, so tasks still pending on a timer post nothing.
		if (service.nm != null) {
			com.dorsavel.DebugPF.trace("PushService.sendNotif. title:" + title
					+ ", text:" + text + ", id:" + id);
			Notification notification = new Notification(
					R.drawable.ic_launcher_template, title,
					System.currentTimeMillis());
			Intent notificationIntent = new Intent(service, Pfp2.class);
			// The extra tells Pfp2 which push opened it; id 3 gives "PUSH_NAME_13".
			notificationIntent.putExtra("PUSH", "PUSH_NAME_1" + id);
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			notification.setLatestEventInfo(service, title, text,
					PendingIntent.getActivity(service, id, notificationIntent, 0));
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			// звук только днём (с 10 до 20 часов)
			int hour = Calendar.getInstance(TimeZone.getDefault()).get(
					Calendar.HOUR_OF_DAY);
			// Sound plays for hours 10 through 20: at 9:59 the hour is 9 and the notification is
			// silent, at 20:59 it is 20 and sounds, and at 21:00 it is silent again.
			if (hour > 9 && hour < 21) {
				notification.defaults |= Notification.DEFAULT_SOUND;
			}
			// Posting under the same id replaces an earlier notification with that id.
			service.nm.notify(id, notification);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		com.dorsavel.DebugPF.trace("PushService.onCreate.");
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		// A null intent is only logged; nothing gets scheduled.
		if (intent == null) {
			Throwable t = new IllegalStateException(
					"PushService.Intent is null.");
			com.dorsavel.DebugPF.trace(t.toString());
			return super.onStartCommand(intent, flags, startId);
		}
		final String title = intent.getStringExtra(PUSH_FIELD_TITLE);
		final String text = intent.getStringExtra(PUSH_FIELD_TEXT);
		// Missing extras default to -1, so a request without a delay is rejected by the range
		// check below.
		final int id = intent.getIntExtra(PUSH_FIELD_ID, -1);
		final int delay = intent.getIntExtra(PUSH_FIELD_DELAY, -1);
		com.dorsavel.DebugPF.trace("PushService.onStartCommand. title:" + title
				+ ", text:" + text + ", delay:" + delay);

		// пуш не больше чем на 15дней (против часовых механизмов)
		// 15*24*60*60=1296000
		if (delay > 1296000 || delay < 0) {
			Throwable t = new IllegalStateException("Time is hacked.");
			com.dorsavel.DebugPF.trace(t.toString());
			return super.onStartCommand(intent, flags, startId);
		}
		Timer timer = new Timer();
		// The Handler binds to the looper of the thread running onStartCommand, giving the timer
		// task a way back to that thread.
		final Handler handler = new Handler();
		// Seconds become milliseconds; the largest accepted delay, 1296000, gives 1296000000,
		// which still fits in an int.
		timer.schedule(new PushNotificationTask(this, handler, id, title, text), delay * 1000);
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		com.dorsavel.DebugPF.trace("PushService.onDestroy");
		if (nm == null) {
			Throwable t = new NullPointerException("NotificationPF is null.");
			com.dorsavel.DebugPF.logEx(t);
		} else {
			// cancelAll removes every notification this app has posted, including ones shown
			// earlier by this service.
			nm.cancelAll();
			nm = null;
		}
	}

}
