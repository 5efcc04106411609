/*
 * Base class for placed map buildings. It holds the facing type, a lifecycle state, health, timers
 * in whole seconds since startTime or upgradeTime, footprint spans, the last screen position and
 * values copied from a Config. State 1 counts down in tick and switches to state 2 when
 * getElapsedTime reaches 0; completeBuild can finish state 1 early, or finish state 6 by calling
 * upgrade, for a price from getProfit. render stores the screen position that tick and
 * completeBuild later use to place emitters. renderLayer filters layers with the bits applyConfig
 * copied into layerMask, and the need bonuses pair with canInteractWith.
 */
package app.battle;

import com.dorsavel.DebugPF;
import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.io.DataInputStream;
import com.dorsavel.common.io.DataOutputStream;
import com.dorsavel.common.packer.RenderCMOLD;
import com.dorsavel.packer.GraphicsPF;

import app.engine.GameManager;
import app.engine.TimeFormat;
import app.map.Config;
import app.unit.BoardUnit;
import app.unit.Visitor;
import game.Emitter;
import game.Game;

import java.io.IOException;

public class Building extends MapObject {

    private int spanLeft;
    private int spanUp;
    private boolean visible;
    private byte state;
    private byte layerMask;
    private byte type;
    private Emitter emitter;

    protected int health;
    protected int ticks;
    protected int startTime;
    protected int upgradeTime;
    protected int screenX;
    protected int screenY;
    protected int spanRight;
    protected int spanDown;
    protected short reserved;
    protected int focusCellX;
    protected int focusCellY;
    protected boolean hasStock;
    protected boolean fading;
    protected final boolean persistent;
    protected byte level2;
    protected int emitterOffset;

    public static int fadeLevel;

    public Building(int id, byte kind, Game game) {
        super(id, game);

        persistent = false;
        // setType calls resetSpans, so a subclass override runs here before that subclass's own
        // constructor body has set its fields.
        setType(kind);
        setCastState((byte) 2);
        level2 = 1;

        emitterOffset = -100;

        // startTime is in whole seconds of GameManager.now(); getElapsedTime and completeBuild use
        // the same unit.
        setStartTime((int) (GameManager.now() / 1000));
        markVisible();
        init();
    }

    /**
     * Factory used for state-5 buildings; only iPhone ports preload the catalog image.
     */
    public static Building create(int id, byte kind, Game game) {
        Building building = new Building(id, kind, game);
        building.setState((byte) 5);
        if (PortCM.IS_IPHONE) {
            building.preload();
        }
        return building;
    }

    private void init() {
    }

    /**
     * Builds a throwaway Building only to read the kind for this id, then constructs the matching
     * subclass; any unknown kind stays a plain Building.
     */
    public static Building createByType(int id, Game game) {
        byte kind = new Building(id, (byte) 2, game).getKind();
        Building o;
        switch (kind) {
            case 1:
                o = new Attraction(id, (byte) 2, game);
                break;
            case 2:
                o = new ServiceBlock(id, (byte) 2, game);
                break;
            case 3:
                o = new Decoration(id, game);
                break;
            case 4:
                o = new RoadCell(id, game);
                break;
            default:
                o = new Building(id, (byte) 2, game);
        }
        // ticks of -1 marks the building as unset, which isUnset reports; setState later puts
        // ticks back to 0.
        o.ticks = -1;
        return o;
    }

