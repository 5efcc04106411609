/*
 * Holds the fixed properties of a placeable board object and works them out from its numeric type
 * id. The constructor passes the id to initFromType. That method picks one of four kinds by id
 * range, works out the table row (spriteIndex), the offsets and the sprite id, then calls
 * loadProperties. loadProperties fetches the label and reads one table row column by column. Six
 * columns are read for every object, and the longer block (cost, flags, level and more) is read
 * only when isKindOne or isKindTwo is true. Several values stay XOR-masked in their fields and are
 * unmasked by their getters; the static helpers map kinds to table sizes, inclusive id bounds and
 * id offsets.
 */
package app.battle;

import com.dorsavel.DebugPF;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.util.ArrayIntDualCM;

import app.engine.TableStore;
import app.engine.TimeFormat;
import app.map.Event;
import game.Game;

public abstract class MapObject extends Event {
    private int capacity;
    private int buildTime;
    private int workers;
    private int productionRate;
    private int rewardValue;
    private int repairTime;
    private int happiness;
    private int storageLimit;
    private byte tier;
    private int cost;
    private int upkeep;
    /**
     * Filled from bit 1 of the flags column and returned by isLocked.
     */
    private boolean isRotatable;
    /**
     * Filled from bit 2 of the flags column and returned by isFlagged.
     */
    private boolean isHidden;
    private boolean isSolid;
    private boolean isCollectable;
    /**
     * Holds the value read from the table, already lowered by the board discount when it was
     * positive.
     */
    private byte level;
    private int typeId;
    /**
     * Row in the kind's table; parking and obstacle rows are shared by several consecutive type
     * ids.
     */
    private int spriteIndex;
    private int baseOffset;
    /**
     * Stays 0 when the type id falls in no range, and is set back to 0 by clearKind; otherwise 1
     * to 4.
     */
    private byte kind;
    private StringCM label;
    private int spriteId;
    private byte width;
    private byte height;
    protected byte flags;
    private int pendingCount;
    private int cooldown;
    private byte direction;
    protected byte moveState;
    private byte shadowLayer;
    /**
     * Always stored masked, and only getSpeed reads it, unmasking every time.
     */
    private int speed;
    private int frameCount;
    private int maxEnergy;
    private int energyRate;
    private int hunger;

    // Type id ranges and table sizes
    private static final int TABLE_RANGE_FACTORY_FROM = 18;
    private static final int TABLE_RANGE_PARKING_FROM = 79;
    private static final int TABLE_RANGE_BUILDINGS_FROM = 7;
    private static final int TABLE_RANGE_OBSTACLES_FROM = 144;
    private static final int TABLE_RANGE_FACTORY_SIZE = 60;
    private static final int TABLE_RANGE_PARKING_SIZE = 63;
    private static final int TABLE_RANGE_BUILDINGS_SIZE = 5;
    private static final int TABLE_RANGE_OBSTACLES_SIZE = 204;

    // XOR masks of the encoded values
    private static final int ENCRYPT_NBR_SPEED = 0x62c678;
    private static final int ENCRYPT_NBR_STORAGE = 0x597fc24;
    private static final int ENCRYPT_NBR_HAPPINESS = 0x3cc9260;
    private static final int ENCRYPT_NBR_MAX_ENERGY = 0x36e68e7;
    private static final int ENCRYPT_NBR_HUNGER = 0x597d899;

    /**
     * Any exception from initFromType is logged and swallowed, including one from the label lookup
     * or the board discount. The object is still built, keeping whatever fields were filled before
     * the failure.
     */
    public MapObject(int tid, Game game) {
        super(game);
        try {
            initFromType(tid);
        } catch (Exception e) {
            Game.logException(e);
        }
    }

    /**
     * Returns the table size for kinds 1 to 4, and -1 for any other value.
     */
    public static int getKindLimit(int kind) {
        switch (kind) {
            case 1:
                return TABLE_RANGE_FACTORY_SIZE;

            case 2:
                return TABLE_RANGE_PARKING_SIZE;

            case 3:
                return TABLE_RANGE_OBSTACLES_SIZE;

            case 4:
                return TABLE_RANGE_BUILDINGS_SIZE;
        }
        return -1;
    }

