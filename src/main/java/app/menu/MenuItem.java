/*
 * Represents one row of the settings and links scroll list. Each item holds a type code and a
 * group, builds its label from game text in refresh, and on click either toggles a game setting,
 * opens a text screen, or passes an address to the platform. The group decides the route:
 * GROUP_LINKS items go through updateText and executeAction, while GROUP_INFO items (types 0 to 2)
 * go through updateHint and executeLinkAction. The scroll view's renderer queries render by action
 * code to draw the label, size the skin and read the value. skinId and itemSkin are static, so all
 * items share them and the last write wins.
 */
package app.menu;

import com.dorsavel.awt.ScrollViewItemUI;
import com.dorsavel.awt.ScrollViewUI;
import com.dorsavel.awt.utils.ItemSkinUI;
import com.dorsavel.common.StringCM;
import com.dorsavel.packer.GraphicsPF;
import app.engine.GameManager;
import app.engine.GameRender;
import app.engine.Text;
import game.Game;

import java.util.Calendar;

/**
 * Пункт меню.
 */
public class MenuItem extends ScrollViewItemUI {
    /**
     * Overwritten by every constructor, so it holds the skin id of the most recently built item;
     * MenuScreen reads it right after building the first item of each list.
     */
    private static short skinId;
    /**
     * Shared by every item and null until render action 110 runs with null graphics, which creates
     * it from the frame size.
     */
    private static ItemSkinUI itemSkin;
    /**
     * Drawn by render action 2; the SHOP case of updateText compares against it to detect a
     * changed label.
     */
    private StringCM text;
    /**
     * For GROUP_LINKS this is one of the constants below; for GROUP_INFO it is 0, 1 or 2.
     */
    private int type;
    private int group;
    protected Game game;
    /**
     * Starts equal to type. For toggles, updateText adds 1 when the setting is on (SOUND off gives
     * 13, on gives 14), and for SHOP it adds the sub-platform. Returned by render action 3.
     */
    private int value;

    /**
     * Основная группа пунктов меню (0)
     */
    public final static byte GROUP_LINKS = 0;

    /**
     * Второстепенная группа пунктов меню (1)
     */
    public final static byte GROUP_INFO = 1;

    /**
     * Пункт включения/выключения звука.
     */
    public final static int SOUND = 13;

    /**
     * Пункт включения/выключения отображения подсказок.
     */
    public final static int HINTS = 15;

    /**
     * Пункт включения/выключения вспышек.
     */
    public final static int BURSTS = 17;

    /**
     * Пункт отображения информации об игре, версии и авторских правах.
     */
    public final static int ABOUT = 3;

    /**
     * Пункт открытия внешней ссылки в браузере.
     */
    public final static int SUPPORT = 7;

    /**
     * Пункт открытия страницы игры в основном интернет браузере.
     */
    public final static int APP_URL = 11;

    /**
     * Пункт видемой ссылки на страницу Android версии игры.
     */
    public final static int ANDROID_URL = 9;

    /**
     * Пункт видемой ссылки на страницу IOS версии игры.
     */
    public final static int IOS_URL = 10;

    /**
     * Пункт запроса отзыва об игре.
     */
    public final static int REVIEW = 8;

    /**
     * Пункт отображения контактной информации игры.
     */
    public final static int CONTACTS = 4;

    /**
     * Пункт перехода к меню магазина.
     */
    public final static int SHOP = 19;

    /**
     * Пункт перехода к основному меню игры.
     */
    public final static int MENU = 6;

    /**
     * Пункт возврата к главному экрану игры.
     */
    public static final int RETURN_TO_MAIN_SCREEN = 5;

    /**
     * The skin id is stored before refresh, so the label already exists when the constructor
     * returns.
     */
    public MenuItem(int type, byte group, Game game) {
        this.type = type;
        this.group = group;
        this.game = game;
        this.value = type;
        setSkinId(group == GROUP_LINKS ? (short) 474 : (short) 476);
        refresh();
    }

