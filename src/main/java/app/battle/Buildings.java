/*
 * Keeps the park's buildings in two lists: rooms for kinds 1 and 2, and roads for kinds 3 and 4.
 * It drives them through placement, ticking, collection, removal and save/load. addBuilding builds
 * an object through createBuilding and hands it to placeBuilding, which files it in the list its
 * kind selects and registers it on the MapViewport; remove takes it out of a list and off the map.
 * save writes rooms and then roads as flagged records followed by four level ints, and load reads
 * the same layout back through addBuilding and readState. The four levels are held masked in their
 * fields, so code outside the getters and setters must not read or write those fields directly.
 */
package app.battle;

import com.dorsavel.DebugPF;
import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.io.DataInputStream;
import com.dorsavel.common.io.DataOutputStream;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import app.engine.GameManager;
import app.engine.TableStore;
import app.engine.TimeFormat;
import app.map.MapViewport;
import game.Game;

public class Buildings {
    /**
     * Sum of getCollectRate over all rooms. It is rebuilt from zero on each update call and stays
     * 0 until the first one.
     */
    private int stoneTotal;

    private int wallLevel;
    private int roofLevel;
    private int towerLevel;
    private int gateLevel;
    /**
     * Number of attractions that are not special. recountActive sets it, and placeBuilding skips
     * that recount while game.isLoadingInProgress() is true, so the value can lag until the next
     * recount.
     */
    private int activeCount;

    /**
     * Caps checked in addBuilding. The Vectors are only presized to these values; the limit itself
     * comes from the check in addBuilding.
     */
    private final int maxRooms = 2000;
    private final int maxRoads = 6000;
    private Vector rooms;
    private Vector roads;

    /**
     * Taken from game.getScene() at construction. setCellMap can replace it later.
     */
    private MapViewport cellMap;
    private Game game;

    public Buildings(Game game) {
        this.game = game;
        rooms = new Vector(maxRooms);
        roads = new Vector(maxRoads);
        cellMap = game.getScene();
    }

    /**
     * Maps the stored kind byte to a concrete class. Only Attraction and ServiceBlock receive
     * zoneType, and any kind outside 1 to 4 yields null.
     */
    private Building createBuilding(byte kind, byte zoneType, int typeId) {
        switch (kind) {
            case 1:
                return new Attraction(typeId, zoneType, game);
            case 2:
                return new ServiceBlock(typeId, zoneType, game);
            case 3:
                return new Decoration(typeId, game);
            case 4:
                return new RoadCell(typeId, game);
            default:
                return null;
        }
    }

