/*
 * Backs one row of a scrolling shop list, and the `type` byte decides what the row wraps: types
 * 0–3 a `Building`, type 4 a `Worker`, types 5 and 6 an `Integer` offer number. `refresh` and
 * `updateState` copy display values (label, face id, stock, price, rank, limit) and the affordable
 * and blocked flags out of the wrapped object into fields. `select` runs the buy or place action
 * for a tap, and `click` shows an info hint. `render` answers numbered action queries from the
 * renderer with a frame offset or -1, and some actions also draw text or the clipped item. The
 * clip rectangle, the item skin and the render mode are static, so every row shares them, and the
 * skin must be built through action 110 before `render` returns anything but -1.
 */
package app.menu;

import app.battle.Building;
import app.engine.GameManager;
import app.engine.GameRender;
import app.engine.TableStore;
import app.engine.TimeFormat;
import app.map.Event;
import app.net.Ability;
import app.unit.Worker;
import com.dorsavel.DebugPF;
import com.dorsavel.awt.ScrollViewItemUI;
import com.dorsavel.awt.ScrollViewUI;
import com.dorsavel.awt.utils.ItemSkinUI;
import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.util.ArrayIntDualCM;
import com.dorsavel.packer.GraphicsPF;
import game.Game;

public class ListItem extends ScrollViewItemUI {
    /**
     * List bounds shared by every row; render action 111 narrows the clip to one row and then
     * restores it to this rectangle.
     */
    private static int clipWidth;
    private static int clipHeight;
    /**
     * Built once by render action 110 with null graphics; while it is null, render returns -1 for
     * every action, so nothing is drawn.
     */
    private static ItemSkinUI itemSkin;
    /**
     * Static object id that draw passes to the renderer; when it is 479, drawItem shrinks scaled
     * objects to 55 percent.
     */
    private static short mode;
    private static int clipX;
    private static int clipY;
    /**
     * Compared against the park level by refresh and updateState to derive the affordable and
     * blocked flags.
     */
    private int rank;
    private StringCM label;
    private StringCM countText;
    private int faceId;
    private int extra;
    private int sprite;
    private int bonus;
    private int stock;
    private int price;
    private int limit;
    private int offsetX;
    private int offsetY;
    private boolean finished;
    private boolean marked;
    /**
     * For types 0–3 this is true when the rank is within the park level or the row is owned;
     * select treats a false value as an unlock purchase instead of the normal action.
     */
    private boolean affordable;
    /**
     * True when rank minus 2 is above the park level and no purchase is pending; render action 111
     * skips drawing blocked rows.
     */
    private boolean blocked;
    /**
     * Set by select after a successful unlock spend; refresh and updateState then keep affordable
     * true whatever the rank.
     */
    private boolean owned;
    private boolean pending;
    /**
     * Optional price modifier: either a percentage applied in select, or, with flag two, a
     * replacement price.
     */
    private Ability promo;
    private byte type;
    private Object data;
    private Game context;
    /**
     * For buildings this holds the sprite id and for workers the side index; for offers it is the
     * offer number that selects which action select and render take.
     */
    private int index;

    /**
     * Runs initState (and through it refresh) before resetting index to -1, so index stays -1
     * until refresh is called again.
     */
    ListItem(byte type, Object data, Game context) {
        this.type = type;
        this.data = data;
        this.context = context;
        // Writes the static mode, so building any row resets the mode for all rows.
        setMode((short) 478);
        initState();
        setOwned(false);
        setPending(false);
        index = -1;
    }

    /**
     * Stores the list viewport that render action 111 clips against and restores after each row is
     * drawn.
     */
    static void setClipRect(int x, int y, int width, int height) {
        clipX = x;
        clipY = y;
        clipWidth = width;
        clipHeight = height;
    }

    public static void setMode(short mode) {
        ListItem.mode = mode;
    }

