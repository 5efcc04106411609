/*
 * Builds and drives the rows of a scrollable debug action list. buildItems fills two parallel
 * static string lists once, wraps each position in an ActionMenuItem, and caches the resulting
 * Vector for every later caller. A tap reaches click, which plays a sound and hands the item to
 * performAction, where the row's index selects one direct call into Game, the engine or the
 * platform layer. Layout comes from a measuring pass: render with null graphics and function 110
 * reads a frame's size into a static skin shared by all rows, which getItemSkin then reports.
 */
package app.menu;

import com.dorsavel.awt.ScrollViewItemUI;
import com.dorsavel.awt.ScrollViewUI;
import com.dorsavel.awt.utils.ItemActionUI;
import com.dorsavel.awt.utils.ItemSkinUI;
import com.dorsavel.awt.utils.SimpleItemActionUI;
import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.util.ArrayListCM;
import com.dorsavel.packer.GraphicsPF;
import app.engine.GameManager;
import app.engine.GameRender;
import game.Game;

import java.util.Vector;

public class ActionMenuItem extends ScrollViewItemUI {
    /**
     * Shared by every row. It stays null until render receives function 110 with null graphics, so
     * getItemSkin returns null before that pass.
     */
    private static ItemSkinUI skin;
    /**
     * Cached result of buildItems. Once it is set, later calls return this same Vector, and each
     * item keeps the Game passed on the first call.
     */
    private static Vector items;

    /**
     * Titles and descriptions are parallel: entry i of each goes to the item with index i, and
     * performAction switches on that index. Adding, removing or reordering an entry must be done
     * in both lists and in the switch together.
     */
    private static ArrayListCM titles;
    private static ArrayListCM descriptions;

    private ItemActionUI action;
    private int index;
    private StringCM title;
    private StringCM description;
    private Game game;

    public ActionMenuItem(int index, Game game) {
        this.game = game;
        this.index = index;
    }

