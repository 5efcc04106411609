/*
 * Shows the settings and links menu as a Panel whose scroll view lists either the main items or
 * the secondary items, chosen by menuType. open(boolean, byte) activates the panel, rebuilds the
 * items when needed and calls onShown. onShown binds the chosen list to the scroll view, runs a
 * measuring render pass and refreshes every item. Per-action drawing callbacks arrive in
 * renderItem, which always updates the viewport and then draws the header or the hint text. Every
 * deactivation requests a game save.
 */
package app.menu;

import com.dorsavel.awt.ScrollViewItemUI;
import com.dorsavel.awt.ScrollViewUI;
import com.dorsavel.common.PortCM;
import com.dorsavel.packer.GraphicsPF;
import app.engine.GameManager;
import app.engine.Text;
import game.Game;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Общее меню: настройки и ссылки.
 */
public class MenuScreen extends Panel {
    /**
     * Holds a MenuItem group constant and changes only when the menu is opened.
     */
    private byte menuType;
    private Vector mainItems;
    private Vector secondaryItems;
    /**
     * A value other than -1 is passed to the motion listener on the next drawing pass of action
     * 111, then reset.
     */
    private int pendingClick = -1;
    private ScrollViewUI scrollView;
    /**
     * Stays false after construction, so the first open rebuilds the items even though the
     * constructor already built them.
     */
    private boolean initialized;

    public MenuScreen(Game game) {
        super(game);
        scrollView = new ScrollViewUI();
        scrollView.setScrollable(true);
        open(489);
        setHasChild(true);
        createItems();
        initialized = false;
    }

    /**
     * Creates new vectors on each call, replacing all earlier items. BURSTS appears only on the
     * Android port, REVIEW only above park level 5, and RETURN_TO_MAIN_SCREEN only while the
     * server is ahead, so the main list holds 9 to 12 items.
     */
    private void createItems() {
        mainItems = new Vector(13);
        MenuItem item = new MenuItem(MenuItem.SOUND, MenuItem.GROUP_LINKS, game);
        // Registered right after construction, so getSkinId returns the skin this item's group
        // just stored.
        ScrollViewItemUI.create(item, MenuItem.getSkinId());
        mainItems.addElement(item);
        mainItems.addElement(new MenuItem(MenuItem.HINTS, MenuItem.GROUP_LINKS, game));
        if (PortCM.IS_ANDROID) {
            mainItems.addElement(new MenuItem(MenuItem.BURSTS, MenuItem.GROUP_LINKS, game));
        }
        mainItems.addElement(new MenuItem(MenuItem.SHOP, MenuItem.GROUP_LINKS, game));
        mainItems.addElement(new MenuItem(MenuItem.IOS_URL, MenuItem.GROUP_LINKS, game));
        mainItems.addElement(new MenuItem(MenuItem.CONTACTS, MenuItem.GROUP_LINKS, game));
        mainItems.addElement(new MenuItem(MenuItem.ANDROID_URL, MenuItem.GROUP_LINKS, game));
        mainItems.addElement(new MenuItem(MenuItem.SUPPORT, MenuItem.GROUP_LINKS, game));
        mainItems.addElement(new MenuItem(MenuItem.APP_URL, MenuItem.GROUP_LINKS, game));
        mainItems.addElement(new MenuItem(MenuItem.ABOUT, MenuItem.GROUP_LINKS, game));
        if (game.getParkLevel() > 5) {
            mainItems.addElement(new MenuItem(MenuItem.REVIEW, MenuItem.GROUP_LINKS, game));
        }
        if (game.isServerAhead()) {
            mainItems.addElement(new MenuItem(MenuItem.RETURN_TO_MAIN_SCREEN, MenuItem.GROUP_LINKS, game));
        }
        // The secondary list always holds three GROUP_INFO items of types 0, 1 and 2.
        secondaryItems = new Vector(3);
        MenuItem secondaryItem = new MenuItem(0, MenuItem.GROUP_INFO, game);
        ScrollViewItemUI.create(secondaryItem, MenuItem.getSkinId());
        secondaryItems.addElement(secondaryItem);
        secondaryItems.addElement(new MenuItem(1, MenuItem.GROUP_INFO, game));
        secondaryItems.addElement(new MenuItem(2, MenuItem.GROUP_INFO, game));
    }

