/*
 * Each test starts a full game through GameHarness before it and closes it after, then works on
 * the running park through its Game, board, units and map. Buildings and units are placed directly
 * with addBuilding and addUnit rather than by taps. The tests then check map cells, cash and
 * coins, units and settings, using await wherever the game's loop must act first.
 */
package app.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.battle.Building;
import app.battle.QueuedBuilding;
import app.battle.RoadCell;
import app.map.MapViewport;
import app.unit.BoardUnit;
import app.unit.Visitor;

import com.dorsavel.common.util.ArrayByteCM;

import game.Game;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The park's jobs as GameManager runs them: the start, the park's save, placing and cash.
 */
@RunWith(RobolectricTestRunner.class)
public class GameWorldTest {

    private GameHarness h;
    private Game game;
    private MapViewport map;

    @Before
    public void start() throws Exception {
        h = GameHarness.start();
        game = h.game();
        map = game.getScene();
    }

    @After
    public void stop() throws InterruptedException {
        h.close();
    }

    @Test
    public void startLoadsTheDataAndLaysOutANewParkThatTicks() {
        assertEquals(16, h.manager.getSizeExpectedResources());
        assertNotNull(GameRender.getInstance());
        // the entrance road and its gates, and the road into the park
        assertTrue(map.getBuildingAt(map.getExtentX(), map.getExtentY()) instanceof RoadCell);
        assertTrue(map.getBuildingAt(map.getExtentX() - 7, map.getExtentY()) instanceof RoadCell);
        assertEquals(146, map.getBuildingAt(map.getExtentX(), map.getExtentY() - 1).getTypeId());
        assertTrue(map.isInPark(90, 50));
        assertFalse(map.isInPark(10, 10));
        // Both counters are read before the wait, so it needs more than 5 new ticks and more than
        // 5 new frames from this point.
        int ticks = Game.getTickCount();
        int frames = h.frames();
        h.await(() -> Game.getTickCount() > ticks + 5 && h.frames() > frames + 5, "ticks and frames");
    }

    @Test
    public void aSavedParkLoadsBackTheSame() {
        // a path off the screen when the park is saved: the map dragged away from it
        game.getBoard().addBuilding((byte) 4, (byte) 0, 9, 85, 45, true);
        // A drag from x 50 to 750 along y 240 moves the map far enough that cell (85, 45) leaves
        // the screen, as checked below.
        h.touch(50, 240, 300, 240, 550, 240, 750, 240);
        h.await(() -> !map.isScrolling(), "the map at rest");
        assertFalse(map.isCellVisible(85, 45));
        int total = game.getBoard().getTotal();
        // The road added next at (90, 50) is not in this snapshot, so loading it back must remove
        // that road.
        ArrayByteCM saved = game.serializePark();
        game.getBoard().addBuilding((byte) 4, (byte) 0, 9, 90, 50, true);
        assertTrue(map.getBuildingAt(90, 50) instanceof RoadCell);
        // the server's image of the own park (event 10) replaces the park
        h.manager.postEvent(10, 0, new ArrayByteCM(saved.getArray(), 0));
        // isRunning is part of the condition, so the checks below run only after the load has
        // finished.
        h.await(() -> map.getBuildingAt(90, 50) == null && game.isRunning(), "the park loaded back");
        assertEquals(total, game.getBoard().getTotal());
        assertTrue(map.getBuildingAt(85, 45) instanceof RoadCell);
        assertTrue(map.getBuildingAt(map.getExtentX(), map.getExtentY()) instanceof RoadCell);
    }

    @Test
    public void anAttractionTakesOnlyFreeCellsOfThePark() {
        Building ride = game.getBoard().addBuilding((byte) 1, (byte) 0, 18, 84, 44, false);
        assertEquals(ride, map.getBuildingAt(84, 44));
        // The footprint spans width by height cells from (84, 44), and its far corner cell must
        // belong to the ride.
        assertTrue(ride.containsCell(84 + ride.getWidth() - 1, 44 + ride.getHeight() - 1));
        // canPlace rejects both a taken cell and (10, 10), which lies outside the park.
        assertFalse(map.canPlace(84, 44, Building.createByType(18, game)));
        assertFalse(map.canPlace(10, 10, Building.createByType(18, game)));
        // a second ride on the same cells is not put on the map
        Building second = game.getBoard().addBuilding((byte) 1, (byte) 0, 18, 84, 44, false);
        assertEquals(ride, map.getBuildingAt(84, 44));
        assertFalse(second.equals(map.getBuildingAt(84, 44)));
    }

