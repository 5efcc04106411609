/*
 * Each test builds a park the way a real start builds it. The local ParkServer is started, or the
 * port is left to whatever process holds it. Tables load in English on a 480×800 screen, and the
 * GameManager's state, game and resource fields are filled by reflection. Resource loading is then
 * pumped through processEvents before the park is initialized and restored. The tests press panel
 * buttons through tap and check the menus, dialogs, rewards and placements the game answers with.
 * Reflection also reaches private fields such as the midlet's manager and the daily bonus's last
 * visit day.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.engine.GameEvent;
import app.engine.GameManager;
import app.engine.GameRender;
import app.engine.GameResources;
import app.engine.TableStore;
import app.menu.PanelManager;
import app.net.GameState;
import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.pfp.Pfp2;
import gameserver.ParkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The menus' jobs on a park started as GameManager.loading starts it, with the bundled data. */
@RunWith(RobolectricTestRunner.class)
public class GameUiTest {
    private ParkServer server;
    /**
     * This is set only when this run's start() bound the port, and tearDown closes the server only
     * then.
     */
    private boolean serverStarted;
    private GameManager manager;
    private Game game;
    private PanelManager menu;
    private GameRender render;

    @Before
    public void setUp() throws Exception {
        server = new ParkServer();
        // another build on this machine may hold the stand-in's port for a while: wait, then use the one serving it
        for (int i = 0; i < 30 && !serverStarted; i++) {
            try {
                server.start();
                serverStarted = true;
            } catch (java.net.BindException e) {
                // There are at most 30 tries 500 ms apart, about 15 seconds. After that, setup
                // goes on with whatever serves the port.
                Thread.sleep(500);
            }
        }
        // the tutorial's step-change timer is static, and nothing ticks it here: a game of an earlier test may have left it running
        app.engine.GameFlags.clear(13);
        Pfp2 midlet = Robolectric.buildActivity(Pfp2.class).get();
        TableStore.getInstance().cleanStores(midlet);
        TableStore.getInstance().loadTablesWithFallback(midlet, false);
        TableStore.getInstance().selectLanguage(StringCM.valueOfC("en"));
        PortCM.setWH(480, 800);
        manager = GameManager.createInstance();
        manager.init(midlet);
        // The midlet's private manager field is set to this manager, so code reaching the manager
        // through the midlet gets the one the test drives.
        Field own = com.dorsavel.MIDletPF.class.getDeclaredField("manager");
        own.setAccessible(true);
        own.set(midlet, manager);
        manager.setLanguage2(manager.langEn);
        set("gameState", new GameState(manager));
        game = new Game(manager);
        set("gameCore", game);
        GameResources resources = new GameResources(manager);
        set("resources", resources);
        Method processEvents = GameManager.class.getDeclaredMethod("processEvents");
        processEvents.setAccessible(true);
        // Loading is pumped by hand through the private processEvents, at most 100 rounds 50 ms
        // apart, about 5 seconds. The result of load below is not checked.
        for (int i = 0; i < 100 && resources.isLoading(); i++) {
            Thread.sleep(50);
            processEvents.invoke(manager);
        }
        resources.load(manager.getSettingsVersion());
        resources.finishLoading();
        render = new GameRender(resources);
        manager.getGraphics().setRender(render);
        game.initialize();
        // restoreOnStart runs after initialize, and only then is the menu taken from the game.
        game.restoreOnStart();
        menu = game.getMenu();
    }

    @After
    public void tearDown() {
        if (serverStarted) {
            server.close();
        }
    }

    /** Taps a slot of panel object uid, as placed before any frame is drawn: down and up on its spot. */
    private void tap(int uid, int slot) {
        int sx = render.getObjectXBySlot(uid, slot) + 2;
        int sy = render.getObjectYBySlot(uid, slot) + 2;
        menu.dispatchInput(105, 0, sx, sy);
        menu.dispatchInput(106, 0, sx, sy);
    }

    @Test
    public void backKeyAsksToExitAndYesStopsTheGame() {
        // Before the back key, panel 1 can be shown. The exit question then keeps panel 0 from
        // showing until it is answered.
        assertTrue(menu.canShowPanel(1));
        // Event 23 is handed to the game as a server event and must raise the exit question.
        game.handleServerEvent(new GameEvent(23, 0, null, 0, 0));
        assertFalse(menu.canShowPanel(0));
        // Slot 5 of panel 488 acts as yes here and slot 6 as no, as this test and the next one
        // show.
        tap(488, 5);
        assertTrue(menu.canShowPanel(0));
        assertTrue(manager.isShuttingDown());
    }