    public static Vector buildItems(Game game) {

        // The null guard allocates the strings once per process. Both lists hold 22 entries after
        // this block, within the initial capacity of 25.
        if (titles == null) {
            titles = new ArrayListCM(25);
            titles.add(StringCM.valueOfC("Отключить туториал"));
            titles.add(StringCM.valueOfC("+100000 камушков"));
            titles.add(StringCM.valueOfC("+10 золотых"));
            titles.add(StringCM.valueOfC("+10 посетителей"));
            titles.add(StringCM.valueOfC("+100 посетителей"));
            titles.add(StringCM.valueOfC("Сервисмены"));
            titles.add(StringCM.valueOfC("Вкл/выкл оптимизацию"));
            titles.add(StringCM.valueOfC("Вкл/выкл юнит-инфо"));
            titles.add(StringCM.valueOfC("Up to 60 level"));
            titles.add(StringCM.valueOfC("Drop workers"));
            titles.add(StringCM.valueOfC("Scroll on 1H"));
            titles.add(StringCM.valueOfC("Scroll on 2H"));
            titles.add(StringCM.valueOfC("Scroll on 6"));
            titles.add(StringCM.valueOfC("Собрать всё"));
            titles.add(StringCM.valueOfC("Посетить парк друга"));
            titles.add(StringCM.valueOfC("Обновить"));
            titles.add(StringCM.valueOfC("studio.example"));
            titles.add(StringCM.valueOfC("Market connect"));
            titles.add(StringCM.valueOfC("Facebook"));
            titles.add(StringCM.valueOfC("Купить золота"));
            titles.add(StringCM.valueOfC("Facebook post"));
            titles.add(StringCM.valueOfC("Close panel"));

            descriptions = new ArrayListCM(25);
            descriptions.add(StringCM.valueOfC("Туториал отправляется в баню"));
            descriptions.add(StringCM.valueOfC("Прибавка к стипендии"));
            descriptions.add(StringCM.valueOfC("Прибавка к пенсии"));
            descriptions.add(StringCM.valueOfC("Вызов 10 посетителей"));
            descriptions.add(StringCM.valueOfC("Вызов 100 посетителей"));
            descriptions.add(StringCM.valueOfC("Создать всех сервисменов"));
            descriptions.add(StringCM.valueOfC("Убрать тени"));
            descriptions.add(StringCM.valueOfC("Параметры и характеристики посетителей"));
            descriptions.add(StringCM.valueOfC("Увеличить уровень до 60"));
            descriptions.add(StringCM.valueOfC("Выкидывает всех сервисменов"));
            descriptions.add(StringCM.valueOfC("Прокрутить 1 час"));
            descriptions.add(StringCM.valueOfC("Прокрутить 2 часа"));
            descriptions.add(StringCM.valueOfC("Прокрутить 6 часов"));
            descriptions.add(StringCM.valueOfC("Собрать мусор, деньги и всё отремонтировать"));
            descriptions.add(StringCM.valueOfC("uid "));
            descriptions.add(StringCM.valueOfC("Загрузить новую версию"));
            descriptions.add(StringCM.valueOfC("Посетить сайт"));
            descriptions.add(StringCM.valueOfC("Соединиться с маркетом"));
            descriptions.add(StringCM.valueOfC("Расшариваем Facebook"));
            descriptions.add(StringCM.valueOfC("Покупка через 2Pay"));
            descriptions.add(StringCM.valueOfC("Постим на стену"));
            descriptions.add(StringCM.valueOfC("Закрыть панельку при залипании"));
        }

        if (items == null) {
            items = new Vector();
            // The item count comes from titles, so descriptions must have at least as many entries
            // or get(i) fails for the missing positions.
            for (int i = 0; i < titles.size(); i++) {
                ActionMenuItem item = new ActionMenuItem(i, game);
                item.setTitle((StringCM) titles.get(i));
                item.setDescription((StringCM) descriptions.get(i));
                // Every row shares the one instance from SimpleItemActionUI.getInstance(). The
                // behaviour of each row is chosen by index in performAction.
                item.setAction(SimpleItemActionUI.getInstance());

                // Only the first row calls create, with frame 473, the same frame id that draw
                // passes to renderObject.
                if (i == 0) {
                    create(item, 473);
                }
                items.addElement(item);
            }
        }

        return items;
    }

    /**
     * Takes the item and game as arguments instead of reading this instance's fields, so click
     * passes both explicitly. Example: the row at position 13 collects cash, then trash, then runs
     * repairs, in that order.
     */
    public void performAction(ActionMenuItem item, Game game) {
        int index = item.getIndex();
        switch (index) {
            case 0: {
                game.getTutorial().canPerform(5);
                break;
            }
            case 1: {
                // Same trySpendMoney call as case 2 with the arguments moved: case 1 puts 100000
                // in the first slot with tag 110, while case 2 puts 100 in the second slot with
                // tag 0.
                game.trySpendMoney(100000, 0, (byte) 110);
                break;
            }
            case 2: {
                game.trySpendMoney(0, 100, (byte) 0);
                // Only case 2 follows its change with saveParkIfNeeded(true, false).
                game.saveParkIfNeeded(true, false);
                break;
            }
            case 3: {
                // Cases 3 and 4 differ only in loop count: 10 versus 100 separate spawnVisitor
                // calls.
                for (int i = 0; i < 10; i++) {
                    game.spawnVisitor();
                }
                break;
            }
            case 4: {
                for (int i = 0; i < 100; i++) {
                    game.spawnVisitor();
                }
                break;
            }
            case 5: {
                // Workers of types 16 through 20 are hired one after another at the park's entrance.
                game.spawnWorker((byte) 16);
                game.spawnWorker((byte) 17);
                game.spawnWorker((byte) 18);
                game.spawnWorker((byte) 19);
                game.spawnWorker((byte) 20);
                break;
            }
            case 6: {
                // Flips the platform-wide flag read by isLight, so a second tap restores the
                // previous state.
                PortCM.setLight(!PortCM.isLight());
                break;
            }
            case 7: {
                // Calls togglePaused on the unit container, whatever the row's title says.
                game.getUnits().togglePaused();
                break;
            }
            case 8: {
                game.setParkLevel(60);
                break;
            }
            case 9: {
                game.getUnits().removeAllWorkers();
                break;
            }
            case 10: {
                // Cases 10 to 12 differ only in the first argument: 3600000, 7200000 and 21600000.
                // These are in the ratio 1:2:6, which matches the 1, 2 and 6 hour titles.
                game.runAiProcessing(3600000, true);
                break;
            }
            case 11: {
                game.runAiProcessing(7200000, true);
                break;
            }
            case 12: {
                game.runAiProcessing(21600000, true);
                break;
            }
            case 13: {
                game.collectAllCash();
                game.collectAllTrash();
                game.repairAll();
                break;
            }
            case 14: {
                // Sends request 0 through the game's server object, and any result is not used
                // here.
                game.getServer().sendRequest(0);
                break;
            }
            case 15: {
                GameManager.getInstance().getMidlet().updateVersion();
                break;
            }
            case 16: {
                GameManager.getInstance().openUrl(StringCM.valueOfC("http://studio.example/wap/"), false);
                break;
            }
            case 19: {
                game.requestPurchase(20, 1);
                break;
            }
            case 21: {
                game.getMenu().hideAllPanels();
                break;
            }
            // Indexes without a case of their own end up here and do nothing.
            default: {
                break;
            }
        }
    }

