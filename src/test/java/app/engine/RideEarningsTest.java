package app.engine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.battle.Building;
import app.battle.QueuedBuilding;
import app.map.MapViewport;
import app.menu.Panel;
import app.menu.PanelManager;

import game.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * A ride earning, played from the start with the player's taps: the game's clock is the phone's, so the test moves
 * it as a phone's moves while the game is away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", instrumentedPackages = "app.engine")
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
            // park lets rides take visitors only near one)
            QueuedBuilding ride = (QueuedBuilding) buy(21, 0, 96, 51);
            buy(21, 2, 90, 53);
            play(() -> ride.getCash(false) > 0, "a visitor's ride paid");
            // the snack bar the tutorial asks for, after which the park's visitors keep coming
            buy(22, 0, 86, 53);
            play(() -> game.getInventory().canPerform(1), "the tutorial letting visitors in");
            assertFalse(ride.isFullCash()); // not yet
            // an hour away: the game is paused, the phone's clock moves on, the game catches up
            h.controller.pause();
            ShadowSystemClock.advanceBy(Duration.ofHours(1));
            h.await(ride::isFullCash, "the cash earned while away");
            h.controller.resume();
            collect(ride);
        } finally {
            h.close();
        }
    }

    /** Buys the item of a catalog tab that the given number of drags brings up and places it with the cursor. */
    private Building buy(int tab, int drags, int x, int y) {
        play(() -> Game.getTickCount() > 50 && menu.getAdPanel().isActive() && menu.canShowPanel(0), "the menu");
        tap(menu.getAdPanel(), 0);
        tap(menu.getDialogPanel(), 2);
        tap(menu.getMenuPanel(), tab);
        for (int i = 0; i < drags; i++) {
            drag(500, 260, 420, 260); // the next item to the middle of the list
        }
        tap(menu.getMenuPanel(), 26);
        menu.getListPanel().moveCursorTo(x, y);
        tap(menu.getListPanel(), 1);
        return game.getScene().getBuildingAt(x, y);
    }

    /**
     * Collect as the player does: drags the map until the ride is in the middle of the screen, then taps it, and
     * checks that its cash went into the coins.
     */
    private void collect(QueuedBuilding ride) {
        MapViewport map = game.getScene();
        int cellX = ride.getCellX();
        int cellY = ride.getCellY() + 1;
        for (int i = 0; i < 40; i++) {
            play(() -> menu.canShowPanel(0), "the tutorial's messages closed");
            int x = map.scalePercent(map.getCellCenterX(cellX, cellY));
            int y = map.scalePercent(map.getCellScreenY(cellX, cellY));
            if (Math.abs(x - 400) > 200 || Math.abs(y - 240) > 120) {
                drag(400, 240, 400 + Math.max(-300, Math.min(300, 400 - x)),
                        240 + Math.max(-180, Math.min(180, 240 - y)));
                continue;
            }
            // the spot the map itself takes for the cell
            search:
            for (int dy = -30; dy <= 30; dy += 2) {
                for (int dx = -30; dx <= 30; dx += 2) {
                    map.pickCell(x + dx, y + dy);
                    if (map.getHoverX() == cellX && map.getHoverY() == cellY) {
                        x += dx;
                        y += dy;
                        break search;
                    }
                }
            }
            int coins = game.getCoins();
            int cash = ride.getCash(false);
            tap(x, y);
            if (game.getCoins() >= coins + cash && ride.getCash(false) < cash) {
                return;
            }
        }
        fail("the ride's cash not collected");
    }

    /** Lets the park run until the condition holds, closing the tutorial's messages as the player does. */
    private void play(BooleanSupplier condition, String what) {
        for (int i = 0; i < 240 && !condition.getAsBoolean(); i++) {
            if (menu.getShopPanel().isActive()) {
                tap(menu.getShopPanel(), 110);
            } else {
                h.run(500);
            }
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** Taps a panel's button, or its area for slot 110, where the game's own hit test finds it. */
    private void tap(Panel panel, int slot) {
        h.await(panel::isActive, "panel " + panel.getUid());
        h.run(300);
        for (int y = 0; y < GameHarness.HEIGHT; y += 2) {
            for (int x = 0; x < GameHarness.WIDTH; x += 2) {
                if (GameRender.getInstance().findHitSlot(panel.getUid(), panel.getPosX(), panel.getPosY(), x, y)
                        == (slot == 110 ? -2 : slot)) {
                    tap(x + 3, y + 3);
                    return;
                }
            }
        }
        fail("no slot " + slot + " on panel " + panel.getUid());
    }

    private void tap(int x, int y) {
        h.manager.onTouchEvent(0, x, y);
        h.run(100);
        h.manager.onTouchEvent(1, x, y);
        h.run(400);
    }

    private void drag(int x0, int y0, int x1, int y1) {
        h.manager.onTouchEvent(0, x0, y0);
        for (int i = 1; i <= 10; i++) {
            h.run(60);
            h.manager.onTouchEvent(2, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
        }
        // held still before the release, so that the map does not fling on
        h.run(250);
        h.manager.onTouchEvent(2, x1, y1);
        h.manager.onTouchEvent(1, x1, y1);
        h.run(500);
    }
}