    @Test
    public void noToTheExitQuestionKeepsThePark() {
        game.handleServerEvent(new GameEvent(23, 0, null, 0, 0));
        tap(488, 6);
        assertTrue(menu.canShowPanel(0));
        assertFalse(manager.isShuttingDown());
    }

    @Test
    public void missingGoldDialogOpensTheShopPage() {
        int gold = game.getParkStats().getLives(false);
        // Asking for 10 more gold than the park holds raises the missing-gold dialog. Its yes must
        // open the menu panel without taking any gold.
        game.showPurchaseDialog(0, gold + 10, null);
        tap(488, 5);
        assertTrue(menu.getMenuPanel().isActive());
        assertEquals(gold, game.getParkStats().getLives(false));
    }

    @Test
    public void dialogAskedWhileTheCatalogIsOpenWaitsAndAnswersItsTarget() {
        final int[] answer = {-1, -1};
        menu.setMenuVisible(true, (byte) 1);
        // With the catalog open (menu visible with 1), the dialog waits in the queue instead of
        // showing. Its id 42 is what onResult gets back.
        menu.queueOrShowDialog(true, null, StringCM.valueOfC("?"), new app.menu.Action() {
            public void onResult(int id, int result) {
                answer[0] = id;
                answer[1] = result;
            }
        }, true, (byte) 42);
        assertTrue(menu.getMenuPanel().isActive());
        // Closing the catalog and then sending one input of kind 1, which the map test uses for
        // frames, lets the queued dialog come up and block panel 0.
        menu.setMenuVisible(false, (byte) -1);
        menu.dispatchInput(1, 0, 0, 0);
        assertFalse(menu.canShowPanel(0));
        tap(488, 5);
        assertEquals(42, answer[0]);
        // Pressing yes answers the dialog's target with result 0.
        assertEquals(0, answer[1]);
    }

    @Test
    public void boughtBuildingsCountTowardsTheEventGoalsAndTheCountsAreSaved() throws Exception {
        int coins = game.getCoins();
        // spawnEntity places a building, and the following update counts it toward the event goal
        // and pays 100 coins.
        game.spawnEntity((byte) 1, (byte) 0, 18, 40, 50, false);
        game.getEvents().update();
        assertEquals(coins + 100, game.getCoins());
        app.menu.EventListItem goal = new app.menu.EventListItem(1);
        game.getEvents().fillItem(goal);
        assertEquals("1/5", goal.getText().toString());
        // The park is serialized, reset and loaded back, so the goal's count must survive in the
        // saved park.
        com.dorsavel.common.util.ArrayByteCM park = game.serializePark();
        game.resetPark(false);
        assertTrue(game.loadPark(park));
        game.getEvents().fillItem(goal);
        assertEquals("1/5", goal.getText().toString());
        // A second update after the reload must not pay the 100 coins again.
        game.getEvents().update();
        assertEquals(coins + 100, game.getCoins());
    }

    @Test
    public void levelUpPaysItsRewardAndShowsTheLevelsGoods() {
        BonusManager stats = game.getParkStats();
        int level = stats.getLevel(false);
        int coins = stats.getCoins(false);
        int gold = stats.getLives(false);
        // Adding threshold minus score brings the score exactly to the threshold; for example,
        // score 700 with threshold 1000 adds 300.
        stats.addProgress(stats.getLevelThreshold() - stats.getScore(false));
        // The level changes on a tick, so ticks run until it does, at most 200 of them.
        for (int i = 0; i < 200 && stats.getLevel(false) == level; i++) {
            stats.onTick(1);
        }
        assertEquals(level + 1, stats.getLevel(false));
        // The reward is 1000 coins times the new level, so going from level 3 to 4 pays 4000,
        // along with 5 gold.
        assertEquals(coins + (level + 1) * 1000, stats.getCoins(false));
        assertEquals(gold + 5, stats.getLives(false));
        assertTrue(menu.getBonusListPanel().isActive());
    }

