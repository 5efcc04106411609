/*
 * Checks three entry points of the app under Robolectric. A boot broadcast must start Pfp2. Pfp2
 * created from a push intent must expose the saved sign-in token, and must hand out the push
 * parameter only once. The Edit text editor must give its text to its callback on one button and
 * null on the other, putting the game's canvas back as the content view each time.
 */
package com.dorsavel.pfp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.engine.GameManager;
import com.dorsavel.common.StringCM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {
    @Test
    public void theBootReceiverStartsTheGamesActivity() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The broadcast is delivered through the main looper, so the looper is idled before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Pfp2.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theServerIsSentTheSavedSignInTokenAndTheLocalPushThatOpenedTheGame() {
        // The token goes into the "Settings" preferences before create, where Pfp2 reads it for
        // getFirebaseAuthID.
        RuntimeEnvironment.getApplication().getSharedPreferences("Settings", 0).edit().putString("id_token_auth", "t0k").commit();
        Intent fromPush = new Intent(RuntimeEnvironment.getApplication(), Pfp2.class).putExtra("PUSH", "PUSH_NAME_13");
        Pfp2 pfp2 = Robolectric.buildActivity(Pfp2.class, fromPush).create().get();
        assertEquals("t0k", pfp2.getFirebaseAuthID().toString());
        // The first call returns 3 for the extra "PUSH_NAME_13" and clears it, so the second call
        // must give something else.
        assertEquals(3, pfp2.getAndCleanPushParameter());
        assertNotEquals(3, pfp2.getAndCleanPushParameter());
    }

    @Test
    public void theTextEditorHandsItsTextBackOnOkAndNothingOnExit() {
        GameManager.createInstance();
        ActivityController<Pfp2> controller = Robolectric.buildActivity(Pfp2.class).setup();
        Pfp2 pfp2 = controller.get();
        String[] answers = {"Dino Land", "null"};
        StringCM[] answer = {null};
        // Pass 0 presses post and expects the typed text; pass 1 presses logout and expects no
        // text, which String.valueOf turns into "null".
        for (int i = 0; i < 2; i++) {
            new Edit(pfp2, text -> answer[0] = text, null);
            // Anything Edit posted to the main looper has run before its views are looked up.
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) pfp2.findViewById(R.id.sendmail_message)).setText("Dino Land");
            ((Button) pfp2.findViewById(i == 0 ? R.id.post : R.id.logout)).performClick();
            assertEquals(pfp2.getManager().getCanvas(), ((ViewGroup) pfp2.findViewById(android.R.id.content)).getChildAt(0));
            assertEquals(answers[i], String.valueOf(answer[0]));
            // Reset, so pass 1 cannot pass on the value left by pass 0.
            answer[0] = null;
        }
        controller.destroy();
    }
}