    /**
     * Returns the inclusive highest type id for each kind, which initFromType pairs with the
     * matching *_FROM constant. For example, kind 3 covers ids 144 to 348. Unknown kinds give -1.
     */
    public static int getTypeUpperBound(int kind) {
        switch (kind) {
            case 1:
                return 78;

            case 2:
                return 142;

            case 3:
                return 348;

            case 4:
                return 12;
        }
        return -1;
    }

    /**
     * Turns a zero-based id within a kind into a type id. Kind 2 and every unrecognised kind share
     * the final return. Example: offsetByKind(3, 5) is 149 and offsetByKind(2, 5) is 84.
     */
    public static int offsetByKind(byte kind, int id) {
        switch (kind) {
            case 1:
                return id + TABLE_RANGE_FACTORY_FROM;

            case 3:
                return id + TABLE_RANGE_OBSTACLES_FROM;

            case 4:
                return id + TABLE_RANGE_BUILDINGS_FROM;
        }
        return id + TABLE_RANGE_PARKING_FROM;
    }

    /**
     * With direct false the value is XOR-masked before it is stored; with direct true it is stored
     * as given. XOR with the same mask twice gives back the input, so a value stored with false
     * comes back unchanged from a getter called with false.
     */
    private void setEncodedSpeed(boolean direct, int value) {
        speed = direct ? value : value ^ ENCRYPT_NBR_SPEED;
    }

    private void setEncodedStorage(boolean direct, int value) {
        storageLimit = direct ? value : value ^ ENCRYPT_NBR_STORAGE;
    }

    public int getDecodedStorage(boolean direct) {
        return direct ? storageLimit : storageLimit ^ ENCRYPT_NBR_STORAGE;
    }

    private void setEncodedHappiness(boolean direct, int value) {
        happiness = direct ? value : value ^ ENCRYPT_NBR_HAPPINESS;
    }

    public int getDecodedHappiness(boolean direct) {
        return direct ? happiness : happiness ^ ENCRYPT_NBR_HAPPINESS;
    }

    private void setEncodedMaxEnergy(boolean direct, int value) {
        maxEnergy = direct ? value : value ^ ENCRYPT_NBR_MAX_ENERGY;
    }

    private void setEncodedHunger(boolean direct, int value) {
        hunger = direct ? value : value ^ ENCRYPT_NBR_HUNGER;
    }

    public int getDecodedHunger(boolean direct) {
        return direct ? hunger : hunger ^ ENCRYPT_NBR_HUNGER;
    }

    public int getBaseOffset() {
        return baseOffset;
    }

    /**
     * Unmasks without checking, which matches how loadProperties stores speed (direct false). The
     * result is integer-divided by 2 while hasCooldownA is true, so 7 becomes 3.
     */
    public int getSpeed() {
        int value = speed ^ ENCRYPT_NBR_SPEED;
        int divider = game.hasCooldownA() ? 2 : 1;
        return value / divider;
    }

    public int getEnergyRate() {
        return energyRate;
    }

    public int getCooldown() {
        return cooldown;
    }

    public byte getDirection() {
        return direction;
    }

    public int getRewardValue() {
        return rewardValue;
    }

    public int getBuildTime() {
        return buildTime;
    }

    /**
     * Returns the cost, halved while {@code hasCooldownA()} is set.
     */
    protected int getHalfCost() {
        int multi = 1;
        if (game.hasCooldownA()) {
            multi = 2;
        }
        // Integer division, so an odd cost rounds down: 15 becomes 7 while hasCooldownA is set.
        return cost / multi;
    }

    public int getUpkeep() {
        return upkeep;
    }

    public int getProductionRate() {
        return productionRate;
    }

    protected int getFrameCount() {
        return frameCount;
    }

    public byte getShadowLayer() {
        return shadowLayer;
    }

    public int getCapacity() {
        return capacity;
    }

    public int getDecodedMaxEnergy(boolean direct) {
        return direct ? maxEnergy : maxEnergy ^ ENCRYPT_NBR_MAX_ENERGY;
    }

    public int getWorkers() {
        return workers;
    }

    public byte getFlags() {
        return flags;
    }

    public byte getHeight() {
        return height;
    }

    public byte getWidth() {
        return width;
    }

    /**
     * Goes through the overridable kind tests rather than the field. A subclass that overrides
     * them counts as movable whatever its kind field holds; ServiceBlock always returns true from
     * isKindTwo.
     */
    public boolean isMovableKind() {
        return isKindOne() || isKindTwo();
    }

