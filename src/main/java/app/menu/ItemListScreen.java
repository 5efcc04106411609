/*
 * Shows a horizontal carousel of catalog items for one type at a time, with type tabs and detail
 * elements for the centred item. loadItems fetches the items of a type for the current park level
 * and hands them to the ScrollViewUI. It then restores, from typeIds, the index last chosen for
 * that type. handleInput feeds touches to the scroll view and selects whichever item ends up
 * centred. renderItem has branches for a null graphics, which size the clip region and the scroll
 * view, and branches for a real graphics, which draw. The constructor hands a null graphics to
 * renderObject before the first showAt.
 */
package app.menu;

import app.engine.GameRender;
import app.engine.TableStore;
import app.engine.TimeFormat;
import com.dorsavel.awt.ScrollViewItemUI;
import com.dorsavel.awt.ScrollViewUI;
import com.dorsavel.awt.utils.motions.CenteredElasticInertMotionListener;
import com.dorsavel.awt.utils.motions.MotionHelper;
import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.packer.RenderCMOLD;
import com.dorsavel.common.util.ArrayIntCM;
import com.dorsavel.packer.GraphicsPF;
import game.Game;

import java.util.Vector;

public class ItemListScreen extends Panel
        implements Action {

    /**
     * Picks layout 482 when 10*W/H is at least 16 (1280x720 gives 17) and layout 481 otherwise
     * (1024x768 gives 13). The scroll view is then made horizontal with a 30-unit margin, a pass
     * with null graphics sizes it, and showAt opens type 5 at index 5.
     */
    public ItemListScreen(Game p_game) {
        super(p_game);
        fixed = false;
        model = p_game.getAgents();
        scrollView = new ScrollViewUI();
        int displayRatio = 10 * PortCM.getW() / PortCM.getH();
        int listIndex = displayRatio >= 16
                ? 482
                : 481;
        open(listIndex);
        setHasChild(true);
        // One remembered selection index per item type, for types 0 to 6.
        typeIds = new ArrayIntCM(7);
        loadItems((byte) 1);
        scrollView.setMargin(PortCM.getConvertedValue(30));
        scrollView.setVertical(false);
        scrollView.setScrollable(true);
        renderer.renderObject(null, this, getUid(), 0, 0);
        showAt(5, (byte) 5);
    }

    /**
     * True when both distances are below PortCM.getTouchRound(). The argument order is x1, x2, y1,
     * y2.
     */
    private boolean isNearTouch(int p_x1, int p_x2, int p_y1, int p_y2) {
        return Math.abs(p_x2 - p_x1) < PortCM.getTouchRound()
                && Math.abs(p_y2 - p_y1) < PortCM.getTouchRound();
    }

    /**
     * p_idx must lie within the current list, or Vector.elementAt throws. Besides making the
     * selection, it queues p_idx as a click for the scroll view's next drawn frame (element 2) and
     * stores it as the remembered index of the current type.
     */
    private void selectItem(int p_idx) {
        selectedItem = (ListItem) scrollView.getItems().elementAt(p_idx);
        setPendingClick(p_idx);
        selectedItem.loadOffsets();
        selectedIndex = p_idx;
        typeIds.set(type, p_idx);
    }

    /**
     * The loop passes only the first item to ScrollViewItemUI.create, with mode 478 just set;
     * later iterations only advance j. type is assigned before restoreSelection, so selectItem
     * stores the index under the new type.
     */
    private void loadItems(byte p_type) {
        items = model.filterByType(p_type, game.getParkLevel());
        ListItem.setMode((short) 478);
        int j = 0;
        do {
            if (j >= items.size()) {
                break;
            }
            ListItem item = (ListItem) items.elementAt(j);
            if (j == 0) {
                ScrollViewItemUI.create(item, ListItem.getMode());
            }
            j++;
        } while (true);
        scrollView.setItems(items);
        type = p_type;
        restoreSelection(typeIds.get(p_type));
        // Falls back to the first item only when restoreSelection selected nothing and no earlier
        // item is held. Otherwise an item selected earlier, possibly of another type, stays
        // selected.
        if (selectedItem == null) {
            selectedItem = (ListItem) items.elementAt(0);
        }
        // Element 10's image becomes 484 plus the item's state kind, so kind 2 gives 486. Kind -1
        // leaves it unchanged.
        if (selectedItem.getStateKind() != -1) {
            renderer.setObjectData(
                    getUid(),
                    10,
                    RenderCMOLD.OBJ_I_ID,
                    (short) (selectedItem.getStateKind() + 484));
        }
        // After initiate, the view is scrolled to the selection only if it reports itself
        // initiated.
        scrollView.initiate(null);
        if (isScrollInitiated()) {
            clickAt(selectedIndex);
        }
    }

    /**
     * Clamps a remembered index that is past the end of a shorter list, e.g. index 5 with 3 items
     * becomes 2; an empty list has nothing to select.
     */
    private void restoreSelection(int idx) {
        int i = idx;
        while (i >= items.size()) {
            --i;
        }
        if (i >= 0) {
            selectItem(i);
        }
        dirty = true;
    }

    @Override
    public void setActive(boolean p_active) {
        setVisibleState(p_active, (byte) -1);
    }

    public void setPendingClick(int p_idx) {
        pendingIndex = p_idx;
    }

    public boolean isScrollInitiated() {
        return scrollView.isInitiated();
    }

    /**
     * For state 0 it returns 1 for the tab whose uid minus 372 equals the current type (type 2
     * marks uid 374) and 0 for the other tabs. Any other state gives -1.
     */
    public int getFocusState(
            GraphicsPF p_g,
            int p_state,
            int p_frame,
            int p_x,
            int p_itemUid) {
        if (p_state != 0) {
            return -1;
        }
        return p_itemUid - 372 != type
                ? 0
                : 1;
    }

    /**
     * The scroll view's listener must be a CenteredElasticInertMotionListener, or the cast throws.
     * Instinct positioning is switched on only for this one click.
     */
    public void clickAt(int p_idx) {
        CenteredElasticInertMotionListener listener =
                (CenteredElasticInertMotionListener) scrollView.getMotionListener();
        listener.setInstinctPosition(true);
        listener.onClick(p_idx);
        listener.setInstinctPosition(false);
    }

    /**
     * The order matters. The first load sets type, selectItem stores p_idx for that type, and the
     * second load restores it through restoreSelection, which clamps it to the list and scrolls to
     * it.
     */
    public void showAt(
            int p_idx,
            byte p_type) {
        loadItems(p_type);
        selectItem(p_idx);
        loadItems(p_type);
    }

    /**
     * Clipping stays off until render turns it back on. Sound 8 plays when the panel is shown and
     * 9 when it is hidden.
     */
    public void setVisibleState(boolean p_active, byte p_type) {
        renderer.setInnerClipping(false);
        if (p_active) {
            if (p_type != -1) {
                loadItems(p_type);
            } else {
                loadItems((byte) type);
            }
        }
        dirty = true;
        game.playSound(p_active
                ? 8
                : 9);
        super.setActive(p_active);
    }

    /**
     * element 54 compares scrollPosition with selectedIndex and shows only when they match.
     */
    public void onSelected(boolean p_flag, int p_time, int p_idx) {
        super.setVisibleWithDelay(p_flag, p_time);
        scrollPosition = p_idx;
        dirty = false;
    }

    /**
     * Actions 0 and 1 reopen the panel, which reloads the current type.
     */
    @Override
    public void onResult(int p_action, int p_payload) {
        switch (p_action) {
            case 0:
            case 1:
                setActive(true);
                break;
        }
    }

    /**
     * The base handling runs first. The cases below then act only when the tap ends within touch
     * radius of the press that handleInput recorded for state 105, so a drag of the carousel
     * triggers none of them. Tab keys map to types as follows: 20→0, 21→1, 22→2, 23→3, 24→4, 25→5,
     * 27→6.
     */
    @Override
    protected void onKeyEvent(
            int p_keyState,
            int p_cursorX,
            int p_cursorY) {
        super.onKeyEvent(p_keyState, p_cursorX, p_cursorY);
        if (!isNearTouch(
                p_cursorX,
                touchX,
                p_cursorY,
                touchY)) {
            return;
        }
        switch (p_keyState) {
            default:
                break;

            case 21:
                loadItems((byte) 1);
                playWoodButtonSound();
                break;

            case 20:
                loadItems((byte) 0);
                playWoodButtonSound();
                break;

            case 22:
                loadItems((byte) 2);
                playWoodButtonSound();
                break;

            case 27:
                playWoodButtonSound();
                loadItems((byte) 6);
                break;

            case 23:
                loadItems((byte) 3);
                playWoodButtonSound();
                break;

            case 25:
                playWoodButtonSound();
                loadItems((byte) 5);
                break;

            case 24:
                loadItems((byte) 4);
                playWoodButtonSound();
                break;

            // The selected item receives the tap, with this panel as its Action, only when
            // tryConnect returns false.
            case 26:
                if (!game.tryConnect()) {
                    playWoodButtonSound();
                    selectedItem.trySelect(p_cursorX, p_cursorY, this);
                }
                break;

            case 12:
                if (selectedItem
                        .isUpgradable()) {
                    game.showTextIdAt(
                            TableStore.TEXT_START + 1,
                            p_cursorX,
                            p_cursorY);
                }
                break;

            case 18:
                game.showTextIdAt(
                        TableStore.TEXT_START + 4,
                        p_cursorX,
                        p_cursorY);
                break;

            case 33:
                if (selectedItem.isCountable()) {
                    game.showTextIdAt(
                            TableStore.TEXT_START + 2,
                            p_cursorX,
                            p_cursorY);
                }
                break;

            case 34:
                if (selectedItem.isCountable()) {
                    game.showTextIdAt(
                            TableStore.TEXT_START + 13,
                            p_cursorX,
                            p_cursorY);
                }
                break;

            case 14:
                game.showTextIdAt(
                        TableStore.TEXT_START + 2,
                        p_cursorX,
                        p_cursorY);
                break;

            case 30:
                if (selectedItem.isCountable()) {
                    game.showTextIdAt(
                            TableStore.TEXT_START + 14,
                            p_cursorX,
                            p_cursorY);
                }
                break;
        }
    }

    /**
     * The panel is anchored at (half the screen width, screen height plus alpha). Inner clipping
     * is off while the base draws and is left on afterwards.
     */
    @Override
    public void render(GraphicsPF p_g) {
        if (!isActive()) {
            return;
        } else {
            renderer.setInnerClipping(false);
            setPosX(PortCM.getW() / 2);
            setPosY(PortCM.getH() + getAlpha());
            super.render(p_g);
            renderer.setInnerClipping(true);
            return;
        }
    }

    /**
     * An inactive panel returns true, and an active one always returns false. The scroll view sees
     * the event before the base class does. Afterwards the centred item becomes the selection
     * unless it is out of range or already selected.
     */
    @Override
    public boolean handleInput(int p_state, int p_cursorX, int p_cursorY) {
        if (!isActive()) {
            return true;
        }
        scrollView.event(p_state, 0, p_cursorX, p_cursorY);
        if (p_state == 105) {
            touchX = p_cursorX;
            touchY = p_cursorY;
        }
        super.handleInput(p_state, p_cursorX, p_cursorY);
        if (scrollView.isInitiated()) {
            int i = MotionHelper.getCentralPositionFromHorizontalScroll(scrollView);
            if (i != MotionHelper.INDEX_OUT_OF_RANGE && i != selectedIndex) {
                selectItem(i);
            }
        }
        return false;
    }

    @Override
    public int renderItem(GraphicsPF p_g, int p_elementUid, int p_frame, int p_x, int p_y) {
        if (p_g != null) {
            p_g.setColor(0xffffff);
        }
        pressed = selected == p_elementUid && focused;
        switch (p_elementUid) {
            case 1:
                if (p_g != null) {
                    StringCM s = selectedItem.getText();
                    renderer.drawString(p_g, s, p_x, p_y, 1, (byte) 0);
                }
                return -1;

            case 2:
                // Keeps the scroll view at the element's position. A queued index from selectItem
                // is replayed as a click once a motion listener exists and is then reset to -1, so
                // it fires once.
                if (scrollView.getX() != p_x || scrollView.getY() != p_y) {
                    scrollView.setX(p_x);
                    scrollView.setY(p_y);
                }
                if (p_g != null) {
                    if (pendingIndex != -1
                            && scrollView.getMotionListener() != null) {
                        scrollView.getMotionListener().onClick(pendingIndex);
                        pendingIndex = -1;
                    }
                    renderer.setClipping(false);
                    scrollView.draw(p_g);
                    renderer.setClipping(true);
                } else {
                    selectedItem.draw(p_g, p_x, p_y);
                }
                return -1;

            case 4:
            case 5:
                return -1;

            case 30:
                return selectedItem.getLimit() <= 0 || selectedItem.getType() == 4
                        ? -1
                        : 0;

            case 31:
                if (p_g != null && selectedItem.getLimit() > 0
                        && selectedItem.getType() != 4) {
                    renderer.drawString(p_g, TimeFormat.formatTime(selectedItem.getLimit()), p_x, p_y, 0, (byte) 0);
                }
                return -1;

            case 34:
                return !selectedItem.isCountable() || selectedItem.getProductInfo().getCount(false) <= 0
                        ? -1
                        : 0;

            case 35:
                return selectedItem
                        .getStateKind() == -1 ? -1 : 0;

            case 38:
                if (selectedItem.getType() != 1
                        && selectedItem.getType() != 2
                        || selectedItem.getProductInfo().getCount(false) <= 0) {
                    return -1;
                }
                GameRender.getInstance().drawString(
                        p_g,
                        StringCM.valueOfI(selectedItem.getProductInfo().getCount(false)),
                        p_x,
                        p_y,
                        1,
                        (byte) 0);
                return -1;

            // The clip origin follows the element, and ListItem's shared clip rect is updated only
            // when the origin moves. In the null pass the visible count is the frame width divided
            // by the item size, truncated (620/150 gives 4), and the clip takes the frame's width
            // and height.
            case 110:
                if (scrollView.getClipRegion().getMinX() != p_x
                        || scrollView.getClipRegion().getMinY() != p_y) {
                    scrollView.getClipRegion().setMinX(p_x);
                    scrollView.getClipRegion().setMinY(p_y);
                    ListItem.setClipRect(
                            scrollView.getClipRegion().getMinX(),
                            scrollView.getClipRegion().getMinY(),
                            scrollView.getClipRegion().getWidth(),
                            scrollView.getClipRegion().getHeight());
                }
                if (p_g == null) {
                    scrollView.setShowedItemsAmount(renderer.getFrameW(p_frame) / scrollView.getItemSize());
                    scrollView.getClipRegion().setWidth(
                            scrollView.getItemSize() * renderer.getFrameW(p_frame) / scrollView.getItemSize());
                    scrollView.getClipRegion().setHeight(
                            renderer.getFrameH(p_frame));
                }
                return -1;

            case 112:
                if (p_g != null) {
                    setClip(p_x, p_y, renderer.getFrameW(p_frame) + p_x, renderer.getFrameH(p_frame) + p_y);
                }
                return -1;

            // Scrolls by the screen height minus the element's y.
            case 115:
                setScroll(PortCM.getH() - p_y);
                return -1;

            case 10:
            case 11:
            case 14:
            case 16:
                return 0;

            case 12:
                return selectedItem.getExtra() > 0
                        ? 0
                        : -1;

            case 13:
                if (p_g != null && selectedItem.getExtra() > 0) {
                    renderer.drawString(p_g, StringCM.valueOfI(selectedItem.getExtra()), p_x, p_y, 0, (byte) 0);
                }
                return -1;

            case 15:
                if (p_g != null) {
                    renderer.drawString(p_g, StringCM.valueOfI(selectedItem.getSprite()), p_x, p_y, 0, (byte) 0);
                }
                return -1;

            case 17:
                if (p_g != null) {
                    renderer.drawString(p_g, StringCM.valueOfI(selectedItem.getBonus()), p_x, p_y, 0, (byte) 0);
                }
                return -1;

            // 0 while stock remains, 1 once it is out.
            case 18:
                return selectedItem.getStock() > 0 ? 0 : 1;

            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 27:
                return 0;

            // A special item always gets 1. Otherwise a finished item gets -1, and an unfinished
            // one gets 1 if it is unaffordable or 0 if it is affordable.
            case 26: {
                int affordState = !selectedItem.isAffordable() ? 1 : 0;
                int result = -1;
                if (!selectedItem.isFinished()) {
                    result = affordState;
                }
                if (selectedItem.isSpecial()) {
                    return 1;
                }
                return result;
            }

            // Tabs 50, 51 and 52 hide their child while their own type (1, 2 or 3) is current; 53
            // always shows its child.
            case 50:
                if (type != 1) {
                    return findChildIndex(p_elementUid);
                } else {
                    return -1;
                }

            case 51:
                if (type != 2) {
                    return findChildIndex(p_elementUid);
                } else {
                    return -1;
                }

            case 52:
                if (type != 3) {
                    return findChildIndex(p_elementUid);
                } else {
                    return -1;
                }

            case 53:
                return findChildIndex(p_elementUid);

            // Shown only when the selected index equals scrollPosition from onSelected. It uses
            // child type+49, so type 2 picks 51.
            case 54:
                return selectedIndex != scrollPosition
                        ? -1
                        : findChildIndex(type + 49);

            default:
                return -1;
        }
    }

    @Override
    public String toString() {
        return "type:" + kind + ", pos:" + selectedIndex;
    }

    private Vector items;
    private ListItem selectedItem;
    private int selectedIndex;
    private int scrollPosition;
    private int type;
    private boolean dirty;
    /**
     * Press position recorded at state 105, compared with the release position in onKeyEvent.
     */
    private int touchX;
    private int touchY;
    /**
     * An index queued for the scroll view's next drawn frame; -1 means nothing is queued.
     */
    private int pendingIndex;
    private final boolean fixed;
    private ItemCatalog model;
    private ScrollViewUI scrollView;
    /**
     * Remembered selection per type, written by selectItem and read by loadItems.
     */
    private ArrayIntCM typeIds;
}