    /**
     * Action 110 moves the clip origin and, on the measuring pass, fits whole rows into the frame:
     * frame height 100 with item size 30 gives 3 rows and a clip height of 90. Action 111
     * positions and draws the scroll view. Action 115 scrolls by the distance from y to the screen
     * bottom.
     */
    private int renderViewport(GraphicsPF graphics, int action, int frameId, int x, int y) {
        switch (action) {
            case 110:
                if (scrollView.getClipRegion().getMinX() != x || scrollView.getClipRegion().getMinY() != y) {
                    scrollView.getClipRegion().setMinX(x);
                    scrollView.getClipRegion().setMinY(y);
                }
                if (graphics == null) {
                    scrollView.setShowedItemsAmount(renderer.getFrameH(frameId) / scrollView.getItemSize());
                    scrollView.getClipRegion().setWidth(renderer.getFrameW(frameId));
                    scrollView.getClipRegion().setHeight(scrollView.getItemSize() * scrollView.getShowedItemsAmount());
                }
                return -1;
            case 111:
                if (scrollView.getX() != x || scrollView.getY() != y) {
                    scrollView.setX(x);
                    scrollView.setY(y);
                }
                if (graphics != null) {
                    // A pending click is delivered only on a drawing pass with a listener present;
                    // otherwise it stays pending.
                    if (pendingClick != -1 && scrollView.getMotionListener() != null) {
                        scrollView.getMotionListener().onClick(pendingClick);
                        pendingClick = -1;
                    }
                    scrollView.draw(graphics);
                }
                return -1;
            case 115:
                setScroll(PortCM.getH() - y);
                return -1;
            default:
                return -1;
        }
    }

    /**
     * Action 13 stores y in label, and action 12 offsets the renderer by the scroll percentage.
     * For example, label 100, y 300 and 25 percent give hintHeight 200, percentHeight 50 and setY
     * -150. Action 12 uses the label from an earlier action 13.
     */
    private int renderMenuItems(GraphicsPF graphics, int action, int frameId, int x, int y) {
        switch (action) {
            case 11:
                return 0;
            case 12:
                int hintHeight = y - label;
                int percentHeight = scrollView.getScrollPercent() * hintHeight / 100;
                int setY = percentHeight - hintHeight;
                renderer.setODY(setY);
                return 0;
            case 13:
                label = y;
                return -1;
            case 1:
                if (graphics != null) {
                    // Header text for the main list is MENU + 31.
                    renderer.drawString(graphics, game.getText(Text.MENU + 31), x, y, 1, (byte) 0);
                }
                return -1;
        }
        return -1;
    }

    /**
     * Used instead of renderMenuItems when the secondary list is shown; it draws MENU + 32.
     */
    private int renderEmptyHint(GraphicsPF graphics, int action, int frameId, int x, int y) {
        switch (action) {
            case 1:
                if (graphics != null) {
                    renderer.drawString(graphics, game.getText(Text.MENU + 32), x, y, 1, (byte) 0);
                }
                return -1;
        }
        return -1;
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        if (!active) {
            // Runs on every deactivation, including when open(false, ...) is called.
            GameManager.requestSave();
        }
    }

    /**
     * The secondary list is set stuck and the main one is not.
     */
    @Override
    public void onShown() {
        scrollView.setItems(menuType == MenuItem.GROUP_LINKS ? mainItems : secondaryItems);
        scrollView.setMargin(PortCM.getConvertedValue(1));
        scrollView.setVertical(true);
        scrollView.setStuck(menuType == MenuItem.GROUP_INFO);
        // With null graphics, this pass lets the viewport and the items size their clip region and
        // skin without drawing.
        renderer.renderObject(null, this, getUid(), 0, 0);
        // Both lists are refreshed, not just the one shown.
        Enumeration enumeration = mainItems.elements();
        while (enumeration.hasMoreElements()) {
            ((MenuItem) enumeration.nextElement()).refresh();
        }
        Enumeration enumeration2 = secondaryItems.elements();
        while (enumeration2.hasMoreElements()) {
            ((MenuItem) enumeration2.nextElement()).refresh();
        }
    }

    /**
     * menuType changes only when opening. If the game has no events, the call returns after
     * setActive, with no rebuild and no sound.
     */
    public void open(boolean open, byte menuType) {
        setActive(open);
        if (open) {
            this.menuType = menuType;
        }
        if (game.getEvents() == null) {
            return;
        }
        if (open) {
            // Rebuilds on the first open, and on every open while the server is ahead.
            if (game.isServerAhead() || !initialized) {
                createItems();
            }
            onShown();
            initialized = true;
        }
        // Sound 8 plays on open and sound 9 on close.
        game.playSound(open ? 8 : 9);
    }

    @Override
    public void render(GraphicsPF graphics) {
        if (!isActive()) {
            return;
        }
        setPosX(PortCM.getW() / 2);
        // Centered on screen, shifted down by the current alpha value.
        setPosY(PortCM.getH() / 2 + getAlpha());
        super.render(graphics);
    }

    @Override
    public boolean handleInput(int code, int x, int y) {
        // While inactive the method returns true without touching the panel or the scroll view;
        // while active it feeds both and returns false.
        if (!isActive()) {
            return true;
        }
        super.handleInput(code, x, y);
        scrollView.event(code, 0, x, y);
        return false;
    }

    @Override
    public int renderItem(GraphicsPF graphics, int action, int frameId, int x, int y) {
        // The viewport's return value is ignored; the result comes from the header or the hint
        // renderer, chosen by menuType.
        renderViewport(graphics, action, frameId, x, y);
        return menuType != MenuItem.GROUP_LINKS ? renderEmptyHint(graphics, action, frameId, x, y) : renderMenuItems(graphics, action, frameId, x, y);
    }
}
