/*
 * Turns incoming push messages into a status-bar notification that reopens Pfp2. onMessage reads
 * the message, param and ingame extras. It drops the push when ingame is "0" while the game core
 * runs in the foreground, or when the stored "pushon" preference is "false"; otherwise
 * showNotification posts it. The deleted-messages callback b posts a fixed text the same way. All
 * notifications share id 0 and one PendingIntent, so each new one replaces the one before.
 */
package com.dorsavel.pfp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dorsavel.PreferenceStorage;
import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService
{
	public static String notInGameValue = "0";
	private static final String TAG = "GCMIntentService";

  public GCMIntentService() {
    super("YOUR_GCM_SENDER_ID");
  }

  protected final void a(Context context) {
    if (!com.google.android.gcm.a_2.d(context))
        Log.i(TAG, "Ignoring unregister callback");
  }

  protected final void onMessage(Context context, Intent intent) {
		String message = intent.getStringExtra("message");
		String param = intent.getStringExtra("param");
		String ingame = intent.getStringExtra("ingame");
		// "0": no push while the game is running in the foreground
		if (ingame.equals("0")) {
			// Both null checks guard the chained getGameCore().isRunning() call; if either object
			// is missing, the push is shown.
			if (app.engine.GameManager.getInstance() != null && app.engine.GameManager.getInstance().getGameCore() != null) {
				if (app.engine.GameManager.getInstance().getGameCore().isRunning() && !app.engine.GameManager.getInstance().isInBackground()) {
					return;
				}
			}
		}
		// A preference that was never stored comes back null and counts as on; only the exact
		// string "false" suppresses the push.
		String push_onoff = PreferenceStorage.getValue(context, "pushon");
		// пуши выключены?
		if (push_onoff != null) {
			if (push_onoff.equals("false")) {
				return;
			}
		}
		showNotification(context, message, param);
    }

  protected final void b(Context context)
  {
    showNotification(context, "Received deleted messages notification", null);
  }

  protected final boolean onRecoverableError(Context context, String errorId) {
    return super.onRecoverableError(context, errorId);
  }

	private static void showNotification(Context context, String notificationText, String param) {
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.ic_push,
				"Prehistoric Park", when);
		Intent notificationIntent = new Intent(context, Pfp2.class);
		// The pushParam extra is added only when the message carried a param, so Pfp2 can tell
		// plain pushes apart.
		if (param != null){
			notificationIntent.putExtra("pushParam", param);
		}
		notificationIntent
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
		// extras, so tapping delivers the latest pushParam.
		PendingIntent intent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, "Prehistoric Park",
				notificationText, intent);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(0, notification);
	}
}