    /**
     * Searches the list that the argument's kind selects: rooms for kinds 1 and 2, roads for any
     * other kind. Matching is by typeId alone, so a stored object counts as a match for itself.
     */
    public boolean containsId(Building building) {
        if (building.getKind() == 1 || building.getKind() == 2) {
            Enumeration enumeration = rooms.elements();
            while (enumeration.hasMoreElements()) {
                Building building1 = (Building) enumeration.nextElement();
                if (building1.getTypeId() == building.getTypeId()) {
                    return true;
                }
            }
        } else {
            Enumeration enumeration = roads.elements();
            while (enumeration.hasMoreElements()) {
                Building building1 = (Building) enumeration.nextElement();
                if (building1.getTypeId() == building.getTypeId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Every room is cast to QueuedBuilding, so each must be one. Each attraction scores one point
     * for full cash and one for needing repair, but adds only 1 to total. total starts at 1, which
     * keeps the division defined when there are no attractions. Example: 3 attractions, 2 with
     * full cash and 1 needing repair, give 3*100/4 = 75, which is above 50. The result is then
     * true if the park level is above 5.
     */
    public boolean isReadyForUpgrade() {
        Enumeration enumeration = rooms.elements();
        int depleted = 0;
        int total = 1;
        while (enumeration.hasMoreElements()) {
            QueuedBuilding building = (QueuedBuilding) enumeration.nextElement();
            if (!building.isAttraction()) {
                continue;
            }
            boolean cashFull = building.isFullCash();
            boolean durabilityLow = building.needsRepair();
            depleted += cashFull ? 1 : 0;
            depleted += durabilityLow ? 1 : 0;
            total++;
        }
        if (depleted * 100 / total <= 50 || game.getParkLevel() <= 5) {
            return false;
        }
        return true;
    }

    /**
     * Clears everything first. It then reads two lists of records, each ended by a false flag
     * (rooms, then roads), and finally the four level ints, in the layout that save writes.
     */
    public void load(DataInputStream stream) throws IOException {
        clear();
        while (stream.readBoolean()) {
            byte kind = stream.readByte();
            byte zoneType = stream.readByte();
            int typeId;

            // Park versions below 17 stored typeId as an int. Later ones store a single byte read
            // unsigned, giving 0..255.
            if (Game.getParkVersion() < 17) {
                typeId = stream.readInt();
            } else {
                typeId = stream.readByte() & 255;
            }
            byte cellX = stream.readByte();
            byte cellY = stream.readByte();

            // An id beyond what this build knows for the kind falls back to 0 here (and to 2 in
            // the road loop). The record is then still created and its state is still read.
            if (typeId >= MapObject.getKindLimit(kind)) {
                DebugPF.trace("Building not found in this version. type:" + kind + ", id:" + typeId);
                typeId = 0;
            }
            int skinId = MapObject.offsetByKind(kind, typeId);
            // Rooms pass fromSave false, so they go through canPlace. A room whose cells are taken
            // is logged by placeBuilding and not stored, but readState still consumes its bytes.
            Building building = addBuilding(kind, zoneType, skinId, cellX, cellY, false);
            if (building != null) {
                building.readState(stream);

            } else {
                DebugPF.trace("Undefinded attr not loaded, id:" + typeId + ", type:" + kind
                        + ", id:" + typeId + ", skinID:" + skinId);
            }
        }

        while (stream.readBoolean()) {
            byte kind = stream.readByte();
            byte zoneType = stream.readByte();
            int typeId;

            if (Game.getParkVersion() < 17) {
                typeId = stream.readInt();
            } else {
                typeId = stream.readByte() & 255;
            }
            byte cellX = stream.readByte();
            byte cellY = stream.readByte();

            if (typeId >= MapObject.getKindLimit(kind)) {
                DebugPF.trace("Building not found in this version. type:" + kind + ", id:" + typeId);
                typeId = 2;
            }
            int skinId = MapObject.offsetByKind(kind, typeId);
            // Roads pass fromSave true: whatever already sits on the cell is removed through
            // game.removeBuilding, and canPlace is skipped.
            Building building = addBuilding(kind, zoneType, skinId, cellX, cellY, true);
            building.readState(stream);
            if (building.getKind() == 0) {
                DebugPF.trace("Building out of bounds. type:" + kind + ", id:" + typeId);
            }
        }

        Game.logMessage(StringCM.valueOfC(toString()));
        // save writes these fields in their masked form, so they are read straight into the fields
        // without going through the setters.
        wallLevel = stream.readInt();
        roofLevel = stream.readInt();
        towerLevel = stream.readInt();
        gateLevel = stream.readInt();

        // Versions below 35 stored plain levels. Passing the values read through the setters masks
        // them to match the in-memory form.
        if (Game.getParkVersion() < 35) {
            setWallLevel(wallLevel);
            setRoofLevel(roofLevel);
            setTowerLevel(towerLevel);
            setGateLevel(gateLevel);
        }

        // Runs once, after all records are in, so one map refresh covers every loaded building.
        game.getScene().refreshAll();
        game.clearUpdateFlag();
    }

    /**
     * Passes value to every room's advanceTimers. Each room must be a QueuedBuilding.
     */
    public void advanceRoomTimers(int value) {
        Enumeration enumeration = rooms.elements();
        while (enumeration.hasMoreElements()) {
            QueuedBuilding building = (QueuedBuilding) enumeration.nextElement();
            building.advanceTimers(value);
        }
    }

    /**
     * value is passed unchanged to each room's tick. Building.fadeLevel is shared by all buildings
     * and drops by 2 per call. An odd start dips below zero and is set to 0 on the following call,
     * e.g. 3, 1, -1, 0.
     */
    public void update(int value) {
        stoneTotal = 0;
        for (int index = 0, size = rooms.size(); index < size; index++) {
            Building building = (Building) rooms.elementAt(index);
            building.tick(value);
            stoneTotal += building.getCollectRate();
        }
        if (Building.fadeLevel > 0) {
            Building.fadeLevel -= 2;
        } else if (Building.fadeLevel < 0) {
            Building.fadeLevel = 0;
        }
    }

    /**
     * Which list is searched depends on isFixed or isKindThree, not on the kind byte, and only the
     * first equal element is removed. The map cell is cleared and activeCount recomputed even when
     * the building was in neither list.
     */
    public void remove(Building building) {
        boolean isAndroid = PortCM.IS_ANDROID;
        building.startFading();
        Vector vector = rooms;
        if (building.isFixed() || building.isKindThree()) {
            vector = roads;
        }
        Enumeration enumeration = vector.elements();
        while (enumeration.hasMoreElements()) {
            Building building1 = (Building) enumeration.nextElement();
            if (building1.equals(building)) {
                vector.removeElement(building1);
                break;
            }
        }
        cellMap.clearBuilding(building);
        recountActive();
    }

    /**
     * Sets each attraction that needs repair back to its maximum health. The log line reports
     * whatever change happened to the static stone and xp collectors during the loop.
     */
    public void repairAll() {
        int oldStone = Game.stoneCollector;
        int oldXp = Game.xpCollector;

        Enumeration enumeration = rooms.elements();
        while (enumeration.hasMoreElements()) {
            Building building = (Building) enumeration.nextElement();
            if (building.isAttraction()) {
                if (building.needsRepair()) {
                    Attraction attraction = (Attraction) building;
                    attraction.setHealth(attraction.getMaxHealth());
                }
            }
        }
        Game.logMessage(StringCM.valueOfC("Repair buildings,\t get stone:").concatI(Game.stoneCollector - oldStone)
                .concatC(", xp:").concatI(Game.xpCollector - oldXp));
    }

    /**
     * Keeps removing the first element until the list is empty. Each remove call also clears the
     * building's map cell and recounts activeCount.
     */
    public void clear() {
        while (!rooms.isEmpty()) {
            remove((Building) rooms.elementAt(0));
        }
        while (!roads.isEmpty()) {
            remove((Building) roads.elementAt(0));
        }
        MapViewport scene = cellMap;
        if (scene != null) {
            scene.refreshAll();
        }
        // Goes through the setters, so the fields end up holding the masked form of 0 rather than
        // 0 itself.
        setWallLevel(0);
        setRoofLevel(0);
        setTowerLevel(0);
        setGateLevel(0);
    }

    /**
     * Rebuilt from scratch on each call by scanning rooms. Roads never count.
     */
    public void recountActive() {
        activeCount = 0;
        Enumeration enumeration = rooms.elements();
        while (enumeration.hasMoreElements()) {
            Building building = (Building) enumeration.nextElement();
            if (building.isAttraction() && !building.isSpecial()) {
                activeCount++;
            }
        }
    }

    /**
     * Rooms are always written; roads only in the park, but for 99,50: each start lays the others again. Base
     * offsets above 255 are logged but still written as a single byte, which keeps only the low 8 bits.
     */
    public void save(DataOutputStream stream) throws IOException {
        // Each record is a true flag, then kind, type, base offset, cell x and cell y as single
        // bytes, then the building's own save data. Writing a false flag ends the list.
        Enumeration enumeration = rooms.elements();
        while (enumeration.hasMoreElements()) {
            Building building = (Building) enumeration.nextElement();
            stream.writeBoolean(true);
            if (building.getBaseOffset() > 255) {
                Game.logMessage(StringCM.valueOfC("Warning. Buildings localID > 255"));
            }
            stream.writeByte(building.getKind());
            stream.writeByte(building.getType());
            stream.writeByte(building.getBaseOffset());
            stream.writeByte(building.getCellX());
            stream.writeByte(building.getCellY());
            building.save(stream);
        }
        stream.writeBoolean(false);

        enumeration = roads.elements();
        while (enumeration.hasMoreElements()) {
            Building building = (Building) enumeration.nextElement();
            if (!cellMap.isInPark(building.getCellX(), building.getCellY()) || building.getCellX() == 99 && building.getCellY() == 50) continue;
            if (building.getBaseOffset() > 255) {
                Game.logMessage(StringCM.valueOfC("Warning. Roads localID > 255"));
            }
            stream.writeBoolean(true);
            stream.writeByte(building.getKind());
            stream.writeByte(building.getType());
            stream.writeByte(building.getBaseOffset());
            stream.writeByte(building.getCellX());
            stream.writeByte(building.getCellY());
            building.save(stream);
        }
        stream.writeBoolean(false);
        // Levels are written in masked form. load relies on this for park versions 35 and up.
        stream.writeInt(wallLevel);
        stream.writeInt(roofLevel);
        stream.writeInt(towerLevel);
        stream.writeInt(gateLevel);
    }

    /**
     * Casts each room to QueuedBuilding and does nothing else with it.
     */
    public void touchRooms() {
        Enumeration enumeration = rooms.elements();
        while (enumeration.hasMoreElements()) {
            QueuedBuilding building = (QueuedBuilding) enumeration.nextElement();
        }
    }

    // Levels are kept XOR-masked and shifted in memory.
    public void setRoofLevel(int value) {
        roofLevel = (value ^ 0x86f2) << 2;
    }

    public void setWallLevel(int value) {
        wallLevel = (value ^ 0xb63f5) << 2;
    }

    public void setGateLevel(int value) {
        gateLevel = (value ^ 0x2c2ba1) << 2;
    }

    public void setTowerLevel(int value) {
        towerLevel = (value ^ 0xe70a9) << 2;
    }

    public void setCellMap(MapViewport scene) {
        cellMap = scene;
    }

    /**
     * Rooms are cast to QueuedBuilding here, while roads only need to be Buildings.
     */
    public void refreshAll() {
        Enumeration enumeration = rooms.elements();
        while (enumeration.hasMoreElements()) {
            QueuedBuilding building = (QueuedBuilding) enumeration.nextElement();
            building.loadProperties();
        }

        enumeration = roads.elements();
        while (enumeration.hasMoreElements()) {
            Building building = (Building) enumeration.nextElement();
            building.loadProperties();
        }
    }

    /**
     * At the cap the building is created but never stored. The message shown is
     * TableStore.constant15 + 125 for rooms and + 124 for roads, sound 7 plays, and the returned
     * object has its kind cleared. Example: with 1999 rooms the next one is accepted, making 2000;
     * the one after that is refused.
     */
    public Building addBuilding(byte kind, byte zoneType, int typeId, int x, int y, boolean fromSave) {
        if ((kind == 1 || kind == 2) && rooms.size() >= maxRooms || (kind == 4 || kind == 3) && roads.size() >= maxRoads) {
            game.showCenteredTextId(TableStore.constant15 + 124 + (kind == 1 || kind == 2 ? 1 : 0));
            game.playSound(7);
            Building building = createBuilding(kind, zoneType, typeId);
            building.clearKind();
            return building;
        }

        // Loading and spawning overwrite a cell: any building already on it is removed first.
        if (fromSave) {
            Building existing = cellMap.getBuildingInMap(x, y);
            if (existing != null) {
                game.removeBuilding(existing);
            }
        }

        Building result = createBuilding(kind, zoneType, typeId);
        placeBuilding(result, x, y, fromSave, zoneType);
        return result;
    }

    /**
     * Facing, position and type are set before the placement check, so the object keeps them even
     * when it is not placed. fromSave skips canPlace. A kind outside 1 to 4 joins neither list but
     * is still passed to the map.
     */
    public void placeBuilding(Building building, int x, int y, boolean fromSave, byte zoneType) {
        try {
            building.setFacingX(x);
            building.setFacingY(y);
            building.setType(zoneType);
            if (fromSave || cellMap.canPlace(x, y, building)) {
                byte kind = building.getKind();
                if (kind == 1 || kind == 2) {
                    rooms.addElement(building);
                } else if (kind == 3 || kind == 4) {
                    roads.addElement(building);
                }
                // A failure in addObject is only logged; the building stays in the list it was
                // just added to.
                try {
                    cellMap.addObject(building);
                } catch (Exception e) {
                    DebugPF.log(StringCM.valueOfC("Add building array error,").concatC(building.toString()));
                    DebugPF.logEx(e);
                }
                // Skipped during loading, so activeCount is not recomputed once per record placed.
                if (!game.isLoadingInProgress()) {
                    recountActive();
                }
            } else {
                Game.logMessage(StringCM.valueOfC("Buildings.set.Not added, cells is not free.").concatC(building.toString()));
                cellMap.canPlace(x, y, building);
            }
        } catch (Exception e) {
            DebugPF.log(StringCM.valueOfC("Add building error,").concatC(building.toString()));
            GameManager.logError(e);
        }
    }

    /**
     * Calls showCashCollect on each room with full cash. The stone and xp gains are measured as
     * the difference in the static collectors before and after.
     */
    public void collectMoney() {
        int oldStone = Game.stoneCollector;
        int oldXp = Game.xpCollector;

        Enumeration enumeration = rooms.elements();
        while (enumeration.hasMoreElements()) {
            QueuedBuilding building = (QueuedBuilding) enumeration.nextElement();
            if (building.isFullCash()) {
                building.showCashCollect(0, 0, false);
            }
        }
        Game.logMessage(StringCM.valueOfC("Collect moneys,\t get stone:").concatI(Game.stoneCollector - oldStone)
                .concatC(", xp:").concatI(Game.xpCollector - oldXp));
    }

    /**
     * Only roads with isFixed set are treated as RoadCell and asked to collect trash. The xp gain
     * is logged as a difference of the static collector.
     */
    public void collectTrash() {
        int oldXp = Game.xpCollector;

        Enumeration enumeration = roads.elements();
        while (enumeration.hasMoreElements()) {
            Building building = (Building) enumeration.nextElement();
            if (building.isFixed()) {
                RoadCell roadCell = (RoadCell) building;
                roadCell.collectTrash();
            }
        }
        Game.logMessage(StringCM.valueOfC("Collect trash,\t\t get xp:").concatI(Game.xpCollector - oldXp));
    }

    /**
     * Codes 100 to 103 raise wall, roof, tower and gate by one, reading through the getter and
     * writing through the setter, and post event 13. Any other code does nothing.
     */
    public void upgrade(int upgradeType) {
        switch (upgradeType) {
            case 100:
                setWallLevel(getWallLevel() + 1);
                game.getEvents().addEvent(13);
                break;
            case 101:
                setRoofLevel(getRoofLevel() + 1);
                game.getEvents().addEvent(13);
                break;
            case 102:
                setTowerLevel(getTowerLevel() + 1);
                game.getEvents().addEvent(13);
                break;
            case 103:
                setGateLevel(getGateLevel() + 1);
                game.getEvents().addEvent(13);
                break;
        }
    }

    /**
     * Only item types 105 to 107 are checked, and only while panel 0 can be shown; every other
     * case returns true. Placement is refused if any visible special2 room with full cash or
     * needing repair reports isAllowed false for that item and cell.
     */
    public boolean canPlaceAt(int itemType, int cellX, int cellY) {
        if (itemType != 105 && itemType != 106 && itemType != 107) {
            return true;
        }
        if (!game.getMenu().canShowPanel(0)) {
            return true;
        }
        Enumeration enumeration = rooms.elements();
        while (enumeration.hasMoreElements()) {
            Building building = (Building) enumeration.nextElement();
            if (!building.isSpecial2() || !building.isVisible()) {
                continue;
            }
            boolean pending = ((QueuedBuilding) building).isFullCash() || building.needsRepair();
            if (pending && !building.isAllowed(itemType, cellX, cellY)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Makes 30 placement rounds on Android and 60 elsewhere, or 1 in debug mode unless on console.
     * Each round makes 10 attempts, so 60 rounds give 600 random cells. A cell gets a kind-3
     * building of zone 5 only if it is outside the park, empty, not reserved and on the map. Using
     * fromSave true skips canPlace.
     */
    public void spawnRandomBuildings() {
        boolean isAndroid = PortCM.IS_ANDROID;
        int cycles = isAndroid ? 30 : 60;
        if (game.getPlatform().getMidlet().isDebugMode() && !PortCM.IS_CONSOLE) {
            cycles = 1;
        }
        for (int cycle = 0; cycle < cycles * 10; cycle++) {
            int cellX = TimeFormat.randomBetween(1, 100);
            int cellY = TimeFormat.randomBetween(1, 100);
            if (!cellMap.isInPark(cellX, cellY) && cellMap.getBuildingAt(cellX, cellY) == null && !cellMap.isReservedAt(cellX, cellY) && cellMap.isInMap(cellX, cellY)) {
                int typeId = TimeFormat.randomBetween(150, 188);
                addBuilding((byte) 3, (byte) 5, typeId, cellX, cellY, true);
            }
        }
    }

    /** Levels taken off the required level of a building type; no type has one. */
    public int getDiscount(int typeId) {
        return 0;
    }

    /** Visitors the park holds at a full rating: the queue places of its attractions. */
    public int getRatio() {
        int places = 0;
        for (int i = 0; i < rooms.size(); i++) {
            Building building = (Building) rooms.elementAt(i);
            if (building.isAttraction()) {
                places += building.getCapacity();
            }
        }
        return places;
    }

    public int getActiveCount() {
        return activeCount;
    }

    /**
     * Rooms are searched before roads, so a typeId present in both returns the room.
     */
    public Building findById(int id) {
        Enumeration enumeration = rooms.elements();
        while (enumeration.hasMoreElements()) {
            Building building = (Building) enumeration.nextElement();
            if (building.getTypeId() == id) {
                return building;
            }
        }

        enumeration = roads.elements();
        while (enumeration.hasMoreElements()) {
            Building building = (Building) enumeration.nextElement();
            if (building.getTypeId() == id) {
                return building;
            }
        }
        return null;
    }

    /**
     * Walks rooms from the last one added toward the front and returns the first whose canUpgrade
     * is true. The loop stops once the index reaches 0.
     */
    public Building findLastWorkable() {
        for (int index = rooms.size() - 1; index > 0; index--) {
            Building building = (Building) rooms.elementAt(index);
            if (building.canUpgrade()) {
                return building;
            }
        }
        return null;
    }

    public int getRoomCount() {
        return rooms.size();
    }

    /**
     * Counts matches in both lists, so rooms and roads of the same typeId add up.
     */
    public int countOfType(int typeId) {
        int count = 0;
        Enumeration enumeration = rooms.elements();
        while (enumeration.hasMoreElements()) {
            Building building = (Building) enumeration.nextElement();
            if (building.getTypeId() == typeId) {
                count++;
            }
        }

        enumeration = roads.elements();
        while (enumeration.hasMoreElements()) {
            Building building = (Building) enumeration.nextElement();
            if (building.getTypeId() == typeId) {
                count++;
            }
        }
        return count;
    }

    /**
     * Each getter reverses its setter: a right shift by 2, then the same XOR. set(n) followed by
     * get() therefore returns n, as long as the setter's left shift pushed no set bits out of the
     * int.
     */
    public int getRoofLevel() {
        return (roofLevel >> 2) ^ 0x86f2;
    }

    public int getWallLevel() {
        return (wallLevel >> 2) ^ 0xb63f5;
    }

    public int getGateLevel() {
        return (gateLevel >> 2) ^ 0x2c2ba1;
    }

    public int getTowerLevel() {
        return (towerLevel >> 2) ^ 0xe70a9;
    }

    /**
     * Returns the first road, in insertion order, that is a Decoration of typeId 148 whose type is
     * 3.
     */
    public Building findReadyRoad() {
        int index = 0;
        while (index < roads.size()) {
            Building building = (Building) roads.elementAt(index);
            if (building.isKindThree()) {
                Decoration decoration = (Decoration) building;
                if (decoration.isDecorationType() && building.getType() == 3) {
                    return building;
                }
            }
            index++;
        }
        return null;
    }

    /**
     * Walks rooms from the end and returns the first attraction found, with the same stop before
     * index 0 as findLastWorkable.
     */
    public Building findRepairable() {
        for (int index = rooms.size() - 1; index > 0; index--) {
            Building building = (Building) rooms.elementAt(index);
            if (building.isAttraction()) {
                return building;
            }
        }
        return null;
    }

    public int getTotal() {
        return stoneTotal;
    }

    @Override
    public String toString() {
        return StringCM.valueOfC("Buildings{")
                .concatC("rooms=").concatI(rooms.size())
                .concatC(", roads=").concatI(roads.size())
                .concatC("}").toString();
    }

    /**
     * Hands out the stored Vector itself. Changes made through it skip the caps in addBuilding and
     * the activeCount recount.
     */
    public Vector getRoads() {
        return roads;
    }

    public Vector getRooms() {
        return rooms;
    }

    public boolean hasSpecialBuilding() {
        Enumeration enumeration = rooms.elements();
        while (enumeration.hasMoreElements()) {
            Building building = (Building) enumeration.nextElement();
            if (building.getTypeId() == 79 || building.getTypeId() == 83) {
                return true;
            }
        }
        return false;
    }

    public boolean hasRoadAbove150() {
        Enumeration enumeration = roads.elements();
        while (enumeration.hasMoreElements()) {
            Building building = (Building) enumeration.nextElement();
            // A road counts only if it is kind three, isInView is true and its typeId is 150 or
            // more. spawnRandomBuildings draws its ids from randomBetween(150, 188).
            if (building.isKindThree() && building.isInView() && building.getTypeId() >= 150) {
                return true;
            }
        }
        return false;
    }

    public boolean hasTower() {
        Enumeration enumeration = rooms.elements();
        while (enumeration.hasMoreElements()) {
            Building building = (Building) enumeration.nextElement();
            if (building.getTypeId() == 123) {
                return true;
            }
        }
        return false;
    }

    public boolean hasBusyRoom() {
        Enumeration enumeration = rooms.elements();
        while (enumeration.hasMoreElements()) {
            Building building = (Building) enumeration.nextElement();
            // Returns true for the first room with getLevel2() above 1 or that isRuined.
            if (building.getLevel2() > 1 || building.isRuined()) {
                return true;
            }
        }
        return false;
    }
}
