/*
 * Drives Pfp2 on a game brought up by GameHarness in a landscape 800x480 mdpi configuration. Each
 * test gets a fresh harness in launch, which is closed in stop, and reads the manager, activity
 * and game it returns. phone.run advances the game by the given milliseconds so queued work lands
 * before the asserts. The tests cover the start screen, a remote push held back while the game is
 * in front, a purchase and an ad event that must not credit coins, and a web page whose link opens
 * a menu panel.
 */
package com.dorsavel.pfp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.engine.GameHarness;
import app.engine.GameManager;
import com.dorsavel.common.StringCM;
import game.Game;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The jobs of the game's activity, on the game started as its users start it (see GameHarness).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Pfp2Test {
    private GameHarness phone;
    private GameManager manager;
    private Pfp2 pfp2;
    private Game game;

    @Before
    public void launch() throws Exception {
        phone = GameHarness.start();
        manager = phone.manager;
        pfp2 = manager.getPlatform();
        game = manager.getGameCore();
    }

    @After
    public void stop() throws InterruptedException {
        phone.close();
    }

    /**
     * Depth-first search for the first WebView under group, descending into nested groups; returns
     * null when there is none.
     */
    private static WebView webView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            WebView found = child instanceof WebView ? (WebView) child : child instanceof ViewGroup ? webView((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theLauncherBringsTheGameToItsParkScreen() {
        assertEquals(1, manager.getState());
        assertTrue(game.isRunning());
        assertEquals(manager.getCanvas(), ((ViewGroup) pfp2.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void aRemotePushWaitsWhileTheGameIsInFrontAndIsPostedOnceItIsAway() throws InterruptedException {
        // The same message is handled twice: while Pfp2 is resumed it posts nothing, and after
        // pause it posts one notification.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Visitors wait")
                .putExtra("ingame", "0");
        NotificationManager notifications = (NotificationManager) pfp2.getSystemService(Context.NOTIFICATION_SERVICE);
        Robolectric.buildIntentService(GCMIntentService.class, message).create().handleIntent();
        assertEquals(0, shadowOf(notifications).size());
        phone.controller.pause();
        // Gives the pause 100 ms of game time to take effect before the second message is handled.
        phone.run(100);
        Robolectric.buildIntentService(GCMIntentService.class, message).create().handleIntent();
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void aGoldPurchaseStaysUnpaidAndCreditsNothing() throws InterruptedException {
        int coins = game.getCoins();
        // sendPay(0, 0) must start no activity and leave no saved purchase, so the coin count
        // stays as read before the call.
        pfp2.sendPay(0, 0);
        phone.run(300);
        assertNull(shadowOf(pfp2).getNextStartedActivity());
        assertNull(pfp2.getAndCleanSavedPurchase());
        assertEquals(coins, game.getCoins());
    }

    @Test
    public void theRewardedAdItemPaysNothingWithoutAnAd() throws InterruptedException {
        int coins = game.getCoins();
        // Event 29 is handled with no ad available, so after 300 ms the coins are unchanged.
        pfp2.onEvent(29);
        phone.run(300);
        assertEquals(coins, game.getCoins());
    }

    @Test
    public void aWebPageCommandOpensThePanelItNames() throws InterruptedException {
        assertFalse(game.getMenu().getMenuPanel().isActive());
        pfp2.platformRequest(StringCM.valueOfC("http://127.0.0.1/news"), false);
        phone.run(100);
        // The page opens in a dialog, so its WebView is searched under the latest dialog's decor
        // view rather than the activity's.
        WebView page = webView((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Navigation is simulated by calling the client's shouldOverrideUrlLoading with a URL
        // carrying ppanel, ptab and pitem; within 300 ms the game must have made the menu panel
        // active.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1/news?ppanel=0&ptab=1&pitem=0");
        phone.run(300);
        assertTrue(game.getMenu().getMenuPanel().isActive());
    }
}
