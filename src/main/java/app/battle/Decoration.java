/*
 * Models a kind-three map object that writes and reads no state of its own. typeId 148 works as a
 * paid unlock for a map segment, while typeIds 150 to 348 are ordinary clickable objects. A tap on
 * a 148 object shows a confirm dialog whose price depends on the number of loaded segments and
 * remembers the tap point. The dialog answers through onResult, and its state 0 runs
 * purchaseDecoration, which charges the price, opens the segment at the cell given by setCell and
 * starts an emitter at the remembered point. drawSpecial and applyConfig decide, per mode and
 * state, what gets drawn.
 */
package app.battle;

import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.io.DataInputStream;
import com.dorsavel.common.io.DataOutputStream;
import com.dorsavel.packer.GraphicsPF;

import app.engine.GameManager;
import app.engine.TableStore;
import app.map.Config;
import app.menu.Action;
import game.Emitter;
import game.Game;

public class Decoration extends Building implements Action {
    /**
     * Separate from Building's getCellX and getCellY. Set only by setCell and used as the segment
     * to open.
     */
    private int cellX;
    private int cellY;
    private Emitter emitter2;
    /**
     * Tap point remembered by onClick. The purchase uses it to place the start emitter.
     */
    private int pendingX;
    private int pendingY;

    public Decoration(int id, Game game) {
        super(id, (byte)0, game);
        setState((byte)2);
    }

    @Override
    public void setType(byte value) {
        super.setType(value);
        // Drops the current emitter, so mode 12 of drawSpecial builds a fresh one on its next
        // call.
        setEmitter(null);
    }

    protected void purchaseDecoration() {
        int areaCount = game.getScene().countLoadedSegments();
        // Looks up row areaCount - 1 of the second column, the same lookup the dialog text used.
        // The amount charged therefore matches the amount shown unless the segment count changed
        // in between.
        int price = TableStore.getInstance().getSecondColumnValue(areaCount - 1);

        if (game.trySpendMoney(0, -price, (byte)12)) {
            if (game.getScene().openSegment(cellX, cellY)) {
                // Example: a price of 500 with 3 loaded segments shows 500*3*2/10 = 300.
                game.showEffectAt(price * areaCount * 2 / 10, false);
                game.playSound(15);
                game.saveParkIfNeeded(true, false);
                game.getScene().startEmitter(1, pendingX, pendingY);
            } else {
                Game.logMessage(StringCM.valueOfC("Decoration.click.Is opened."));
            }
        } else {
            Game.logMessage(StringCM.valueOfC("Decoration.click.No money."));
            game.showPurchaseDialog(0, price, null);
        }
    }

    public boolean isDecorationType() {
        return getTypeId() == 148;
    }

    public void toggleVariant() {
        // Flips between a typeId pair and keeps the base offset at typeId - 144. Example: typeId
        // 150 with offset 6 (even) becomes 151 with offset 7, and toggling again gives back 150
        // with 6.
        if (getBaseOffset() % 2 == 0) {
            setTypeId(getTypeId() + 1);
        } else {
            setTypeId(getTypeId() - 1);
        }
        setBaseOffset(getTypeId() - 144);
    }

    @Override
    public boolean isKindThree() {
        return true;
    }

    public void setCell(int x, int y) {
        cellX = x;
        cellY = y;
    }

    @Override
    public void resetSpans() {
        super.resetSpans();
    }

    @Override
    public void onResult(int param1, int state) {
        // Only state 0 leads to a purchase; any other dialog result is ignored.
        switch (state) {
            case 0:
                purchaseDecoration();
                break;
        }
    }

    @Override
    public boolean isAnchorAt(int x, int y) {
        return false;
    }

    @Override
    public boolean isBorderAt(int x, int y) {
        return false;
    }

    @Override
    public boolean isEnabled() {
        int typeId = getTypeId();
        // The range is inclusive at both ends. Type 148 lies outside it, which is why onClick
        // handles that type before this check.
        return typeId >= 150 && typeId <= 348;
    }

    /**
     * For type 148, this opens a confirm dialog and stores the tap position for the emitter; the
     * purchase happens later in onResult with state 0.
     */
    @Override
    public boolean onClick(int x, int y) {
        int areaCount;
        if (isDecorationType()) {
            areaCount = game.getScene().countLoadedSegments();
            int price = TableStore.getInstance().getSecondColumnValue(areaCount - 1);
            game.getMenu().queueOrShowDialog(
                    true,
                    null,
                    game.getText(TableStore.constant15 + 19)
                            .replace(Game.starMarker, StringCM.valueOfI(price)),
                    this,
                    true,
                    (byte)0
            );
            pendingX = x;
            pendingY = y;
            return false;
        }
        // Other types must be enabled and in view. The menu is hidden before the base click runs.
        if (!isEnabled() || !isInView()) {
            return false;
        }
        game.getMenu().setMenuVisible(false, (byte) -1);
        super.onClick(x, y);
        return true;
    }

    @Override
    public void readState(DataInputStream in) {
    }

    @Override
    public int drawSpecial(GraphicsPF gp, int elapsedTime, int layer,
                           int emitterId, int mode, int screenX, int screenY) {
        int resultType;
        long now;

        switch (mode) {
            case 0:
                if (isDecorationType()) {
                    resultType = getType();
                } else {
                    resultType = 0;
                }
                break;
            case 1:
                resultType = -1;
                break;
            case 2:
                if (PortCM.isLight()) {
                    resultType = -1;
                } else {
                    resultType = 0;
                }
                break;
            case 10:
                // The emitter is rebuilt when missing or when update returns false. Backdating its
                // start by 1250 ms makes it begin partway through its run.
                if (emitter2 == null || !emitter2.update(gp.getRender())) {
                    emitter2 = renderer.createEmitter(emitterId, screenX, screenY);
                    now = GameManager.now();
                    emitter2.setStartTime(now - 1250L);
                    emitter2.update(gp.getRender());
                }
                emitter2.draw(gp, screenX, screenY);
                resultType = -1;
                break;
            case 11:
                // Draws emitter2 without creating it, so mode 10 must have run first.
                emitter2.draw(gp, screenX, screenY);
                resultType = -1;
                break;
            case 12:
                if (getEmitter() == null || !getEmitter().update(gp.getRender())) {
                    setEmitter(renderer.createEmitter(emitterId, screenX, screenY));
                    now = GameManager.now();
                    getEmitter().setStartTime(now - 1250L);
                    getEmitter().update(gp.getRender());
                }
                getEmitter().draw(gp, screenX, screenY);
                resultType = -1;
                break;
            default:
                resultType = 0;
                break;
        }

        return resultType;
    }

    @Override
    public String toString() {
        return StringCM.valueOfC("Decoration.")
                .concatC(super.toString())
                .toString();
    }

    @Override
    public void applyConfig(GraphicsPF gp, int delta, int phase, Config config) {
        super.applyConfig(gp, delta, phase, config);
        if (isStocked()) {
            if (isSelected()) {
                renderer.renderSprite(gp, 6, delta, phase);
            }
        } else if (getCost() == getCellX() + getBonusA()
                && getIncome() == getCellY() + getBonusB()) {
            render(gp, delta, phase, isStocked());
        }
    }

    @Override
    public byte getBonusA() {
        // Width minus one, e.g. 0 for a one-cell-wide object.
        return (byte)(getWidth() - 1);
    }

    @Override
    public void save(DataOutputStream out) {
    }

    @Override
    public byte getBonusB() {
        return 0;
    }
}
