/*
 * Tests local pushes through PushService and remote ones through GCMIntentService, reading the
 * results from Robolectric's shadow NotificationManager. A local push carries an id, title, text
 * and delay. It is posted once its delay has passed, under its id, and its content intent reopens
 * Pfp2 with a PUSH extra. The tests wait in real time and then idle the main looper, so all
 * timings here are wall-clock.
 */
package com.dorsavel.pfp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dorsavel.RecorderPF;
import com.dorsavel.common.StringCM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class PushesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Builds PushService and starts it with one push; startCommand(0, 1) passes no flags and start
     * id 1. The controller is returned so a test can destroy the service.
     */
    private ServiceController<PushService> push(int id, int delay) {
        Intent intent = new Intent(context, PushService.class).putExtra(PushService.PUSH_FIELD_ID, id)
                .putExtra(PushService.PUSH_FIELD_TITLE, "Park").putExtra(PushService.PUSH_FIELD_TEXT, "Come back")
                .putExtra(PushService.PUSH_FIELD_DELAY, delay);
        return Robolectric.buildService(PushService.class, intent).create().startCommand(0, 1);
    }

    private void waitSeconds(double seconds) throws InterruptedException {
        // Sleeps wall-clock time, then runs whatever has been posted to the main looper by then.
        Thread.sleep((long) (seconds * 1000));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent opened(Notification notification) {
        // The intent the notification would start, as saved in its PendingIntent.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void localPushesArePostedAfterTheirDelayAndEachOpensTheGameAsItself() throws Exception {
        Pfp2 pfp2 = Robolectric.buildActivity(Pfp2.class).create().get();
        pfp2.sendPush(3, StringCM.valueOfC("Park"), StringCM.valueOfC("Come back"), 1);
        pfp2.sendPush(4, StringCM.valueOfC("Park"), StringCM.valueOfC("Visitors wait"), 1);
        // sendPush only starts the service, so the two started intents are taken in order and fed
        // to one service, the second with start id 2.
        Robolectric.buildService(PushService.class, shadowOf(pfp2).getNextStartedService()).create().startCommand(0, 1)
                .withIntent(shadowOf(pfp2).getNextStartedService()).startCommand(0, 2);
        // With a delay of 1, nothing may be posted at 0.3 s; by 1.5 s both pushes are.
        waitSeconds(0.3);
        assertNull(shadowOf(notifications).getNotification(3));
        waitSeconds(1.2);
        Intent open = opened(shadowOf(notifications).getNotification(3));
        assertEquals(Pfp2.class.getName(), open.getComponent().getClassName());
        // Push id 3 opens with "PUSH_NAME_13" and id 4 with "PUSH_NAME_14".
        assertEquals("PUSH_NAME_13", open.getStringExtra("PUSH"));
        assertEquals("PUSH_NAME_14", opened(shadowOf(notifications).getNotification(4)).getStringExtra("PUSH"));
    }

    @Test
    public void localPushesOutOfRangeOrOfAStoppedServiceAreNotPosted() throws Exception {
        // A delay of 1296001 is not posted. Push 5 is destroyed before its delay passes, so 1.5 s
        // later no notification exists at all.
        push(4, 1296001);
        push(5, 1).destroy();
        waitSeconds(1.5);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void aRemotePushIsPostedWithTheGameAwayAndNoneWhenPushesAreOff() {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "The park misses you")
                .putExtra("param", "7").putExtra("ingame", "0");
        Robolectric.buildIntentService(GCMIntentService.class, message).create().handleIntent();
        // The remote push is posted under id 0, and its open intent carries the message's param as
        // pushParam.
        assertEquals("7", opened(shadowOf(notifications).getNotification(0)).getStringExtra("pushParam"));

        // Cleared so that the count below reflects only the second message.
        notifications.cancelAll();
        RecorderPF.setPreference(context, "pushon", "false");
        Robolectric.buildIntentService(GCMIntentService.class, message).create().handleIntent();
        assertEquals(0, shadowOf(notifications).size());
    }
}
