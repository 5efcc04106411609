package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.engine.GameManager;
import app.engine.GameRender;
import app.engine.GameResources;
import app.engine.TableStore;
import app.engine.Text;
import app.map.BaseMap;
import app.net.GameState;
import com.dorsavel.RecorderPF;
import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.util.ArrayIntDualCM;
import com.dorsavel.common.packer.RenderCMOLD;
import com.dorsavel.pfp.Pfp2;
import game.Game;
import gameserver.ParkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The bundled data (src/main/assets) read through the game's own loaders: the tables by TableStore, the frame table
 * and textures by GameResources and GameRender (after the stand-in server's resource list and download), the catalog by ItemCatalog, the map by MapViewport.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDataTest {
    private static final String[] LANGUAGES = {"ru", "en", "de", "fr", "es", "pt", "it", "tk"};
    private ParkServer server;
    private Pfp2 midlet;

    @Before
    public void setUp() throws Exception {
        server = new ParkServer();
        server.start();
        midlet = Robolectric.buildActivity(Pfp2.class).get();
        TableStore.getInstance().cleanStores(midlet);
        TableStore.getInstance().loadTablesWithFallback(midlet, false);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void tablesGiveEveryLanguageItsTextsAndPointTheGameAtTheLocalServer() {
        TableStore tables = TableStore.getInstance();
        assertTrue(tables.getVersion() > 1628);
        for (String language : LANGUAGES) {
            tables.selectLanguage(StringCM.valueOfC(language));
            assertEquals("127.0.0.1", tables.getStringAt(TableStore.stringBase + 87).toString());
            assertEquals("http://127.0.0.1:18471/srv/", tables.getStringAt(TableStore.stringBase + 88).toString());
            assertEquals("Exit the game?", tables.getStringAt(TableStore.TEXT_BASE + 59).toString());
            assertEquals("Sound: on", tables.getStringAt(Text.MENU + 21).toString());
        }
        // every tutorial step has its own messages between its marker and the next
        for (int step = 0; step < 14; step++) {
            assertTrue(tables.getConstants().get(step + 1) > tables.getConstants().get(step) + 1);
        }
        // the four kinds the catalog lists, and the gate, fence and obstacles the game places itself
        for (byte kind = 1; kind <= 4; kind++) {
            ArrayIntDualCM table = tables.getTableByType(kind);
            int listed = 0;
            for (int row = 0; row < table.length(); row++) {
                if (table.get(row, 2) >= 1 && table.get(row, 2) <= 99) {
                    listed++;
                    assertTrue(table.get(row, 0) > 0 && table.get(row, 1) > 0);
                }
            }
            assertTrue(listed >= 3);
        }
        assertEquals(0, tables.getTableByType((byte) 3).get((188 - 144) / 2, 2)); // obstacles are not sold
        assertTrue(tables.getTableByType((byte) 3).get((188 - 144) / 2, 3) > 0); // but cost to clear
        assertTrue(tables.getSecondColumnValue(0) > 0);
        assertTrue(tables.getFirstColumn().get(2) > tables.getFirstColumn().get(1));
    }

    @Test
    public void aCutSavedTableSetIsDroppedForTheBundledOne() throws Exception {
        TableStore tables = TableStore.getInstance();
        int bundled = tables.getVersion();
        ByteArrayOutputStream settings = new ByteArrayOutputStream();
        new DataOutputStream(settings).writeLong(9999L << 32); // version 9999, no rows, no columns
        ByteArrayOutputStream cut = new ByteArrayOutputStream();
        new DataOutputStream(cut).writeLong(9999L << 32 | 5 << 16); // version 9999, 5 rows, then nothing
        RecorderPF.RMSStoreSave(midlet, "pfp2t2", settings, true);
        RecorderPF.RMSStoreSave(midlet, "pfp2t1", cut, true);
        tables.loadTablesWithFallback(midlet, false);
        assertEquals(bundled, tables.getVersion());
        assertFalse(RecorderPF.RMSStoreExist(midlet, "pfp2t1"));
    }

    @Test
    public void frameTableCatalogAndMapLoadForTheGame() throws Exception {
        TableStore.getInstance().selectLanguage(StringCM.valueOfC("en"));
        PortCM.setWH(480, 800);
        GameManager manager = GameManager.createInstance();
        manager.init(midlet);
        manager.setLanguage2(manager.langEn);
        set(manager, "gameState", new GameState(manager));
        Game game = new Game(manager);
        set(manager, "gameCore", game);

        // as GameManager.loading: the resource list from the server, then the frame table and the textures
        GameResources resources = new GameResources(manager);
        set(manager, "resources", resources);
        try {
            loadAndCheck(manager, game, resources);
        } finally {
            manager.release();
        }
    }

    private void loadAndCheck(GameManager manager, Game game, GameResources resources) throws Exception {
        Method processEvents = GameManager.class.getDeclaredMethod("processEvents");
        processEvents.setAccessible(true);
        for (int i = 0; i < 100 && resources.isLoading(); i++) {
            Thread.sleep(100);
            processEvents.invoke(manager);
        }
        assertFalse(resources.isLoading());
        assertTrue(RecorderPF.RMSStoreExist(midlet, "music.mp3")); // the server's list and its download
        assertTrue(resources.load(manager.getSettingsVersion()));
        assertEquals(16, resources.getSize());
        assertNotNull(resources.getImage(0));
        resources.finishLoading();
        GameRender render = new GameRender(resources);
        manager.getGraphics().setRender(render);
        game.initialize();

        // the catalog lists each kind: roads, attractions, services, decorations, workers, gold, boosts
        for (byte type = 0; type <= 6; type++) {
            assertFalse("catalog type " + type, game.getAgents().filterByType(type, 0).isEmpty());
        }
        // the map's scenery, each placed with its bounds from the renderer
        Field count = BaseMap.class.getDeclaredField("objectCount");
        count.setAccessible(true);
        assertTrue(count.getInt(game.getScene()) > 0);
        assertTrue(render.getObjectXBySlot(348 + 1, 114) > render.getObjectXBySlot(348 + 1, 113));
        // a text drawn in the sprite font has a width, and a panel's button is found where it is drawn
        assertTrue(render.getStringWidth(StringCM.valueOfC("Park")) > 0);
        int item = render.getField(RenderCMOLD.OBJ_S, 494) + 1;
        int x = render.getField(RenderCMOLD.OBJ_I_X, item) + 2;
        int y = render.getField(RenderCMOLD.OBJ_I_Y, item) + 2;
        assertEquals(1, render.findHitSlot(494, 0, 0, x, y));
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field field = GameManager.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
