/*
 * Each test starts its own GameHarness in start(), keeps the game, its map viewport and its panel
 * manager from it, and closes the harness in stop(). Tests act only through taps, touches, drags
 * and the Back key, then poll with await or play until a condition holds, with a message naming
 * what is awaited. Some checks read private fields by reflection (textHint in the game; mapPanel
 * and its text in the menu), so renaming those fields breaks the tests at run time, not at compile
 * time.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import app.battle.Building;
import app.battle.Decoration;
import app.battle.RoadCell;
import app.engine.GameHarness;
import app.map.MapViewport;
import app.menu.Panel;
import app.menu.PanelManager;
import app.unit.Worker;
import com.dorsavel.awt.TextAreaUI;
import com.dorsavel.common.util.ArrayListCM;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The park on the phone's screen as its user sees and taps it: from the start (GameHarness), with the frames the GL
 * thread draws, and taps through the canvas on the spots where the last frame drew what is tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = GameHarness.Drawn.class, instrumentedPackages = "app.engine")
public class ParkScreenTest {
    /**
     * Set afresh by start() before every test; the other three fields are read from that harness's
     * game, so they never carry one test's game into the next.
     */
    private GameHarness h;
    private Game game;
    private MapViewport map;
    private PanelManager menu;

    @Before
    public void start() throws Exception {
        // The harness has to be started first, since the game, its scene and its menu are all read
        // from the game it returns.
        h = GameHarness.start();
        game = h.game();
        map = game.getScene();
        menu = game.getMenu();
        // the tutorial's messages come as its steps go by: skipped, as its debug row skips it
        game.getTutorial().canPerform(5);
    }

    @After
    public void stop() throws InterruptedException {
        // JUnit runs this after every test, failed ones too, so each harness started in start() is
        // closed before the next test starts its own.
        h.close();
    }

    @Test
    public void theParkIsOnScreenFromTheStartAndCentreBringsItBackAfterADrag() {
        // Both conditions are needed: the entrance cell can already be visible while the map is
        // still scrolling, and the drags below should start from a map at rest.
        h.await(() -> map.isCellVisible(map.getExtentX(), map.getExtentY()) && !map.isScrolling(),
                "the park's entrance on screen");
        // the park dragged away, more than two screens
        for (int i = 0; i < 3; i++) {
            // Read as x,y pairs, the points run from x 50 to x 750 at y 240, a 700-pixel sweep;
            // three sweeps move about 2100 pixels, more than two 800-pixel screens.
            h.touch(50, 240, 300, 240, 550, 240, 750, 240);
        }
        h.await(() -> !map.isScrolling(), "the map at rest");
        // Checked only once the map is at rest, so a fling still moving cannot decide the result
        // by timing.
        assertFalse(map.isCellVisible(map.getExtentX(), map.getExtentY()));
        // The tap below is made only after the shop panel is no longer active.
        h.play(() -> !menu.getShopPanel().isActive(), "the messages closed");
        h.tap(500, 2);
        // Passes only once the entrance cell is visible again and scrolling has stopped, so a map
        // still on its way back does not count.
        h.await(() -> map.isCellVisible(map.getExtentX(), map.getExtentY()) && !map.isScrolling(),
                "the park's entrance back on screen");
    }

    @Test
    public void aBoughtRideAndAPathArePlacedTurnedCancelledAndBackedOutOfWhereTheyShow() {
        h.openCatalog(2);
        // the ride's hint in the catalog holds each of its values
        h.touchAt(478, 8, 8);
        String hint = ReflectionHelpers.<TextAreaUI>getField(game, "textHint").getData().toString();
        // matches() must cover the whole hint, and Level must read as two numbers joined by x:
        // "Level 2x3" matches, while "Level 2" alone fails.
        assertTrue(hint, hint.matches("Income \\d+ Fun \\d+ Health \\d+ Capacity \\d+ Size \\d+ Workers \\d+ Level \\d+x\\d+"));
        h.tap(482, 26);
        // a tap on the map takes the cursor there: its unit stands where the finger was, and so do its buttons
        h.tapCell(98, 46);
        // The cursor is checked right after the tap, before any buttons are pressed, so it must
        // already be drawn at the tapped cell 98,46.
        assertCursorAt(98, 46);
        h.tap(494, 3);
        h.tap(494, 1);
        // The ride is looked up at the very cell tapped, so a placement offset from the tap would
        // fail here.
        Building ride = (Building) map.getBuildingAt(98, 46);
        assertTrue(ride != null && ride.isAttraction());
        assertEquals(3, ride.getType());
        // The cursor must be gone after the ride is placed, so this one placement has ended
        // placing.
        assertFalse(menu.getUnitCursor().isActive());
        // a path goes on from piece to piece, the cursor beside it
        h.openCatalog(5);
        h.tap(482, 26);
        h.tapCell(98, 51);
        for (int i = 0; i < 2; i++) {
            // Each piece's cell is read from the map's hover position, so every pass follows
            // wherever the cursor went after the previous piece, not a fixed cell.
            int x = map.getHoverX();
            int y = map.getHoverY();
            assertCursorAt(x, y);
            h.tap(494, 1);
            // Each pass places one piece at the cell read before its tap; two passes give two
            // RoadCells.
            assertTrue(map.getBuildingAt(x, y) instanceof RoadCell);
        }
        h.tap(494, 2);
        assertFalse(menu.getUnitCursor().isActive());
        // Back while placing closes the cursor, and the menu opens again
        h.openCatalog(2);
        h.tap(482, 26);
        assertTrue(menu.getUnitCursor().isActive());
        back();
        h.await(() -> !menu.getUnitCursor().isActive(), "the cursor closed");
        h.openCatalog(2);
    }

    @Test
    public void aNewAreaOpensForTheGoldItsQuestionNamesAfterTheParksFirstLevel() {
        Decoration opener = null;
        // Scans rows y below 100 and columns x below 102 for the first building with type id 148;
        // the break leaves only the inner loop, and opener == null in the outer loop's test ends
        // the scan.
        for (int y = 0; y < 100 && opener == null; y++) {
            for (int x = 0; x < 102; x++) {
                Building b = map.getBuildingAt(x, y);
                if (b != null && b.getTypeId() == 148) {
                    opener = (Decoration) b;
                    break;
                }
            }
        }
        // Fails at once if the map holds no such building, rather than later with a
        // NullPointerException at onClick.
        assertNotNull(opener);
        // a new park's gold and its first level's
        BonusManager stats = game.getParkStats();
        int level = stats.getLevel(false);
        // Adds exactly the score still missing to reach the threshold: with threshold 500 and
        // score 320 it adds 180.
        stats.addProgress(stats.getLevelThreshold() - stats.getScore(false));
        h.play(() -> stats.getLevel(false) > level, "the next level");
        back();
        // Gold and segment count are read only after the level-up and Back, so the checks below
        // measure just what the question's yes changes.
        int gold = stats.getLives(false);
        int segments = map.countLoadedSegments();
        opener.onClick(0, 0);
        Panel question = ReflectionHelpers.getField(menu, "mapPanel");
        h.play(question::isActive, "the question");
        String text = ReflectionHelpers.getField(question, "text").toString();
        // Strips every non-digit, so the text must hold exactly one number: "... 250 gold?" gives
        // 250, while a second number would be joined to it and fail the endsWith check.
        int price = Integer.parseInt(text.replaceAll("\\D", ""));
        assertTrue(text, text.endsWith(" " + price + " gold?"));
        // the question's yes
        h.tap(488, 5);
        // Yes must load exactly one more map segment and take exactly the asked price: 1000 gold
        // with a price of 250 leaves 750.
        assertEquals(segments + 1, map.countLoadedSegments());
        assertEquals(gold - price, stats.getLives(false));
    }

    @Test
    public void aHiredClownWalksThePark() {
        h.openCatalog(2);
        h.tap(482, 24); // the workers
        for (int i = 0; i < 4; i++) {
            // The list is dragged four times before the tap below picks an entry, so the role
            // checked afterwards depends on where these drags leave the list.
            h.drag(500, 260, 420, 260);
        }
        h.tap(482, 26);
        ArrayListCM workers = game.getUnits().getWorkers();
        h.await(() -> workers.size() > 0, "the worker hired");
        // The test takes the last entry of the worker list as the newest hire.
        Worker clown = (Worker) workers.get(workers.size() - 1);
        assertEquals(4, clown.getRole());
        Set<Integer> cells = new HashSet<>();
        h.play(() -> {
            // Encodes a cell as x * 1000 + y, so 12,34 gives 12034; the codes stay distinct while
            // y stays below 1000, so the set counts distinct cells.
            cells.add(clown.getCellX() * 1000 + clown.getCellY());
            // The wait ends once the clown has stood on at least four distinct cells.
            return cells.size() > 3;
        }, "the clown on its way");
    }

    @Test
    public void theSettingsMenuDrawsItsLinksWithTheLinksSkin() {
        h.play(() -> !menu.getShopPanel().isActive(), "the messages closed");
        h.tap(496, 0);
        h.tap(497, 4);
        h.await(menu.getMenuScreen()::isActive, "the settings menu");
        // The entry for 474 is removed first, so finding it after run(500) can only come from
        // frames drawn while the settings menu is open.
        GameHarness.Drawn.at.remove(474);
        h.run(500);
        assertTrue(GameHarness.Drawn.at.containsKey(474));
    }

    /** The phone's Back key. */
    private void back() {
        // Sent as down then up, since Android's Activity acts on Back when the key comes up; the
        // run after it lets the game handle the key before the caller checks.
        h.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        h.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        h.run(200);
    }

    /** The placement cursor is drawn on the cell, where the map draws it. */
    private void assertCursorAt(int x, int y) {
        h.run(500);
        int[] at = GameHarness.Drawn.at.get(494);
        int sx = h.cellOnScreen(x, y)[0];
        int sy = h.cellOnScreen(x, y)[1];
        // The drawn x and y are scaled by the third value as a percentage: 200,100 at 150 give
        // 300,150.
        String where = "cursor drawn at " + at[0] * at[2] / 100 + "," + at[1] * at[2] / 100 + ", cell at " + sx + "," + sy;
        // The scaled point must lie within one scaled tile width of the cell horizontally and
        // within two scaled tile heights vertically.
        assertTrue(where, Math.abs(at[0] * at[2] / 100 - sx) < map.scalePercent(MapViewport.getTileWidth())
                && Math.abs(at[1] * at[2] / 100 - sy) < map.scalePercent(MapViewport.getTileHeight() * 2));
    }
}