    /**
     * Runs the action of a GROUP_LINKS item, then refreshes its label so a toggled item shows the
     * new state at once.
     */
    private void executeAction() {
        StringCM message;
        switch (type) {
            case HINTS:
                game.setHintsEnabled(!game.isHintsEnabled());
                break;
            case BURSTS:
                // Reads the state with isPushesOn and writes the flipped value with setPushesOn2;
                // the updateText call at the end reads isPushesOn again.
                game.setPushesOn2(!game.isPushesOn());
                break;
            case ABOUT:
                // ABOUT and CONTACTS hide the menu screen before showing the text screen, so only
                // one of the two is visible.
                game.getMenu().setMenuScreenVisible(false, (byte) -1);
                // The version name fills the star marker, a fixed year literal becomes the current
                // calendar year, and two web-address replacements then run in turn, the second
                // acting on the output of the first.
                message = game.getText(Text.INFO + 2).replace(
                        Game.starMarker,
                        StringCM.valueOfC(GameManager.getVersionName())
                )
                        .replace(
                                new StringCM("2012"),
                                new StringCM(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)))
                        )
                        .replace(
                                new StringCM("www.oldsite.example"),
                                new StringCM("www.studio.example")
                        )
                        .replace(
                                new StringCM("www.studio.example"),
                                new StringCM("")
                        );
                // The title uses the same text id that updateText gives the ABOUT label (MENU +
                // 44), so the title matches the item label.
                game.getMenu().setTextScreenVisible(true, game.getText(Text.MENU + 44), message);
                break;
            case CONTACTS:
                game.getMenu().setMenuScreenVisible(false, (byte) -1);
                message = game.getText(Text.INFO + 1);
                // The title is MENU + 43, the same id as the CONTACTS label.
                game.getMenu().setTextScreenVisible(true, game.getText(Text.MENU + 43), message);
                break;
            case MENU:
                game.getMenu().setMenuScreenVisible(false, (byte) -1);
                game.getMenu().getDialogPanel().setActive(true);
                break;
            case SUPPORT:
                // The rating address comes from the server and is handed to the midlet's
                // platformRequest.
                StringCM url = game.getServer().getRatingUrl();
                game.getPlatform().getMidlet().platformRequest(url, false);
                break;
            case RETURN_TO_MAIN_SCREEN:
                game.reopenServerPark();
                break;
            case REVIEW:
                byte platformCode = GameManager.platformCode;
                if (platformCode == 4) {
                    StringCM.valueOfC("amzn://apps/android?p=com.example.app&pinbrowser=true");
                } else if (platformCode == 10) {
                    StringCM.valueOfC("https://itunes.apple.com/app/idYOUR_APP_ID");
                } else {
                    StringCM.valueOfC("market://details?id=com.example.app&pinbrowser=true&client=true");
                }
                game.getPlatform().getMidlet().getReviewRequestInApp();
                break;
            case ANDROID_URL:
                // ANDROID_URL, IOS_URL and APP_URL each pass a different server-provided text to
                // platformRequest as the address to open.
                game.getPlatform().getMidlet().platformRequest(game.getServer().getNewsText(), false);
                break;
            case IOS_URL:
                game.getPlatform().getMidlet().platformRequest(game.getServer().getBonusText(), false);
                break;
            case APP_URL:
                game.getPlatform().getMidlet().platformRequest(game.getServer().getPromoText(), false);
                break;
            case SHOP:
                game.getPlatform().showStore();
                break;
            case SOUND:
                game.setSoundOn(!game.isSoundOn());
                break;
        }
        // Runs after every branch, including those that change no setting, so toggle labels and
        // values stay in step with the game state.
        updateText();
    }

    /**
     * Handles GROUP_INFO items by type. Type 2 opens the server feedback address, type 1 opens the
     * server's extra text with a fixed suffix, and type 0 hides the menu and calls
     * setPanelVisibleNoBack(true).
     */
    private void executeLinkAction() {
        StringCM contact;
        StringCM url;
        switch (type) {
            case 2:
                url = game.getServer().getFeedbackUrl();
                game.getPlatform().getMidlet().platformRequest(url, false);
                break;
            case 1:
                // A fixed suffix is appended to the server text before it is opened.
                contact = StringCM.valueOf(game.getServer().getExtraText()).concatC("81");
                game.getPlatform().getMidlet().platformRequest(contact, false);
                break;
            case 0:
                game.getMenu().setMenuScreenVisible(false, (byte) -1);
                game.getMenu().setPanelVisibleNoBack(true);
                break;
        }
    }

    /**
     * The value is stored as a short and widened to int here.
     */
    public static int getSkinId() {
        return skinId;
    }

    public static void setSkinId(short skinId) {
        MenuItem.skinId = skinId;
    }

    /**
     * Picks a text id for the type and applies it only if it is positive. Each toggle picks
     * between two adjacent ids, the base when off and base + 1 when on: sound on gives MENU + 21.
     * SHOP sets its text directly and leaves textId at 0.
     */
    private void updateText() {
        int textId = 0;
        switch (type) {
            case HINTS:
                textId = Text.MENU + 22 + (game.isHintsEnabled() ? 1 : 0);
                value = type + (game.isHintsEnabled() ? 1 : 0);
                break;
            case BURSTS:
                textId = Text.MENU + 24 + (game.isPushesOn() ? 1 : 0);
                value = type + (game.isPushesOn() ? 1 : 0);
                break;
            case SOUND:
                textId = Text.MENU + 20 + (game.isSoundOn() ? 1 : 0);
                value = type + (game.isSoundOn() ? 1 : 0);
                break;
            case ABOUT:
                textId = Text.MENU + 44;
                break;
            case CONTACTS:
                textId = Text.MENU + 43;
                break;
            case MENU:
                textId = Text.MENU + 35;
                break;

            case SHOP:
                // The shop label depends on the sub-platform: text id SHOP + subPlatform + 1.
                StringCM string = game.getText(Text.SHOP + game.getPlatform().getSubPlatform() + 1);
                // On a changed label, onShown refreshes every item again, this one included.
                // Because text now equals the new string, that second pass sets nothing and does
                // not call onShown again.
                if (game.getMenu().getMenuScreen() != null) {
                    if (text == null || !text.equals(string)) {
                        setText(string);
                        game.getMenu().getMenuScreen().onShown();
                    }
                }
                // With sub-platform 2, for example, value becomes 19 + 2 = 21.
                value = type + game.getPlatform().getSubPlatform();
                break;

            case REVIEW:
                textId = Text.MENU + 103;
                break;
            case ANDROID_URL:
                textId = Text.MENU + 109;
                break;
            case IOS_URL:
                textId = Text.MENU + 114;
                break;
            case APP_URL:
                textId = Text.MENU + 110;
                break;
            case SUPPORT:
                textId = Text.MENU + 78;
                break;
            case RETURN_TO_MAIN_SCREEN:
                textId = Text.MENU + 27;
                break;
        }
        // A textId of 0 keeps the previous text; this applies to SHOP and to any type not listed.
        if (textId > 0) {
            setText(game.getText(textId));
        }
    }

    /**
     * GROUP_INFO labels for types 0, 1 and 2 are MENU + 28, 29 and 30. Unlike updateText, setText
     * always runs, so any other type passes text id 0 to getText.
     */
    private void updateHint() {
        int textId = 0;
        switch (type) {
            case 0:
                textId = Text.MENU + 28;
                break;
            case 1:
                textId = Text.MENU + 29;
                break;
            case 2:
                textId = Text.MENU + 30;
                break;
        }
        setText(game.getText(textId));
    }

    /**
     * Dispatches on group, then plays sound 4 for every click, whatever the group.
     */
    @Override
    public void click(ScrollViewUI scrollView, int itemId) {
        switch (group) {
            case GROUP_INFO:
                executeLinkAction();
                break;
            case GROUP_LINKS:
                executeAction();
                break;
        }
        game.playSound(4);
    }

    @Override
    public void draw(GraphicsPF graphics, int x, int y) {
        // Uses the same group-based skin id that the constructor stores: 474 for links, 476
        // otherwise.
        GameRender.getInstance().renderObject(
                graphics,
                this,
                group == GROUP_LINKS ? 474 : 476,
                x,
                y
        );
    }

    @Override
    public ItemSkinUI getItemSkin() {
        // Null until render action 110 has run with null graphics.
        return itemSkin;
    }

    @Override
    public StringCM getText() {
        return text;
    }

    public void setText(StringCM text) {
        this.text = text;
    }

    /**
     * Called from the constructor and from MenuScreen.onShown; routes to the updater that matches
     * the group.
     */
    public void refresh() {
        switch (group) {
            case GROUP_INFO:
                updateHint();
                break;
            case GROUP_LINKS:
                updateText();
                break;
        }
    }

    /**
     * Answers the renderer per action code: 2 draws the label, 110 sizes the shared skin, 3
     * returns value, 0 returns 0, and anything else returns -1.
     */
    @Override
    public int render(GraphicsPF graphics, int action, int frameId, int x, int y) {
        switch (action) {
            case 2:
                if (graphics != null) {
                    GameRender.getInstance().drawString(
                            graphics,
                            text,
                            x,
                            y,
                            0,
                            (byte) 0
                    );
                }
                return -1;
            case 110:
                // Only the measuring pass (null graphics) builds the skin, and each such pass
                // replaces the shared instance.
                if (graphics == null) {
                    int width = GameRender.getInstance().getFrameW(frameId);
                    int height = GameRender.getInstance().getFrameH(frameId);
                    itemSkin = new ItemSkinUI();
                    itemSkin.setHeight(height);
                    itemSkin.setWidth(width);
                }
                return -1;
            case 3:
                return value;
            case 0:
                return 0;
        }
        return -1;
    }
}