    /**
     * Returns the seconds still left, not those already passed: getSpeed minus the seconds since
     * startTime. Example: speed 60, started 45 s ago gives 15, and the result turns 0 or negative
     * once the time is up.
     */
    public int getElapsedTime() {
        return getSpeed() - ((int) (GameManager.now() / 1000) - startTime);
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    /**
     * For attractions this is the number already on the board plus 1; every other building gets 1.
     */
    public int getLevelCap() {
        int levelCap = game.getBoard().countOfType(getTypeId());
        if (!isAttraction()) {
            levelCap = 0;
        }
        return levelCap + 1;
    }

    /**
     * Only producing states cost money to finish. State 1 prices by the seconds left and state 6
     * by the upgrade seconds left, through game.computeRadius with the pending count; otherwise
     * the result is 0.
     */
    public int getProfit() {
        int value = 0;
        if (isUnderConstruction()) {
            value = getElapsedTime();
        } else if (isRuined()) {
            value = getUpgradeProgress();
        }
        int result = 0;
        if (isProducing()) {
            result = game.computeRadius(value, getPendingCount());
        }
        return result;
    }

    /**
     * Changing the facing recomputes the spans, since subclasses size them per facing.
     */
    public void setType(byte type) {
        this.type = type;
        resetSpans();
    }

    /**
     * Marks the building unset and removes it from the game before placement starts; the result is
     * whatever removeBuilding returns.
     */
    public boolean startConstruction() {
        ticks = -1;
        return game.removeBuilding(this);
    }

    public byte getType() {
        return type;
    }

    /** A placed building faces the way it was turned to (its type), not the table's default. */
    @Override
    public byte getDirection() {
        return getType();
    }

    protected void setEmitter(Emitter emitter) {
        this.emitter = emitter;
    }

    /**
     * getCost and getIncome return the config positions stored by applyConfig, not values computed
     * here.
     */
    public int getCost() {
        return focusCellX;
    }

    /**
     * Every health change re-checks the repair threshold, so the tutorial gets event 10 each time
     * an attraction's health is set below 15% of its maximum.
     */
    public void setHealth(int health) {
        this.health = health;

        if (needsRepair() && isAttraction()) {
            game.getTutorial().onEvent(10, this);
        }
    }

    public int getIncome() {
        return focusCellY;
    }

    protected void setSpanLeft(int spanLeft) {
        this.spanLeft = spanLeft;
    }

    protected Emitter getEmitter() {
        return emitter;
    }

    protected void setSpanUp(int spanUp) {
        this.spanUp = spanUp;
    }

    public int getHealth() {
        return health;
    }

    protected void setScreenX(int screenX) {
        this.screenX = screenX;
    }

    /**
     * Scales with the upgrade level through the getEnergyRate override. Example: base rate 12 at
     * level 3 gives 12 + 12/5*2 + 2 = 18, so the maximum health is 180.
     */
    public int getMaxHealth() {
        return getEnergyRate() * 10;
    }

    protected void setScreenY(int screenY) {
        this.screenY = screenY;
    }

    /**
     * Integer division happens before the multiply. Example: base 12 and i 2 give 2*2 + 2 = 6.
     */
    public int getUpgradeBonus(int i) {
        return super.getEnergyRate() / 5 * i + i;
    }

    public void setFading(boolean fading) {
        this.fading = fading;
    }

    /**
     * Example: base max energy 20 and i 2 give (4 + 3) * 2 = 14.
     */
    public int getYieldBonus(int i) {
        return (super.getDecodedMaxEnergy(false) / 5 + 3) * i;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Only negative differences become 1; a difference of exactly 0 stays 0. Example: pending 5 at
     * park level 2 gives 60; pending 2 at level 4 gives 20.
     */
    public int getBuildCost() {
        int value = getPendingCount() - game.getParkLevel();
        if (value < 0) {
            value = 1;
        }
        return value * 20;
    }

    protected void setSpanRight(int spanRight) {
        this.spanRight = spanRight;
    }

    protected byte getState() {
        return state;
    }

    protected void setSpanDown(int spanDown) {
        this.spanDown = spanDown;
    }

    public BoardUnit getTarget() {
        return null;
    }

    /**
     * Every state change restarts the frame and the tick counter.
     */
    protected void setState(byte state) {
        resetFrame();
        this.state = state;
        ticks = 0;
    }

    public byte getLevel2() {
        return level2;
    }

    /**
     * The guards run in this order, so the action is claimed through setActionIfAllowed before
     * buildability is checked; an unbuildable building only beeps.
     */
    public void beginPlacement() {
        if (isFixed()) return;
        if (!isEnabled()) return;
        if (!game.getMenu().canShowPanel(0)) return;
        if (!game.setActionIfAllowed(this)) return;

        if (!isBuildable()) {
            DebugPF.beep();
            return;
        }
        startConstruction();
        game.setSaveState((byte) 3);
        game.getMenu().setHelpVisible(false);
        game.getMenu().setKeyInput(true, this);
    }

    /**
     * upgrade sets upgradeTime to now minus getHalfCost, which makes this 0 right after an
     * upgrade; before that it counts down from getHalfCost.
     */
    public int getUpgradeProgress() {
        return getHalfCost() - ((int) (GameManager.now() / 1000) - upgradeTime);
    }

    /**
     * With happiness above 0, values under 50 give 1 and larger ones give happiness/50 (120 gives
     * 2); otherwise the rate is storage*5.
     */
    public int getCollectRate() {
        if (getDecodedHappiness(false) > 0) {
            if (getDecodedHappiness(false) < 50) {
                return 1;
            } else {
                return getDecodedHappiness(false) / 50;
            }
        } else {
            return getDecodedStorage(false) * 50 / 10;
        }
    }

    public int getValue() {
        return getProfit() * 10;
    }

    public boolean canPlaceAt(int i0, int i1, byte direction) {
        return false;
    }

    public void resetSpans() {
        spanLeft = 0;
        spanUp = 0;
        spanRight = 0;
        spanDown = 0;
    }

    /** True when cell (x, y) lies inside the building's footprint. */
    public boolean containsCell(int x, int y) {
        return x >= getCellX() && x < getCellX() + getWidth() && y >= getCellY() && y < getCellY() + getHeight();
    }

    /** Cells around the building that a special building serves. */
    @Override
    public int getRadius() {
        return getCapacity();
    }

    /** Roads and decorations are placed at once: they are neither moved nor confirmed. */
    public boolean isInstant() {
        return !isMovableKind();
    }

    /** How many more of this type may be built. */
    public int getCount(boolean fromCatalog) {
        return getPendingCount() - game.getBoard().countOfType(getTypeId());
    }

    /** Scale of the catalog image in percent; 0 keeps the image's own size. */
    public int getScalePercent() {
        return 0;
    }

    public boolean isDiscounted() {
        return game.getBoard().getDiscount(getTypeId()) > 0;
    }

    public boolean isPersistent() {
        return persistent;
    }

    /** Number of renderer slots of the building's object. */
    public int getSlotCount() {
        return renderer.getField(RenderCMOLD.OBJ_E, getSpriteId()) - renderer.getField(RenderCMOLD.OBJ_S, getSpriteId()) + 1;
    }

    /** iPhone ports load the catalog image ahead; elsewhere the renderer holds every frame. */
    public void preload() {
    }

    /** Buildings keep no animation frame of their own: their animations follow ticks. */
    protected void resetFrame() {
    }

    public boolean isRuined() {
        return state == 6;
    }

    public boolean canUpgrade() {
        return false;
    }

    public boolean isUnderConstruction() {
        return state == 1;
    }

    public boolean isDestroyed() {
        return getHealth() < 1;
    }

    public boolean isUnset() {
        return ticks == -1;
    }

    public boolean isEntryAt(int i0, int i1) {
        return false;
    }

    /**
     * Only attractions and kind-two buildings have a free cell, and it is one corner chosen by
     * facing; all other buildings return false.
     */
    public boolean isFreeAt(int i0, int i1) {
        if (isAttraction()) {
            switch (getType()) {
                case 0:
                    return i0 == getCellX() + getWidth() - 1 && i1 == getCellY();
                case 1:
                    return i0 == getCellX() + getWidth() - 1 && i1 == getCellY() + getHeight() - 1;
                case 2:
                    return i0 == getCellX() + getWidth() - 1 && i1 == getCellY() + getHeight() - 1;
                default:
                    return i0 == getCellX() && i1 == getCellY() + getHeight() - 1;
            }
        }
        if (isKindTwo()) {
            switch (getType()) {
                case 0:
                    return i0 == getCellX() + getWidth() - 1 && i1 == getCellY();
                case 1:
                    return i0 == getCellX() && i1 == getCellY();
                case 2:
                    return i0 == getCellX() && i1 == getCellY();
                default:
                    return i0 == getCellX() && i1 == getCellY() + getHeight() - 1;
            }
        }
        return false;
    }

    public boolean isSideAt(int i0, int i1) {
        return false;
    }

    public boolean isProducing() {
        return isUnderConstruction() || isRuined();
    }

    public boolean isInView() {
        return game.getScene().isCellVisible(getCellX(), getCellY());
    }

    /**
     * What a visit does to one need of a visitor (0 energy, 1 thirst, 2 hygiene, 3 boredom, 4 fatigue):
     * a service lowers the needs that canInteractWith sends visitors to it for, an attraction the
     * boredom, by the production rate of the type.
     */
    private int getNeedBonus(int need) {
        int id = getTypeId();
        boolean serves;
        if (getKind() == 1) {
            serves = need == 3;
        } else if (id == 79 || id == 83 || id == 87 || id == 91) {
            serves = need == 4;
        } else if (id == 107 || id == 119 || id == 131 || id == 135 || id == 139) {
            serves = need == 0 || need == 1;
        } else if (id == 99 || id == 103 || id == 123) {
            serves = need == 0;
        } else if (id == 95) {
            serves = need == 1;
        } else if (id == 111) {
            serves = need == 2;
        } else {
            // Ids 115 and 127 lower boredom; any id not listed here gives no bonus.
            serves = id == 115 || id == 127 ? need == 3 : false;
        }
        return serves ? -getProductionRate() : 0;
    }

    public int getEnergyBonus() {
        return getNeedBonus(0);
    }

    public int getThirstBonus() {
        return getNeedBonus(1);
    }

    public int getHygieneBonus() {
        return getNeedBonus(2);
    }

    public int getBoredomBonus() {
        return getNeedBonus(3);
    }

    public int getFatigueBonus() {
        return getNeedBonus(4);
    }

    /**
     * Service ids use the same groups as getNeedBonus; a need must be above 30, while ids 115 and
     * 127 pass on a 40% roll. For attractions the visitor must be bored.
     */
    public boolean canInteractWith(Visitor visitor) {
        switch (getKind()) {
            case 2:
                switch (getTypeId()) {
                    case 83:
                    case 87:
                    case 79:
                    case 91:
                        if (visitor.getFatigue() > 30) {
                            return true;
                        }
                        break;
                    case 115:
                    case 127:
                        if (TimeFormat.chance(40)) {
                            return true;
                        }
                        break;
                    case 107:
                    case 139:
                    case 135:
                    case 131:
                    case 119:
                        if (visitor.getThirst() > 30) {
                            return true;
                        }
                        if (visitor.getEnergy() > 30) {
                            return true;
                        }
                        break;
                    case 99:
                    case 103:
                    case 123:
                        if (visitor.getEnergy() > 30) {
                            return true;
                        }
                        break;
                    case 95:
                        if (visitor.getThirst() > 30) {
                            return true;
                        }
                        break;
                    case 111:
                        if (visitor.getHygiene() > 30) {
                            return true;
                        }
                }
                break;
            case 1:
                if (visitor.isBored()) {
                    // A bored visitor goes below park level 5, or when none of the four other need
                    // flags is set, or else on a 20% roll.
                    if ((game.getParkLevel() < 5)
                            || (!visitor.isRested() && !visitor.isThirsty() && !visitor.isClean() && !visitor.isExhausted())
                            || TimeFormat.chance(20)) {
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isAnchorAt(int i0, int i1) {
        return false;
    }

    public boolean isCollectable2() {
        return isAttraction() && !isSpecial();
    }

    public boolean isBuildable() {
        return true;
    }

    /**
     * Example: a maximum health of 180 needs repair below 27, since 180 * .15 = 27.
     */
    public boolean needsRepair() {
        return isAttraction() && getHealth() < getMaxHealth() * .15;
    }

    public boolean isBorderAt(int i0, int i1) {
        return false;
    }

    public boolean isSpecial2() {
        return false;
    }

    public boolean isSelected() {
        Building pendingAction = game.getPendingAction();
        return pendingAction != null && pendingAction.equals(this);
    }

    /**
     * resetSpans uses this 1 to shift the group id of non-special attractions.
     */
    public int getWorkers2() {
        return isAttraction() && !isSpecial() ? 1 : 0;
    }

    protected boolean isStocked() {
        return hasStock;
    }

    public void completeBuild() {
        int cost = getProfit();
        byte subcommand = isRuined() ? (byte) 11 : (byte) 10;
        if (game.trySpendMoney(0, -cost, subcommand)) {
            // Read before setState(2) below: getValue depends on getProfit, which returns 0 once
            // the building is no longer producing.
            int value = getValue();
            if (isRuined()) {
                upgrade();
                emitter = renderer.createEmitter(emitterOffset + 1, screenX, screenY);
                game.playSound(15);
            } else {
                // Backdating startTime by getSpeed makes getElapsedTime give speed - speed = 0, so
                // construction counts as finished.
                setStartTime((int) (GameManager.now() / 1000) - getSpeed());
                emitter = renderer.createEmitter(emitterOffset, screenX, screenY);
                game.playSound(15);
            }
            game.showEffectAt(value, true);
            setState((byte) 2);
            setHealth(getMaxHealth());
            if (isSpecial()) {
                game.getScene().refreshAll();
            }
            game.getBoard().upgrade(101);
            return;
        }
        // Reached only when trySpendMoney fails; the dialog gets the same cost.
        game.showPurchaseDialog(0, cost, null);
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean onClick(int i0, int i1) {
        // fadeLevel is static, so this starts the fade for whichever building is selected, shared
        // by all buildings.
        fadeLevel = 8;
        if (!game.setActionIfAllowed(this)) {
            return true;
        }
        game.setWasPaused(false);
        game.getMenu().setHelpVisible(true);
        Game.logMessage(StringCM.valueOfC(toString()));
        return true;
    }

    /**
     * The reads must keep this order to follow the stream layout. Versions below 14 read a byte,
     * four ints, then the state byte, two bytes and two ints; version 14 reads only a byte, two
     * ints and the state byte; 15 and later read nothing.
     */
    public void readState(DataInputStream dataInput) throws IOException {
        if (Game.getParkVersion() < 15) {
            level2 = dataInput.readByte();
            setStartTime(dataInput.readInt());
            setHealth(dataInput.readInt());
            ticks = 0;
        }

        if (Game.getParkVersion() < 14) {
            dataInput.readInt();
            dataInput.readInt();
        }
        if (Game.getParkVersion() < 15) {
            byte save = dataInput.readByte();
            // A saved state of 3 is loaded as 2.
            setState(save == 3 ? (byte) 2 : save);
        }

        if (Game.getParkVersion() < 14) {
            dataInput.readByte();
            dataInput.readByte();
            dataInput.readInt();
            dataInput.readInt();
        }
    }

    /**
     * Sets upgradeTime before raising the level, so getUpgradeProgress restarts from 0; the level
     * is clamped at 3 and an overflow is logged instead of thrown.
     */
    public void upgrade() {
        upgradeTime = (int) (GameManager.now() / 1000) - getHalfCost();
        level2 += 1;
        if (level2 > 3) {
            level2 = 3;
            GameManager.logError(new IllegalArgumentException("Upgrade level is allowed more."));
        }

        game.getScene().refreshAll();
    }

    void tick(int i) {
        // Visibility is skipped while the AI is processing, and on light ports it is refreshed
        // only on even ticks.
        if (!game.isAiProcessing() && (!PortCM.isLight() || Game.getTickCount() % 2 == 0)) {
            markVisible();
        }

        if (getState() == 1 && getElapsedTime() <= 0) {
            setState((byte) 2);
            emitter = renderer.createEmitter(emitterOffset, screenX, screenY);
            game.playSound(15);
            if (isSpecial()) {
                game.getScene().refreshAll();
            }
        }

        // A step of 20 advances ticks by 18; any other value advances it by 1.
        ticks += i == 20 ? 18 : 1;
    }

    public void startFading() {
        setFading(true);
    }

    /**
     * Only state 5 asks validateAction; every other state returns -1.
     */
    public int drawSpecial(GraphicsPF graphics, int xm, int ym, int addxm, int addym, int mapx, int mapy) {
        return getState() == 5 ? super.validateAction(addym) : -1;
    }

    @Override
    public String toString() {
        return StringCM.valueOfC(super.toString()).concatC(", ").concat(getLabel()).toString();
    }

    /**
     * The scaled fade is used only while fadeLevel is positive and this building is the pending
     * action.
     */
    public void render(GraphicsPF graphicsPF, int x, int y, boolean b) {
        if (fadeLevel > 0 && isSelected()) {
            renderWithFade(graphicsPF, this, getTypeId(), x, y);
        } else {
            renderer.renderObject(graphicsPF, this, getTypeId(), x, y);
        }
        // Kept for emitters created later in tick and completeBuild, which draw at the last
        // rendered position.
        screenX = x;
        screenY = y;
    }

    /**
     * Returns 0 to draw and -1 to skip. Layers 2, 3, 4 and 1 need mask bits 1, 2, 4 and 8; layer
     * 10 draws sprite 6 only when selected but still returns -1. Example: mask 5 allows layers 0,
     * 2 and 4.
     */
    public int renderLayer(GraphicsPF graphicsPF, int layer, int x, int y) {
        int res = 0;
        switch (layer) {
            case 0:
                break;
            case 10:
                if (isSelected()) {
                    renderer.renderSprite(graphicsPF, 6, x, y);
                }
                res = -1;
                break;
            case 2:
                if ((getLayerMask() & 1) != 1) {
                    res = -1;
                }
                break;
            case 3:
                if ((getLayerMask() & 2) != 2) {
                    res = -1;
                }
                break;
            case 4:
                if ((getLayerMask() & 4) != 4) {
                    res = -1;
                }
                break;
            case 1:
                if ((getLayerMask() & 8) != 8) {
                    res = -1;
                }
                break;
            default:
                res = -1;
                break;
        }
        return res;
    }

    /**
     * Adds the level bonus on top of the superclass rate; level 1 adds getUpgradeBonus(0) = 0.
     */
    @Override
    public int getEnergyRate() {
        return super.getEnergyRate() + getUpgradeBonus(getLevel2() - 1);
    }

    /**
     * Copies the config values into the fields read by getCost, getIncome, isStocked and
     * renderLayer.
     */
    public void applyConfig(GraphicsPF gfx, int mapx, int mapy, Config config) {
        focusCellX = config.getPosX();
        focusCellY = config.getPosY();
        hasStock = config.isHighlighted();
        layerMask = config.getFlags();
    }

    /**
     * Scales to 100 + fadeLevel and sets the transparency to fadeLevel*5, shifting the position so
     * the image stays near x, y. Example: fadeLevel 8 and x 200 give scale 108 and offX 200*-8/108
     * = -14.
     */
    protected void renderWithFade(GraphicsPF gfx, Object owner, int typeId, int x, int y) {
        int oldscale = gfx.getScale();
        int offX = 0, offY = 0;
        if (isSelected()) {
            int newscale = fadeLevel + 100;
            gfx.setScale(newscale);
            if (fadeLevel >= 0) {
                gfx.setTransparency(fadeLevel * 5);
            }
            int diff = 100 - newscale;
            offX = x * diff / newscale;
            offY = y * diff / newscale;
        }

        renderer.renderObject(gfx, owner, typeId, x + offX, y + offY);
        gfx.setTransparency(0);
        gfx.dropScale();
        // The previous scale is put back only on console ports and only when it was not 100.
        if (oldscale != 100 && PortCM.IS_CONSOLE) {
            gfx.setScale(oldscale);
        }
    }

    public boolean isAllowed(int x, int y, int direction) {
        return true;
    }

    /**
     * Health never drops below 0 through this method.
     */
    public void reduceHealth() {
        if (getHealth() > 0) {
            setHealth(getHealth() - 1);
        }
    }

    public byte getLayerMask() {
        return layerMask;
    }

    /**
     * The base class always counts as visible; Attraction overrides this with a camera test.
     */
    public void markVisible() {
        visible = true;
    }

    /**
     * Adds the yield bonus for the level, so level 1 returns the base value.
     */
    @Override
    public int getDecodedMaxEnergy(boolean believable) {
        return super.getDecodedMaxEnergy(believable) + getYieldBonus(getLevel2() - 1);
    }

    public void save(DataOutputStream dataOutput) throws IOException {
    }

    public byte getBonusA() {
        return 0;
    }

    public byte getBonusB() {
        return 0;
    }

    public void setLayerMask(byte layerMask) {
        this.layerMask = layerMask;
    }
}
