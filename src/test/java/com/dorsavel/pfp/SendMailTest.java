/*
 * Checks that SendMail, started with the message_to, message_subject and message_text extras,
 * answers its send button with a chooser wrapping an ACTION_SEND mail built from those three
 * values.
 */
package com.dorsavel.pfp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SendMailTest {
    @Test
    public void sendPressedOffersTheMailOfItsThreeFieldsInAChooser() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SendMail.class)
                .putExtra("message_to", "a@b.c").putExtra("message_subject", "Hi").putExtra("message_text", "Park");
        SendMail activity = Robolectric.buildActivity(SendMail.class, start).setup().get();
        ((Button) activity.findViewById(R.id.sendmail_send)).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The type is compared exactly as the activity sets it, "plain/text".
        assertEquals("plain/text", mail.getType());
        // The recipient travels as a one-element array in EXTRA_EMAIL.
        assertEquals("a@b.c", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Park", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
