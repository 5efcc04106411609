/*
 * Plays one ride's life through taps only. buy places three items through the catalog and the
 * cursor, and play runs the park until the ride has cash and the tutorial lets visitors in. The
 * activity is then paused while Robolectric's clock jumps an hour. After resume the map is dragged
 * until the ride sits in the lower half of the screen, and collect taps its cash. The @Config
 * qualifiers match the harness's 800 by 480 surface and register the Drawn shadow for GameRender
 * in app.engine. Once started, the harness is always closed by the finally block.
 */
package app.engine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.battle.Building;
import app.battle.QueuedBuilding;
import app.menu.Panel;
import app.menu.PanelManager;

import game.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * A ride earning, played from the start with the player's taps: the game's clock is the phone's, so the test moves
 * it as a phone's moves while the game is away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = GameHarness.Drawn.class, instrumentedPackages = "app.engine")
public class RideEarningsTest {
    private GameHarness h;
    private Game game;
    private PanelManager menu;

    @Test
    public void aRideBesideThePathIsPaidByVisitorsEarnsWhileAwayAndATapCollectsItsCash() throws Exception {
        h = GameHarness.start();
        game = h.game();
        menu = game.getMenu();
        try {
            // the first ride of the catalog, its entrance on the path from the gate, then a ticket booth near it (the
            // park lets rides take visitors only near one), and the snack bar the tutorial asks for, after which the
            // park's visitors keep coming
            QueuedBuilding ride = (QueuedBuilding) buy(21, 0, 96, 51);
            buy(21, 2, 90, 53);
            buy(22, 0, 86, 53);
            h.play(() -> ride.getCash(false) > 0, "a visitor's ride paid");
            h.play(() -> game.getTutorial().canPerform(1), "the tutorial letting visitors in");
            assertFalse(ride.isFullCash()); // not yet
            // an hour away: the game is paused, the phone's clock moves on, the game catches up
            h.controller.pause();
            ShadowSystemClock.advanceBy(Duration.ofHours(1));
            // await runs while the activity is still paused, so the cash must fill before resume.
            h.await(ride::isFullCash, "the cash earned while away");
            h.controller.resume();
            // the map dragged down, so that the ride stands in the lower half of the screen; again if a message came in
            for (int i = 0; i < 5 && h.cellOnScreen(96, 51)[1] <= GameHarness.HEIGHT / 2; i++) {
                h.play(() -> menu.canShowPanel(0), "the messages closed");
                h.touch(400, 100, 400, 200, 400, 300);
            }
            assertTrue(h.cellOnScreen(96, 51)[1] > GameHarness.HEIGHT / 2);
            collect(ride);
        } finally {
            h.close();
        }
    }

    /** Buys the item of a catalog tab that the given number of drags brings up and places it with the cursor. */
    private Building buy(int tab, int drags, int x, int y) {
        // Every step goes through tap(panel, slot), which first waits for the panel to be active,
        // so the panels are handled in the order the game shows them.
        h.openCatalog(2);
        tap(menu.getMenuPanel(), tab);
        for (int i = 0; i < drags; i++) {
            h.drag(500, 260, 420, 260); // the next item to the middle of the list
        }
        tap(menu.getMenuPanel(), 26);
        // The cursor is moved in code rather than dragged; slot 1 of the cursor is then tapped to
        // place the item.
        menu.getUnitCursor().moveCursorTo(x, y);
        tap(menu.getUnitCursor(), 1);
        // Returns whatever stands on the target cell, which is the bought item if placing
        // succeeded.
        return game.getScene().getBuildingAt(x, y);
    }

    /**
     * Collect as the player does: a tap on the cash over the ride (435: full), which goes into the coins; the messages
     * that come meanwhile (the tutorial's) are closed first.
     */
    private void collect(QueuedBuilding ride) {
        int coins = game.getCoins();
        int cash = ride.getCash(false);
        // Up to 5 tries until the cash drops below its earlier value; a tap that a message took is
        // retried once the message is closed.
        for (int i = 0; i < 5 && ride.getCash(false) >= cash; i++) {
            h.play(() -> menu.canShowPanel(0), "the messages closed");
            h.tap(435, -2);
        }
        // riders may pay in again at once
        assertTrue(ride.getCash(false) < cash);
        assertTrue(game.getCoins() >= coins + cash);
    }

    /** Taps a panel's button where the last frame drew it. */
    private void tap(Panel panel, int slot) {
        // Waiting for the panel first keeps h.tap from failing on a panel that is still opening.
        h.await(panel::isActive, "panel " + panel.getUid());
        h.tap(panel.getUid(), slot);
    }
}