    public int getSpriteId() {
        return spriteId;
    }

    /**
     * True for kind 4 only; RoadCell overrides this to return true always.
     */
    public boolean isFixed() {
        return kind == 4;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public boolean isKindTwo() {
        return kind == 2;
    }

    public boolean isKindOne() {
        return kind == 1;
    }

    public boolean isKindThree() {
        return kind == 3;
    }

    /**
     * Matches only type ids 76 and 77, and both lie in the kind-1 id range.
     */
    public boolean isSpecial() {
        return typeId == 77 || typeId == 76;
    }

    public boolean isCollectable() {
        return isCollectable;
    }

    public boolean isSolid() {
        return isSolid;
    }

    public boolean isLocked() {
        return isRotatable;
    }

    public byte getKind() {
        return kind;
    }

    public boolean isFlagged() {
        return isHidden;
    }

    public byte getLevel() {
        return level;
    }

    public int getRepairTime() {
        return repairTime;
    }

    public int getSpriteIndex() {
        return spriteIndex;
    }

    public byte getTier() {
        return tier;
    }

    public boolean isAttraction() {
        return false;
    }

    public boolean isSellable() {
        return false;
    }

    public boolean isTierEnabled() {
        return TimeFormat.isFlagSet(tier);
    }

    public boolean isBlocking() {
        return isSolid();
    }

    /**
     * Matches ids 40 to 46 inclusive plus ten single ids, and every listed id lies in the kind-1
     * range 18 to 78. Any other id gives false.
     */
    public boolean isDecorative() {
        final int id = typeId;
        if (id >= 40 && id <= 46 ||
                id == 18 ||
                id == 53 ||
                id == 75 ||
                id == 58 ||
                id == 61 ||
                id == 62 ||
                id == 72 ||
                id == 73 ||
                id == 19 ||
                id == 68) {
            return true;
        }
        return false;
    }

    /**
     * After this, the kind tests that read the field no longer match, so a later loadProperties
     * sets no label unless a subclass overrides those tests.
     */
    public void clearKind() {
        kind = 0;
    }

    /**
     * Example: aid 3 returns 0 for a fixed object and -1 otherwise, and aid 5 always returns -1.
     */
    public int validateAction(int aid) {
        // 0 when the action is allowed, -1 otherwise
        switch (aid) {
            case 0:
            case 1:
            case 2:
            case 9:
                return 0;

            case 3:
            case 4:
                if (isFixed()) {
                    return 0;
                }
                break;
        }
        return -1;
    }

    @Override
    public StringCM getLabel() {
        return label;
    }

    /**
     * Ranges are tried in the order factory, parking, buildings, obstacles. Ids that match none,
     * such as 143 or anything below 7, leave kind at 0 and the other derived fields unset, but
     * loadProperties still runs.
     */
    private void initFromType(int tid) {
        typeId = tid;
        if (typeId >= TABLE_RANGE_FACTORY_FROM && typeId <= getTypeUpperBound(1)) {
            kind = 1;
            baseOffset = typeId - TABLE_RANGE_FACTORY_FROM;
            spriteId = typeId;
            spriteIndex = typeId - TABLE_RANGE_FACTORY_FROM;
        } else if (typeId >= TABLE_RANGE_PARKING_FROM && typeId <= getTypeUpperBound(2)) {
            kind = 2;
            baseOffset = typeId - TABLE_RANGE_PARKING_FROM;
            // Four consecutive parking ids share one row. For example, typeId 85 gives baseOffset
            // 6, spriteIndex 1 and spriteId 88.
            spriteId = typeId + 3;
            spriteIndex = (typeId - TABLE_RANGE_PARKING_FROM) / 4;
        } else if (typeId >= TABLE_RANGE_BUILDINGS_FROM && typeId <= getTypeUpperBound(4)) {
            kind = 4;
            baseOffset = typeId - TABLE_RANGE_BUILDINGS_FROM;
            spriteId = typeId;
            spriteIndex = typeId - TABLE_RANGE_BUILDINGS_FROM;
        } else if (typeId >= TABLE_RANGE_OBSTACLES_FROM && typeId <= getTypeUpperBound(3)) {
            kind = 3;
            baseOffset = typeId - TABLE_RANGE_OBSTACLES_FROM;
            spriteId = typeId;
            // Two consecutive obstacle ids share one row. For example, typeId 150 gives baseOffset
            // 6 and spriteIndex 3.
            spriteIndex = (typeId - TABLE_RANGE_OBSTACLES_FROM) / 2;
        }
        loadProperties();
    }

    @Override
    public int getTypeId() {
        return typeId;
    }

    public void setBaseOffset(int offs) {
        baseOffset = offs;
    }

    /**
     * Changes only the stored id. Kind, spriteIndex and spriteId keep the values initFromType
     * worked out, and a later loadProperties uses the new id only for the discount lookup.
     */
    public void setTypeId(int tid) {
        typeId = tid;
    }

    /**
     * Reads the row at spriteIndex from the table chosen by the kind field. The label and the
     * decision to read the long column block both come from the overridable kind tests instead.
     */
    public void loadProperties() {
        if (isKindOne()) {
            // Text keys run consecutively within each kind, so the row index selects the name.
            label = game.getText(TableStore.TK_KIND_ONE_NAME + spriteIndex);
        } else if (isKindTwo()) {
            label = game.getText(TableStore.TK_KIND_TWO_NAME + spriteIndex);
        } else if (isFixed()) {
            label = game.getText(TableStore.TK_FIXED_NAME + spriteIndex);
        } else if (isKindThree()) {
            label = game.getText(TableStore.TK_KIND_THREE_NAME + spriteIndex);
        }

        try {
            ArrayIntDualCM table = TableStore.getInstance().getTable(kind);
            // index walks the columns in a fixed order, so the table layout must follow these
            // reads exactly. Rows for kinds 1 and 2 need columns 0 through 23.
            int index = 0;
            width = (byte) table.get(spriteIndex, index++);
            height = (byte) table.get(spriteIndex, index++);
            pendingCount = table.get(spriteIndex, index++);
            setEncodedHappiness(false, table.get(spriteIndex, index++));
            setEncodedStorage(false, table.get(spriteIndex, index++));
            setEncodedMaxEnergy(false, table.get(spriteIndex, index++));
            // A masked zero is stored first so that objects which skip the block below still
            // unmask to a speed of 0.
            setEncodedSpeed(false, 0);
            // Base properties
            if (isKindOne() || isKindTwo()) {
                cooldown = table.get(spriteIndex, index++);
                direction = (byte) table.get(spriteIndex, index++);
                shadowLayer = (byte) table.get(spriteIndex, index++);
                int speedValue = table.get(spriteIndex, index++);
                setEncodedSpeed(false, speedValue);
                frameCount = table.get(spriteIndex, index++);
                energyRate = table.get(spriteIndex, index++);
                setEncodedHunger(false, table.get(spriteIndex, index++));
                capacity = table.get(spriteIndex, index++);
                buildTime = table.get(spriteIndex, index++);
                workers = table.get(spriteIndex, index++);
                productionRate = table.get(spriteIndex, index++);
                rewardValue = table.get(spriteIndex, index++);
                repairTime = table.get(spriteIndex, index++);
                tier = (byte) table.get(spriteIndex, index++);
                cost = table.get(spriteIndex, index++);
                upkeep = table.get(spriteIndex, index++);
                // The same column is read four times and index moves on only after the last read,
                // so one value carries four bit flags. A value of 5 sets isRotatable and isSolid;
                // a value of 8 sets only isCollectable.
                isRotatable = (table.get(spriteIndex, index) & 1) == 1;
                isHidden = (table.get(spriteIndex, index) & 2) == 2;
                isSolid = (table.get(spriteIndex, index) & 4) == 4;
                isCollectable = (table.get(spriteIndex, index++) & 8) == 8;
                level = (byte) table.get(spriteIndex, index++);

                // A positive level is lowered by the board's discount for this type
                int discount = game.getBoard().getDiscount(typeId);
                // The discount is fetched even when it is not used. The subtraction is narrowed to
                // a byte: level 3 with discount 1 becomes 2, and levels of 0 or below are kept as
                // read.
                if (level > 0) {
                    level -= discount;
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // When a row or column is out of range, the row index is traced. Fields read before
            // the failure keep their new values, and later fields keep their previous ones.
            DebugPF.trace("tid:" + spriteIndex);
            DebugPF.logEx(e);
        }
    }

}