    public int getIndex() {
        return index;
    }

    @Override
    public void click(ScrollViewUI ui, int id) {
        // Sound 4 plays before the action, so it is heard even when the index has no case in
        // performAction.
        game.playSound(4);
        performAction(this, game);
    }

    public void setAction(ItemActionUI action) {
        this.action = action;
    }

    @Override
    public void draw(GraphicsPF g, int x, int y) {
        GameRender renderer = GameRender.getInstance();
        // Hands drawing of this row to GameRender with frame 473. The row's own title and
        // description drawing lives in render.
        renderer.renderObject(g, this, 473, x, y);
    }

    public void setTitle(StringCM title) {
        this.title = title;
    }

    public void setDescription(StringCM description) {
        this.description = description;
    }

    @Override
    public ItemSkinUI getItemSkin() {
        return skin;
    }

    @Override
    public StringCM getText() {
        // Reports the description, not the title, as the row's text.
        return description;
    }

    /**
     * Returns 0 for functions 0 and 1 and -1 for everything else. A null graphics argument makes
     * each branch skip drawing, and function 110 uses that null case to measure.
     */
    @Override
    public int render(GraphicsPF g, int function, int p1, int p2, int p3) {
        GameRender renderer = GameRender.getInstance();
        switch (function) {
            case 0:
            case 1: {
                return 0;
            }
            case 2: {
                if (g != null) {
                    renderer.drawString(g, title, p2, p3, 4, (byte) 0);
                }
                break;
            }
            case 3: {
                if (g != null) {
                    // The description is drawn 3 pixels below the given y with style byte 1,
                    // whereas the title uses byte 0.
                    renderer.drawString(g, description, p2, p3 + 3, 4, (byte) 1);
                }
                break;
            }
            case 110: {
                // размеры айтема берутся из кадра при проходе без отрисовки
                if (g == null) {
                    // Example: if frame p1 is 200 wide and 40 high, the shared skin becomes 200 by
                    // 40, and every row reports that size through getItemSkin. Each such pass
                    // replaces the previous skin with a new one.
                    int w = renderer.getFrameW(p1);
                    int h = renderer.getFrameH(p1);
                    skin = new ItemSkinUI();
                    skin.setHeight(h);
                    skin.setWidth(w);
                }
                break;
            }
            default: {
                break;
            }
        }
        return -1;
    }
}