    /**
     * Types 0–3 start unaffordable and refresh then recomputes that from rank and park level;
     * types 4–6 start affordable and refresh never changes it. Other type values leave the flag
     * untouched.
     */
    private void initState() {
        setBlocked(false);
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
                setAffordable(false);
                break;
            case 4:
                setAffordable(true);
                break;
            case 5:
                setAffordable(true);
                break;
            case 6:
                setAffordable(true);
                break;
        }
        refresh();
    }

    public static int getMode() {
        return mode;
    }

    public boolean isAffordable() {
        return affordable;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Matches on the type byte alone.
     */
    boolean isType(byte type, int specialType) {
        return this.type == type;
    }

    public void resetFlags() {
        setOwned(false);
        setPending(false);
    }

    /**
     * Wraps select so that a NullPointerException is logged together with the menu and this row's
     * description, then reported as no selection.
     */
    boolean trySelect(int x, int y, ItemListScreen menu) {
        try {
            return select(x, y, menu);
        } catch (NullPointerException ex) {
            DebugPF.trace("Crash select, " + menu.toString());
            DebugPF.trace(toString());
            DebugPF.logEx(ex);
            return false;
        }
    }

    /**
     * Returns false for finished rows, for unlock attempts and when types 0–3 can't be paid for;
     * otherwise it returns true, even if a later spend for types 4–6 fails and opens the purchase
     * dialog.
     */
    boolean select(int x, int y, ItemListScreen menu) {
        boolean res;
        if (isFinished()) return false;
        // Stock is the first cost amount and price the second; both are passed negated to
        // trySpendMoney.
        int workers = getStock();
        int price = getPrice();
        // A tap on an unaffordable row buys the unlock: on success the row becomes owned (and also
        // pending when blocked), and on failure the menu is paused while the purchase dialog is
        // shown.
        if (!isAffordable()) {
            if (isBlocked()) {
                if (context.trySpendMoney(0, -price, (byte) 13)) {
                    pending = true;
                    owned = true;
                    context.clearUpdateFlag();
                } else {
                    menu.setActive(false);
                    context.showPurchaseDialog(0, price, menu);
                }
            } else {
                if (context.trySpendMoney(0, -price, (byte) 13)) {
                    owned = true;
                    context.clearUpdateFlag();
                } else {
                    menu.setActive(false);
                    context.showPurchaseDialog(0, price, menu);
                }
            }
            // Recomputes affordable and blocked so that a successful unlock takes effect at once.
            refresh();
            return false;
        }
        res = true;
        if (type != 5 && type != 6 && type != 4) {
            // Scales the price by the promo percentage, for example 200 × 80 / 100 = 160; the
            // discounted flag leads to the same arithmetic either way.
            if (promo != null) {
                if (getProductInfo().isDiscounted()) {
                    price = (price * promo.getValue()) / 100;
                } else {
                    price = (price * promo.getValue()) / 100;
                }
            }
            // Checks two balances: coins against the stock amount, and lives from the park stats
            // against the price.
            if ((context.getCoins() < workers) || (context.getParkStats().getLives(false) < price)) {
                context.showTextIdAt(TableStore.TEXT_BASE + 9, x, y);
                // This spend with reason 110 is still made before the dialog opens, and its result
                // is not used.
                context.trySpendMoney(-workers, -price, (byte) 110);
                menu.setActive(false);
                context.showPurchaseDialog(workers, price, menu);
                return false;
            }
            context.getMenu().setBackVisible(false);
        }
        // Buildings are not charged in this branch: the promo and building type go to the unit
        // cursor and key input is switched on.
        if (type <= 3) {
            GameManager.getInstance().getCanvas().dropScale();
            int buildingType = ((Building) getData()).getTypeId();
            context.getMenu().getUnitCursor().setModifier(promo);
            context.getMenu().getUnitCursor().setUnitByType(buildingType);
            context.getMenu().setKeyInput(true, null);
        } else if (type == 4) {
            // A flag-two promo replaces the price with its own value instead of scaling it.
            if (promo != null && promo.isFlagTwo()) {
                price = promo.getValue();
            }
            // The reason byte is the worker's type plus 20.
            if (context.trySpendMoney(-workers, -price, (byte) (Worker.readType(getSourceId()) + 20))) {
                context.spawnWorker(getSourceId()).startMotion();
                // With integer division, stock 50 and price 3 give (50 + 300) / 100 = 3.
                context.showEffectAt((workers + price * 100) / 100, false);
                context.clearUpdateFlag();
                context.playSound(5);
            } else {
                menu.setActive(false);
                context.showPurchaseDialog(workers, price, menu);
            }
            context.getMenu().setBackVisible(false);
        } else if (type == 5 || type == 6) {
            // Zeroing the local price doesn't reach requestPurchase, which reads the field through
            // getPrice.
            if (index >= 0 && (index <= 5 || index == 10)) price = 0;
            if (promo != null && promo.isFlagTwo()) {
                price = promo.getValue();
            }
            // Any index up to 5, including -1, takes this branch; index 10 is requested as slot 6,
            // and 11–16 are sent as 7–12.
            if (index <= 5) {
                context.requestPurchase(getPrice(), index);
            } else if (index == 10) {
                context.requestPurchase(getPrice(), 6);
            } else if (index >= 11 && index <= 16) {
                context.sendPayment(getPrice(), index - 4);
            } else if (index >= 6 && index <= 8) {
                // Offers 6–8 pass the stock as a positive first amount, with reason 14.
                if (context.trySpendMoney(getStock(), -price, (byte) 14)) {
                    context.playSound(5);
                } else {
                    menu.setActive(false);
                    context.showPurchaseDialog(0, price, menu);
                }
            } else if (index == 9) {
                // Offer 9 only forwards event 29 to the platform; isSpecial identifies this row.
                context.getPlatform().getPlatform().onEvent(29);
            } else {
                // For offers 20–29 the reason byte is the index plus 10 (for example 23 uses 33),
                // and each success hides the back button and plays sound 13.
                if (index == 20) {
                    if (context.trySpendMoney(0, -price, (byte) 30)) {
                        context.collectAllCash();
                        context.repairAll();
                        context.collectAllTrash();
                        context.getMenu().setBackVisible(false);
                        context.playSound(13);
                    } else {
                        menu.setActive(false);
                        context.showPurchaseDialog(0, price, menu);
                    }
                }
                if (index == 21) {
                    if (context.trySpendMoney(0, -price, (byte) 31)) {
                        context.collectAllCash();
                        context.getMenu().setBackVisible(false);
                        context.playSound(13);
                    } else {
                        menu.setActive(false);
                        context.showPurchaseDialog(0, price, menu);
                    }
                }
                if (index == 22) {
                    if (context.trySpendMoney(0, -price, (byte) 32)) {
                        context.collectAllTrash();
                        context.getMenu().setBackVisible(false);
                        context.playSound(13);
                    } else {
                        menu.setActive(false);
                        context.showPurchaseDialog(0, price, menu);
                    }
                }
                if (index == 23) {
                    if (context.trySpendMoney(0, -price, (byte) 33)) {
                        context.repairAll();
                        context.getMenu().setBackVisible(false);
                        context.playSound(13);
                    } else {
                        menu.setActive(false);
                        context.showPurchaseDialog(0, price, menu);
                    }
                }
                if (index == 24) {
                    if (context.trySpendMoney(0, -price, (byte) 34)) {
                        context.getMenu().setBackVisible(false);
                        context.playSound(13);
                    } else {
                        menu.setActive(false);
                        context.showPurchaseDialog(0, price, menu);
                    }
                }
                // cooldown offers show the remaining part of a 28800 second period
                if (index == 25) {
                    // Remaining time is 28800 minus (now minus cooldown start); with a start of
                    // 1000 and a now of 5000 that is 24800 seconds.
                    if (context.hasCooldownA()) {
                        context.showCenteredMessage(TimeFormat.formatTime((28800 - GameManager.getNowSeconds() + context.getCooldownA())));
                    } else if (context.trySpendMoney(0, -price, (byte) 35)) {
                        // The cooldown key passed here equals this offer's reason code.
                        context.setCooldown(35);
                        context.getMenu().setBackVisible(false);
                        context.playSound(13);
                    } else {
                        menu.setActive(false);
                        context.showPurchaseDialog(0, price, menu);
                    }
                }
                if (index == 26) {
                    if (context.hasCooldownB()) {
                        context.showCenteredMessage(TimeFormat.formatTime((28800 - GameManager.getNowSeconds() + context.getCooldownB())));
                    } else if (context.trySpendMoney(0, -price, (byte) 36)) {
                        context.setCooldown(36);
                        context.getMenu().setBackVisible(false);
                        context.playSound(13);
                    } else {
                        menu.setActive(false);
                        context.showPurchaseDialog(0, price, menu);
                    }
                }
                if (index == 27) {
                    if (context.hasCooldownC()) {
                        context.showCenteredMessage(TimeFormat.formatTime((28800 - GameManager.getNowSeconds() + context.getCooldownC())));
                    } else if (context.trySpendMoney(0, -price, (byte) 37)) {
                        context.setCooldown(37);
                        context.getMenu().setBackVisible(false);
                        context.playSound(13);
                    } else {
                        menu.setActive(false);
                        context.showPurchaseDialog(0, price, menu);
                    }
                }
                if (index == 28) {
                    if (context.trySpendMoney(0, -price, (byte) 38)) {
                        context.createOverlay(false);
                        context.getMenu().setBackVisible(false);
                        context.playSound(13);
                    } else {
                        menu.setActive(false);
                        context.showPurchaseDialog(0, price, menu);
                    }
                }
                if (index == 29) {
                    if (context.trySpendMoney(0, -price, (byte) 39)) {
                        context.createOverlay(true);
                        context.getMenu().setBackVisible(false);
                        context.playSound(13);
                    } else {
                        menu.setActive(false);
                        context.showPurchaseDialog(0, price, menu);
                    }
                }
            }
        }
        return res;
    }

    public void setPromo(Ability promo) {
        this.promo = promo;
    }

    public void setOwned(boolean owned) {
        this.owned = owned;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setAffordable(boolean affordable) {
        this.affordable = affordable;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Only types 0–3 have object offsets; drawItem recomputes the same slot-111 offsets on every
     * draw.
     */
    void loadOffsets() {
        if (type <= 3) {
            int face = getFaceId();
            offsetX = GameRender.getInstance().getObjectXBySlot(face, 111);
            offsetY = GameRender.getInstance().getObjectYBySlot(face, 111);
        }
    }

    /**
     * Types 0–3 call loadProperties before reading anything; face id and index both become the
     * building's sprite id. After the switch, stock and price are multiplied by the level cap.
     */
    void refresh() {
        boolean enabled = true;
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
                getProductInfo().loadProperties();
                label = getProductInfo().getLabel();
                faceId = index = getProductInfo().getSpriteId();
                extra = getProductInfo().getDecodedMaxEnergy(false);
                sprite = getProductInfo().getSpriteIndex();
                bonus = getProductInfo().getEnergyRate();
                rank = getProductInfo().getLevel();
                stock = getProductInfo().getDecodedHappiness(false);
                price = getProductInfo().getDecodedStorage(false);
                limit = getProductInfo().getLevelCap();
                break;
            case 4:
                ((Worker) data).loadStats();
                label = ((Worker) data).getLabel();
                faceId = index = ((Worker) data).getSideIndex();
                index = ((Worker) data).getSideIndex();
                extra = ((Worker) data).getBonus();
                sprite = 0;
                bonus = 0;
                stock = ((Worker) data).getProductivity();
                price = ((Worker) data).getSkill();
                limit = ((Worker) data).getLifetime();
                rank = 2;
                // Worker rows take their count label from the side text table, which render action
                // 31 draws.
                countText = context.getText(TableStore.SIDE_TEXT_BASE + ((Worker) data).getSideIndex());
                break;
            case 5:
            case 6:
                // Types 5 and 6 require the data to be an Integer; the face id is that number plus
                // a fixed base.
                index = (Integer) data;
                faceId = index + 3163;
                label = context.getText(TableStore.OFFER_TITLE_BASE + index);
                // Columns 0–3 of the bonus table row give sprite, price, extra and stock.
                ArrayIntDualCM t = TableStore.getInstance().getBonusTable();
                sprite = t.get(index, 0);
                price = t.get(index, 1);
                extra = t.get(index, 2);
                stock = t.get(index, 3);
                rank = 0;
                // refresh only ever sets finished to true here; clearing it takes
                // setFinished(false).
                if (type == 6) {
                    if (index == 25 && context.hasCooldownA()) finished = true;
                    if (index == 26 && context.hasCooldownB()) finished = true;
                    if (index == 27 && context.hasCooldownC()) finished = true;
                }
                break;
        }
        if (type == 0 || type == 1 || type == 2 || type == 3) {
            int count = getProductInfo().getLevelCap();
            // For example happiness 5, storage 40 and level cap 3 give stock 15 and price 120.
            stock = getProductInfo().getDecodedHappiness(false) * count;
            price = getProductInfo().getDecodedStorage(false) * count;
            setAffordable(getRank() <= context.getParkLevel() || owned);
            // With park level 4, rank 6 is unaffordable but not blocked (6 − 2 = 4), while rank 7
            // is blocked unless pending.
            setBlocked((getRank() - 2) <= context.getParkLevel() || pending ? false : enabled);
        }
    }

    /**
     * Draws the row's picture at the given centre: a sprite for types 0, 4, 5 and 6, and a scaled
     * object for types 1–3.
     */
    void drawItem(GraphicsPF g, int x, int y) {
        switch (type) {
            case 0:
                GameRender.getInstance().renderSprite(g, ((Building) getData()).getSpriteId() + 2308, x, y);
                break;
            case 1:
            case 2:
            case 3:
                int scale = getProductInfo().getScalePercent();
                // A scale percent of 0 is treated as full size.
                if (scale == 0) scale = 100;
                if (mode == 479) {
                    // In mode 479 a scale of 80 becomes 44.
                    scale = (scale * 55) / 100;
                }
                g.setScale(scale);
                offsetX = GameRender.getInstance().getObjectXBySlot(getFaceId(), 111);
                offsetY = GameRender.getInstance().getObjectYBySlot(getFaceId(), 111);
                // shift the position so the scaled object stays where the unscaled one would be
                int drawX = x - offsetX + x * (100 - scale) / scale;
                int drawY = y - offsetY + y * (100 - scale) / scale;
                GameRender.getInstance().renderObject(g, getData(), getFaceId(), drawX, drawY);
                // Restores the graphics scale so the next row is drawn unscaled.
                g.dropScale();
                break;
            case 4:
                GameRender.getInstance().renderSprite(g, 2313, x, y);
                // The worker data is passed to the renderer cast as an Event.
                GameRender.getInstance().renderScriptUnit(g, getFaceId(), x, y, 0, (Event) getData(), 0);
                break;
            case 5:
            case 6:
                GameRender.getInstance().renderSprite(g, getFaceId(), x, y);
                break;
        }
    }

    /**
     * Casts the data to Building, which only holds for types 0–3.
     */
    public Building getProductInfo() {
        return ((Building) data);
    }

    @Override
    public void click(ScrollViewUI scrollView, int item) {
        StringCM hint;
        if (type == 5) {
            // Offer hints use the offer number plus one from the hint base.
            context.showCenteredTextId(TableStore.OFFER_HINT_BASE + index + 1);
        } else if (type == 1) {
            if (context.getBoard().containsId(getProductInfo()) || isBlocked()) return;
            hint = context.getText(TableStore.TEXT_BASE + 116)
                    .replace(Game.starMarker, StringCM.valueOfI(getProductInfo().getCollectRate()))
                    .replace(Game.starMarker, StringCM.valueOfI(getProductInfo().getDecodedMaxEnergy(false)))
                    .replace(Game.starMarker, StringCM.valueOfI(getProductInfo().getEnergyRate()))
                    .replace(Game.starMarker, StringCM.valueOfI(getProductInfo().getCapacity()))
                    .replace(Game.starMarker, StringCM.valueOfI(getProductInfo().getSpriteIndex()))
                    .replace(Game.starMarker, StringCM.valueOfI(getProductInfo().getWorkers()))
                    .replace(Game.starMarker, StringCM.valueOfI(getProductInfo().getLevelCap()).concatC("x").concatI(getProductInfo().getTier()));
            context.showCenteredMessage(hint);
        } else if (type == 2) {
            if (isBlocked()) return;
            hint = context.getText(TableStore.TEXT_BASE + 117)
                    .replace(Game.starMarker, StringCM.valueOfI(getProductInfo().getCollectRate()))
                    .replace(Game.starMarker, StringCM.valueOfI(getProductInfo().getDecodedMaxEnergy(false)))
                    .replace(Game.starMarker, StringCM.valueOfI(getProductInfo().getCapacity()))
                    .replace(Game.starMarker, StringCM.valueOfI(getProductInfo().getSpriteIndex()))
                    .replace(Game.starMarker, StringCM.valueOfI(getProductInfo().getLevelCap()).concatC("x").concatI(getProductInfo().getTier()));
            context.showCenteredMessage(hint);
        } else if (type == 3) {
            if (isBlocked()) return;
            hint = context.getText(TableStore.TEXT_BASE + 120)
                    .replace(Game.starMarker, StringCM.valueOfI(getProductInfo().getCollectRate()))
                    .replace(Game.starMarker, StringCM.valueOfI(getProductInfo().getDecodedMaxEnergy(false)))
                    .replace(Game.starMarker, StringCM.valueOfI(getProductInfo().getLevelCap()).concatC("x").concatI(getProductInfo().getTier()));
            context.showCenteredMessage(hint);
        } else if (type == 6) {
            // For the cooldown offers 25–27, while the cooldown is running, the same
            // remaining-time formula as select is appended.
            hint = StringCM.valueOf(context.getText(TableStore.OFFER_HINT_BASE + index + 1));
            if (index == 25 && context.hasCooldownA()) {
                hint = hint.concatC("\nLeft ").concat(TimeFormat.formatTime((28800 - GameManager.getNowSeconds() + context.getCooldownA())));
            } else if (index == 26 && context.hasCooldownB()) {
                hint = hint.concatC("\nLeft ").concat(TimeFormat.formatTime((28800 - GameManager.getNowSeconds() + context.getCooldownB())));
            } else if (index == 27 && context.hasCooldownC()) {
                hint = hint.concatC("\nLeft ").concat(TimeFormat.formatTime((28800 - GameManager.getNowSeconds() + context.getCooldownC())));
            }
            context.showCenteredMessage(hint);
        } else if (type == 4) {
            // A finished worker shows its remaining time next to the scroll view; otherwise the
            // hint id is the base plus 98 plus the worker's state.
            if (isFinished()) {
                hint = context.getText(TableStore.TEXT_BASE + 17)
                        .replace(Game.starMarker, TimeFormat.formatTime(((Worker) getData()).getRemainingTime()));
                context.showHint(hint, scrollView.getX(), scrollView.getY());
            } else {
                context.showCenteredTextId(TableStore.TEXT_BASE + 98 + ((Worker) data).getState());
            }
        }
    }

    public int getSprite() {
        return sprite;
    }

    @Override
    public void draw(GraphicsPF g, int x, int y) {
        // The renderer draws the row through the static mode and calls back into render for each
        // action it needs.
        GameRender.getInstance().renderObject(g, this, mode, x, y);
    }

    public int getLimit() {
        return limit;
    }

    /**
     * Applies only a flag-two override; the percentage discount in select is not reflected here.
     */
    public int getEffectivePrice() {
        if (promo != null && promo.isFlagTwo()) return promo.getValue();
        return getPrice();
    }

    public int getPrice() {
        return this.price;
    }

    @Override
    public ItemSkinUI getItemSkin() {
        return itemSkin;
    }

    @Override
    public StringCM getText() {
        return label;
    }

    public int getStock() {
        return stock;
    }

    public int getBonus() {
        return bonus;
    }

    public int getFaceId() {
        return faceId;
    }

    public int getExtra() {
        return extra;
    }

    public int getRank() {
        return rank;
    }

    /**
     * Returns 0 for type 1, 1 for types 0, 2, 3 and 4, and -1 for offers or any other type.
     */
    public int getStateKind() {
        switch (type) {
            case 0:
                return 1;
            case 1:
                return 0;
            case 2:
            case 3:
                return 1;
            case 4:
                return 1;
        }
        return -1;
    }

    public Object getData() {
        return data;
    }

    public int getIndex() {
        return index;
    }

    public byte getType() {
        return type;
    }

    public byte getSourceId() {
        return type == 4 ? ((Worker) data).getSideIndex() : -1;
    }

    @Override
    public int render(GraphicsPF g, int action, int subAction, int x, int y) {
        int result;
        switch (action) {
            case 0:
                result = !isFinished() ? 0 : -1;
                break;
            case 1:
                result = 0;
                break;
            case 2:
                result = isUnlocked() ? 0 : -1;
                break;
            case 4:
                result = !isAffordable() ? 0 : -1;
                break;
            case 5:
                if (type == 1) {
                    // A collectable, non-producing building selects frame 0.
                    if (((Building) getData()).isCollectable() && !((Building) getData()).isProducing()) {
                        result = 0;
                    } else {
                        result = -1;
                    }
                } else if (type == 2) {
                    int progress = getProductInfo().getUpgradeProgress();
                    // Type 2 shows frame 2 only when both elapsed time and upgrade progress are
                    // negative.
                    if (getProductInfo().getElapsedTime() < 0 && progress < 0) {
                        result = 2;
                    } else {
                        result = -1;
                    }
                } else {
                    result = -1;
                }
                break;
            case 6:
                if (type == 1) {
                    if (((Building) getData()).isCollectable()) {
                        result = 0;
                    } else if (!((Building) getData()).isProducing()) {
                        result = 1;
                    } else {
                        result = -1;
                    }
                } else if (type == 2) {
                    int progress = getProductInfo().getUpgradeProgress();
                    int deficit = getProductInfo().getElapsedTime();
                    // A negative elapsed time selects frame 2; zero elapsed time with negative
                    // progress selects frame 3.
                    if (deficit < 0) {
                        result = 2;
                    } else if (deficit == 0 && progress < 0) {
                        result = 3;
                    } else {
                        result = -1;
                    }
                } else {
                    result = -1;
                }
                break;
            case 14:
                // Defaults to 0 when there is stock and 1 otherwise. For offers, 6–8 give 1, while
                // 11–16, indices up to 5 and 10 give 2; 9 and 17 and above keep the default.
                // Finished rows are hidden.
                result = getStock() > 0 ? 0 : 1;
                if (type == 5) {
                    if (index > 5 && index != 10) {
                        if (index <= 8) {
                            result = 1;
                        } else if (index >= 11 && index <= 16) {
                            result = 2;
                        }
                    } else {
                        result = 2;
                    }
                }
                if (isFinished()) {
                    result = -1;
                }
                break;
            case 15:
                if (!isFinished()) {
                    // Stock is shown when positive and price otherwise; offers up to 5, 10 and
                    // 11–16 show the sprite column, and 6–8 show the price.
                    int amount = getStock() > 0 ? getStock() : getPrice();
                    if (type == 5) {
                        if (index > 5 && index != 10) {
                            if (index <= 8) {
                                amount = getPrice();
                            } else if (index >= 11 && index <= 16) {
                                amount = getSprite();
                            }
                        } else {
                            amount = getSprite();
                        }
                    }
                    // Null graphics makes this action a query with no drawing.
                    if (g != null) {
                        StringCM priceText;
                        if (type == 5) {
                            // For these offers the amount is printed as one less with ".99", so an
                            // amount of 5 is shown as "4.99".
                            if (index <= 5 || index >= 10 && index <= 16) {
                                priceText = StringCM.valueOfI(amount - 1).concatC(".99");
                            } else {
                                priceText = StringCM.valueOfI(amount);
                            }
                        } else {
                            priceText = StringCM.valueOfI(amount);
                        }
                        GameRender.getInstance().drawString(g, priceText, x, y, 1, (byte) 0);
                    }
                }
                result = -1;
                break;
            case 30:
                if (type == 5) {
                    // Offers up to 5 and 10 show price plus extra with the caret; 6–8 show stock
                    // with the backslash; 11–16 show stock plus extra.
                    if (index >= 0 && index <= 5 || index == 10) {
                        GameRender.getInstance().drawString(g, StringCM.valueOfI(getPrice() + getExtra()).concat(Game.caret), x, y, 1, (byte) 0);
                    } else if (index >= 6 && index <= 8) {
                        GameRender.getInstance().drawString(g, StringCM.valueOfI(getStock()).concat(Game.backslash), x, y, 1, (byte) 0);
                    } else if (index >= 11 && index <= 16) {
                        GameRender.getInstance().drawString(g, StringCM.valueOfI(getStock() + getExtra()).concat(Game.backslash), x, y, 1, (byte) 0);
                    }
                }
                result = -1;
                break;
            case 31:
                // Draws the worker's side text only when it has a positive limit.
                if (type == 4 && getLimit() > 0) {
                    GameRender.getInstance().drawString(g, countText, x, y, 1, (byte) 0);
                }
                result = -1;
                break;
            case 110:
                // Builds the shared skin from the frame size of subAction, centred: an 80×60 frame
                // gives offsets 40 and 30.
                if (g == null) {
                    int width = GameRender.getInstance().getFrameW(subAction);
                    int height = GameRender.getInstance().getFrameH(subAction);
                    itemSkin = new ItemSkinUI();
                    itemSkin.setHeight(height);
                    itemSkin.setWidth(width);
                    itemSkin.setOffsetX(itemSkin.getWidth() / 2);
                    itemSkin.setOffsetY(itemSkin.getHeight() / 2);
                }
                result = -1;
                break;
            case 111:
                // With clipX 20, clipWidth 200 and skin width 40, x 30 clips to left 20 and width
                // 30; x 210 gives width 220 − 190 = 30.
                if (!blocked && g != null) {
                    int left = x - itemSkin.getWidth() / 2;
                    int width = itemSkin.getWidth();
                    // cut the item to the horizontal bounds of the list
                    if (left < clipX) {
                        width -= clipX - left;
                        left = clipX;
                    } else if (itemSkin.getWidth() / 2 + x > clipX + clipWidth) {
                        width = clipX + clipWidth - left;
                    }
                    // Skips rows that start past the screen width or whose width has gone
                    // negative.
                    if (left < PortCM.getW() && width >= 0) {
                        g.setClip(left, y - itemSkin.getHeight() / 2, width, itemSkin.getHeight());
                        drawItem(g, x, y);
                        g.setClip(clipX, clipY, clipWidth, clipHeight);
                    }
                }
                result = -1;
                break;
            case 40:
                result = finished ? 0 : -1;
                break;
            case 41:
                result = blocked ? 0 : -1;
                break;
            case 42:
                result = marked ? 0 : -1;
                break;
            case 43:
                // Actions 43 and 45–47 test one promo flag each, and only count for affordable
                // rows.
                result = promo != null && promo.isFlagTwo() && isAffordable() ? 0 : -1;
                break;
            case 44:
                if (promo != null && promo.isFlagTwo() && isAffordable()) {
                    if (type == 1 && getProductInfo().isDiscounted()) {
                        // Puts the percentage price into the promo text, for example 250 × 80 /
                        // 100 = 200.
                        StringCM discountText = promo.getText().replace(Game.starMarker, StringCM.valueOfI(getPrice() * promo.getValue() / 100));
                        GameRender.getInstance().drawString(g, discountText, x, y, 1, (byte) 0);
                    } else {
                        GameRender.getInstance().drawString(g, promo.getText(), x, y, 1, (byte) 0);
                    }
                }
                result = -1;
                break;
            case 45:
                result = promo != null && promo.isSpecialType() && isAffordable() ? 0 : -1;
                break;
            case 46:
                result = promo != null && promo.isOtherType() && isAffordable() ? 0 : -1;
                break;
            case 47:
                result = promo != null && promo.isFlagOne() && isAffordable() ? 0 : -1;
                break;
            default:
                result = -1;
                break;
        }
        return itemSkin == null ? -1 : result;
    }

    public boolean isCountable() {
        return (type == 1) || (type == 2);
    }

    public boolean isUpgradable() {
        return (type == 1) || (type == 2) || (type == 3);
    }

    @Override
    public String toString() {
        // The crash log in trySelect writes this description.
        return "ProductItem{" +
                "product_link=" + data.toString() +
                ", name=" + label +
                ", face_id=" + faceId +
                '}';
    }

    /**
     * Repeats the tail of refresh for types 0–3 without reloading properties, and returns whether
     * it applied.
     */
    public boolean updateState() {
        int level;
        if ((type == 0) || (type == 1) || (type == 2) || (type == 3)) {
            level = getProductInfo().getLevelCap();
            stock = (getProductInfo().getDecodedHappiness(false) * level);
            price = (getProductInfo().getDecodedStorage(false) * level);
            setAffordable(getRank() <= context.getParkLevel() || owned);
            // Gives the same result as the blocked expression in refresh.
            setBlocked((getRank() - 2) > context.getParkLevel() && !pending);
            return true;
        }
        return false;
    }

    public boolean isOwned() {
        return owned;
    }

    public boolean isPending() {
        return pending;
    }

    public boolean isSpecial() {
        // Marks offer 9, the one that select forwards to the platform.
        return type == 5 && index == 9;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isUnlocked() {
        // Backs render action 2: a type 1 building that is not producing.
        return type == 1 && !((Building) getData()).isProducing();
    }

    /**
     * Renderer callback of the item's nested object 469: the frame offset of its slot, the same
     * choice render makes for that action, without drawing.
     */
    public int getSlotOffset(int slot) {
        return render(null, slot, 0, 0, 0);
    }
}