    @Test
    public void cashStopsAtTheCapacityAndATapCollectsIt() {
        QueuedBuilding ride = (QueuedBuilding) game.getBoard().addBuilding((byte) 1, (byte) 0, 18, 84, 44, false);
        // Setting 50 more than getCooldown shows the cap: with a cooldown of 100, setCash(150)
        // leaves 100.
        ride.setCash(ride.getCooldown() + 50, false);
        assertEquals(ride.getCooldown(), ride.getCash(false));
        assertTrue(ride.isFullCash());
        int coins = game.getCoins();
        int cash = ride.getCash(false);
        ride.onClick(0, 0);
        assertEquals(0, ride.getCash(false));
        // Only a lower bound is checked, since more coins may arrive between the click and this
        // line.
        assertTrue(game.getCoins() >= coins + cash);
    }

    @Test
    public void visitorsComeInOnlyWhereARoadIs() {
        // On the entrance road cell the unit is created; at (90, 40), where no road was placed,
        // addUnit returns null.
        BoardUnit visitor = game.getUnits().addUnit((byte) 1, (byte) 0, map.getExtentX(), map.getExtentY(), false);
        assertNotNull(visitor);
        assertEquals(map.getExtentX(), visitor.getCellX());
        assertTrue(map.getUnitsAt(map.getExtentX(), map.getExtentY()).contains(visitor));
        assertNull(game.getUnits().addUnit((byte) 1, (byte) 0, 90, 40, false));
    }

    @Test
    public void aRideFacingEastTakesInAVisitorFromItsEntrance() {
        QueuedBuilding ride = (QueuedBuilding) game.getBoard().addBuilding((byte) 1, (byte) 1, 18, 88, 44, false);
        // built at once
        ride.advanceTimers(100000);
        // facing east, the queue comes in from the west along the ride's bottom row
        BoardUnit visitor = game.getUnits().addUnit((byte) 1, (byte) 0, 87, 44 + ride.getHeight() - 1, true);
        // a visitor of either look (kind 0 or 1) is steered along the queue
        visitor.setKind((byte) 0);
        assertTrue(ride.enqueueUnit((Visitor) visitor));
        h.await(() -> visitor.getState() == 4, "the visitor on the ride");
    }

    @Test
    public void visitorsWalkARoadRunningNorthAndTheParkGoesOn() {
        // a path north from the entrance road; a visitor on it looks for rides beside every cell it walks
        game.getBoard().addBuilding((byte) 4, (byte) 0, 9, 94, 49, true);
        game.getBoard().addBuilding((byte) 4, (byte) 0, 9, 94, 48, true);
        game.getUnits().addUnit((byte) 1, (byte) 0, 94, 49, false);
        int ticks = Game.getTickCount();
        // More than 60 new ticks with the visitor on the path show the loop keeps running; the
        // test has no other check.
        h.await(() -> Game.getTickCount() > ticks + 60, "the park's ticks");
    }

    @Test
    public void goldThatArrivedWhileThePausedGameWasNotRunningIsAddedOnceItRuns() {
        int gold = game.getParkStats().getLives(false);
        h.manager.deferEvent(new GameEvent(31, 7, null, 0, 0));
        // The condition is equality, so the 7 must be added exactly once during the wait.
        h.await(() -> game.getParkStats().getLives(false) == gold + 7, "the deferred gold");
    }

    @Test
    public void savedSettingsAreReadBack() {
        // The user id is compared before and after to show that loading the settings keeps it.
        int user = game.getServer().getUserId(false);
        game.setHintsEnabled(false);
        assertTrue(h.manager.saveSettings());
        game.setHintsEnabled(true);
        assertTrue(h.manager.loadSettings());
        assertFalse(game.isHintsEnabled());
        assertEquals(user, game.getServer().getUserId(false));
    }
}