    @Test
    public void secondDayInARowPaysTheDailyBonus() throws Exception {
        BonusManager stats = game.getParkStats();
        Field lastVisit = BonusManager.class.getDeclaredField("lastVisitDay");
        lastVisit.setAccessible(true);
        // lastVisitDay is set to yesterday's day number, so event 22 counts this start as the
        // second day in a row.
        lastVisit.setInt(stats, app.engine.TimeFormat.getDayNumber() - 1);
        int coins = stats.getCoins(false);
        game.handleServerEvent(new GameEvent(22, 0, null, 0, 0));
        assertTrue(menu.getBonusListPanel().isActive());
        assertTrue(stats.isBonusSet(1));
        // getBonusMoney(-1) is the bonus just paid. The next line requires it to be positive, or
        // the equality here would hold without any payment.
        assertEquals(coins + stats.getBonusMoney(-1), stats.getCoins(false));
        assertTrue(stats.getBonusMoney(-1) > 0);
    }

    @Test
    public void tutorialMessagesFollowEachOtherAsTheyAreClosedThenPointAtTheMenu() {
        TutorialController tutorial = game.getTutorial();
        tutorial.onEvent(1, null);
        int shown = 0;
        // Each message shows in the shop panel, and closing it with setActive(false) lets the next
        // one come up. The cap of 10 keeps a message that keeps reopening from looping forever.
        while (menu.getShopPanel().isActive() && shown < 10) {
            shown++;
            menu.getShopPanel().setActive(false);
        }
        assertTrue(shown > 1);
        // The ad panel's renderItem gives -1 before the second event points at the menu and 0
        // after it.
        assertEquals(-1, menu.getAdPanel().renderItem(null, 50, 0, 0, 0));
        tutorial.onEvent(1, null);
        assertEquals(0, menu.getAdPanel().renderItem(null, 50, 0, 0, 0));
    }

    @Test
    public void debugRowSkipsTheTutorialGates() {
        TutorialController tutorial = game.getTutorial();
        assertFalse(tutorial.canPerform(1));
        // The first item buildItems makes is the row whose action opens the tutorial's gates.
        app.menu.ActionMenuItem skip = (app.menu.ActionMenuItem) app.menu.ActionMenuItem.buildItems(game).elementAt(0);
        skip.performAction(skip, game);
        assertTrue(tutorial.canPerform(1));
        assertTrue(tutorial.canPerform(3));
    }

    @Test
    public void catalogPurchasePlacedByTheCursorTakesItsPriceAndStandsOnTheMap() throws Exception {
        // The client logs in first, waiting at most 100 rounds of 50 ms for it.
        game.getServer().refreshAfterUpdate();
        for (int i = 0; i < 100 && !game.getServer().isLoggedIn(); i++) {
            Thread.sleep(50);
        }
        assertTrue(game.getServer().isLoggedIn());
        app.map.MapViewport map = game.getScene();
        // Sixty frames let the map ease onto the park before the cursor reads the cell under its
        // spot.
        for (int i = 0; i < 60; i++) {
            map.handleInput(1, 0, 0, 0); // the frames that ease the map from its corner onto the park
        }
        menu.setMenuVisible(true, (byte) 1);
        // Slot 26 of panel 481 picks a catalog item, which hands placement to the unit cursor.
        tap(481, 26);
        app.menu.UnitCursor cursor = menu.getUnitCursor();
        assertTrue(cursor.isActive());
        // the cursor takes the cell under its spot in the view, beside the park's entrance
        assertTrue(Math.abs(map.getHoverX() - map.getExtentX()) < 10 && Math.abs(map.getHoverY() - map.getExtentY()) < 10);
        int coins = game.getCoins();
        cursor.moveCursorTo(85, 44);
        // The confirm spot is slot 1 of panel 494 drawn relative to the cursor. It is found as the
        // cursor's position plus that slot's offset, plus 2 to land inside the slot.
        int x = cursor.getPosX() + render.getObjectXBySlot(494, 1) + 2;
        int y = cursor.getPosY() + render.getObjectYBySlot(494, 1) + 2;
        menu.dispatchInput(105, 0, x, y);
        menu.dispatchInput(106, 0, x, y);
        // The building must stand on the cell the cursor was moved to.
        app.battle.Building placed = game.getScene().getBuildingInMap(85, 44);
        assertTrue(placed != null);
        assertEquals(coins - placed.getDecodedHappiness(false), game.getCoins()); // the first of its type costs the base price
        assertFalse(cursor.isActive());
    }

    /**
     * Writes a private GameManager field, looked up by name, on this test's manager.
     */
    private void set(String name, Object value) throws Exception {
        Field field = GameManager.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(manager, value);
    }
}
