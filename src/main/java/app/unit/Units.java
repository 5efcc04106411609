/*
 * Keeps the park's visitors and workers in two capped lists, adds them to and removes them from
 * the game's scene, and holds five bonus levels that upgrade codes raise and save files store.
 * update handles visitors and releaseWorker handles workers. Each of them marks at most one
 * stopped unit as the pending target and removes it after its loop, so neither list changes while
 * it is being walked. Worker state counts are cached and rebuilt by recountStates whenever a
 * worker is added or removed. save and load handle the units first and then the five bonuses in a
 * fixed order.
 */
package app.unit;

import com.dorsavel.common.StringCM;
import com.dorsavel.common.io.DataInputStream;
import com.dorsavel.common.io.DataOutputStream;
import com.dorsavel.common.util.ArrayListCM;

import java.io.IOException;

import app.engine.TimeFormat;
import app.map.MapViewport;
import game.Game;

public class Units {
    /**
     * Set from the scene on the first addUnit call. update and releaseWorker read its extent only
     * for a unit found in a list, so it is non-null whenever they use it.
     */
    private MapViewport map;

	// Bonuses
    private int foodBonus;
    /**
     * Bonus levels start at zero and rise by one for each matching upgrade code from 100 to 104.
     * They change only through the setters, which mix each old and new value into the game's hash.
     */
    private int woodBonus;
    private int stoneBonus;
    private int speedBonus;
    private int goldBonus;
    
    // Worker stats
    private int returningCount;
    /**
     * Cached per-state worker counts, valid as of the last recountStates call; countByState reads
     * them without recounting.
     */
    private int walkingCount;
    private int gatheringCount;
    private int buildingCount;
    private int idleCount;

    private boolean paused = false;

    private Game game;
	private ArrayListCM visitors;
	private ArrayListCM workers;
	/**
	 * A single unit waiting to be removed. update and releaseWorker set it during their loops and
	 * clear it after removing it, so it is null between their calls and each call removes at most
	 * one unit.
	 */
	private BoardUnit targetUnit;

    public Units(Game game) {
        this.game = game;
		// The initial capacities equal the caps that addUnit enforces: 1000 visitors and 100
		// workers.
		visitors = new ArrayListCM(1000);
		workers = new ArrayListCM(100);
		this.targetUnit = null;
    }

	/**
	 * Adds at most one visitor per call, and only when the tutorial allows step 1. It aims for a
	 * visitor count that grows with the score, and the spawn chance falls as the count nears the
	 * target.
	 */
	private void maybeSpawn() {
		if (!game.getTutorial().canPerform(1)) return;

		// Fires tutorial event 13 while exactly one segment is loaded and the board total exceeds
		// 8, even when no visitor spawns afterwards.
		if (game.getScene().countLoadedSegments() == 1 && game.getBoard().getTotal() > 8) game.getTutorial().onEvent(13, null);

		// Example of the scaling below: a score of 35 gives 35*50/70 = 25, and 85 gives 50 +
		// 15*50/30 = 75. With a board ratio of 40, the latter yields a target of 75*40/100 = 30
		// visitors.
		int progress = game.getScoreValue(false);

		// Scale the score value: 0..70 maps to 0..50, 70..100 to 50..100.
		if (progress < 70) progress = progress * 50 / 70;
		else progress = 50 + ((progress - 70) * 50 / 30);

		// Target visitor count:
		int maxSize = (progress * game.getBoard().getRatio()) / 100;

		// Minimum:
		int minSize = game.getBoard().getActiveCount();

		// Not below minimum:
		if (maxSize < minSize) maxSize = minSize;

		// Don't go further:
		if (this.getVisitorCount() >= maxSize) {
			// Already there:
			return;
		}

		// Compute random chance:
		int chance = 100 - (100 / (maxSize - this.getVisitorCount()));
		// The return above guarantees that maxSize exceeds the visitor count, so the divisor is at
		// least 1. With a target of 10 and 6 visitors the chance is 100 - 100/4 = 75. One short of
		// the target it drops to 100 - 100 = 0, leaving only the 10 percent retry, which applies
		// while below the minimum.
		if (TimeFormat.chance(chance)) {
			// Spawn at random chance rate:
			spawnVisitor();
		} else if (this.getVisitorCount() < minSize) {
			// While below minimum, try again with a small chance:
			if (TimeFormat.chance(10)) spawnVisitor();
		}
	}

    /**
     * Returns the worker at the end of the list, or null when there are none; removeAllWorkers
     * uses it to empty the list from the back.
     */
    private Worker lastWorker() {
		int i = workers.size() - 1;

		if (i >= 0) return (Worker) workers.get(i);

		return null;
    }

	/**
	 * Removes the unit from whichever list matches isVisitor and from the scene, then rebuilds the
	 * worker state counts.
	 */
	private void removeUnit(BoardUnit unit) {
		if (unit.isVisitor()) {
			this.visitors.remove(unit);
		} else this.workers.remove(unit);
		game.getScene().removeUnit(unit);
        recountStates();
    }

    public void setSpeedBonus(int speedBonus) {
		// The old value is mixed into the game's hash before the assignment and the new one after
		// it, so both sides of the change reach the hash; the other four setters follow the same
		// pattern.
		game.mixHash(this.getSpeedBonus());
        this.speedBonus = speedBonus;
		game.mixHash(this.getSpeedBonus());
    }

    public void setFoodBonus(int foodBonus) {
		game.mixHash(this.getFoodBonus());
        this.foodBonus = foodBonus;
		game.mixHash(this.getFoodBonus());
    }

    public void setStoneBonus(int stoneBonus) {
		game.mixHash(this.getStoneBonus());
        this.stoneBonus = stoneBonus;
		game.mixHash(this.getStoneBonus());
    }

    public void setWoodBonus(int woodBonus) {
		game.mixHash(this.getWoodBonus());
        this.woodBonus = woodBonus;
		game.mixHash(this.getWoodBonus());
	}

    public void setGoldBonus(int goldBonus) {
		game.mixHash(this.getGoldBonus());
        this.goldBonus = goldBonus;
		game.mixHash(this.getGoldBonus());
    }

    /**
     * Passes the flag to setDefaultSpeed of every visitor; workers are not touched.
     */
    public void setVisitorsFlag(boolean value) {
		for (int i = visitors.size() - 1; i >= 0; i--) {
			((BoardUnit) visitors.get(i)).setDefaultSpeed(value);
		}
    }

    /**
     * Counts workers by state code: 0 idle, 1 walking, 2 building, 3 gathering, 4 returning. A
     * worker in any other state is left out of every count.
     */
    public void recountStates()
    {
		// How many of each state?
		returningCount = 0;
		walkingCount = 0;
		gatheringCount = 0;
		buildingCount = 0;
		idleCount = 0;

		for (int i = workers.size() - 1; i >= 0; i--) {
			Worker worker = ((Worker)workers.get(i));

			switch (worker.getState()) {
				case 0:
					idleCount++;
					break;
				case 2:
					buildingCount++;
					break;
				case 1:
					walkingCount++;
					break;
				case 3:
					gatheringCount++;
					break;
				case 4:
					returningCount++;
					break;
			}
		}
    }

    /**
     * Creates a visitor (kind 1) or a worker (kind 2) of the given subtype at a cell, places it on
     * the scene facing that cell with direction 4, and returns it. With back false the cell must
     * be marked on the scene, while load passes true to skip that check. Returns null when the
     * cell is refused or the matching list is at its cap.
     */
    public BoardUnit addUnit(byte kind, byte subType, int cellX, int cellY, boolean back) {
		BoardUnit result = null;

		// The first unit ever added fixes the map used by update and releaseWorker.
		if (this.map == null) {
            this.map = game.getScene();
		}

        if (back || game.getScene().isMarkedAt(cellX, cellY)) {
            switch (kind) {
				case 1: {
					if (visitors.size() < 1000) {
						result = new Visitor(game);
						visitors.add(result);
					} else return null;
					break;
				}
				case 2: {
					if (workers.size() < 100) {
						result = new Worker(subType, game);
						workers.add(result);

						Game.logMessage(StringCM.valueOfC(result.toString()).concatC(".Created."));

						// A new worker changes the state counts, so they are rebuilt at once.
						recountStates();
					} else return null;
					break;
				}
			}

            result.setFacingX(cellX);
            result.setFacingY(cellY);
            result.setDirection((byte) 4);
	        game.getScene().addObject(result);

	        game.getEvents().addEvent(14);
	        // Every added unit, including those restored by load, raises the gold bonus by one
	        // through upgrade code 104. load therefore reads the stored bonuses after the units,
	        // so these increments are overwritten.
	        upgrade(104);

            return result;
        } else {
			Game.logMessage(
				StringCM.valueOfC("Units.set.Not added, cell is not passed{")
					.concatI(cellX).concatC(",").concatI(cellY).concatC("}")
			);
		}

		return null;
    }

	/**
	 * Tries to add a visitor at the scene's extent cell, the same cell where stopped units are
	 * picked up for removal; nothing is added unless that cell is marked.
	 */
	public void spawnVisitor() {
		this.addUnit(
			(byte) 1,
			(byte) 0,
			game.getScene().getExtentX(),
			game.getScene().getExtentY(),
			false
		);
	}

	/**
	 * Codes 100 to 104 each raise the food, wood, stone, speed or gold bonus by one and fire event
	 * 11; any other code does nothing. Case 104 falls into the default break, which has the same
	 * effect as a break of its own.
	 */
	public void upgrade(int upgrade) {
        switch (upgrade) {
            case 100:
                setFoodBonus(getFoodBonus() + 1);
				game.getEvents().addEvent(11);
                break;
			case 101:
				setWoodBonus(getWoodBonus() + 1);
                game.getEvents().addEvent(11);
                break;
			case 102:
                setStoneBonus(getStoneBonus() + 1);
                game.getEvents().addEvent(11);
                break;
			case 103:
                setSpeedBonus(getSpeedBonus() + 1);
                game.getEvents().addEvent(11);
                break;
			case 104:
                setGoldBonus(getGoldBonus() + 1);
                game.getEvents().addEvent(11);
            default:
                break;
        }
    }

    /** Bonus level of a worker role; roles 0 to 4 follow the upgrade codes 100 to 104. */
    public int getMultiplier(int role) {
        // Any role outside 0 to 3, negative values included, returns the gold bonus.
        switch (role) {
            case 0:
                return getFoodBonus();
            case 1:
                return getWoodBonus();
            case 2:
                return getStoneBonus();
            case 3:
                return getSpeedBonus();
            default:
                return getGoldBonus();
        }
    }

    public int getSpeedBonus() {
        return speedBonus;
    }

    public int getFoodBonus() {
        return foodBonus;
    }

    public int getStoneBonus() {
        return stoneBonus;
    }

    public int getWoodBonus() {
        return woodBonus;
    }

    public int getGoldBonus() {
        return goldBonus;
    }

    public ArrayListCM getVisitors() {
        return visitors;
    }

    public ArrayListCM getWorkers() {
        return workers;
    }

    /**
     * Walks from the back and returns the visitor whose position equals index. This matches a
     * direct lookup for 0 to size-1 and gives null for any other index.
     */
    public Visitor getVisitor(int index) {
		for (int i = visitors.size() - 1; i >= 0; i--) {
			Visitor visitor = (Visitor) visitors.get(i);

			if (i == index) return visitor;
        }

        return null;
    }

    public int getVisitorCount() {
        return visitors.size();
    }

    /**
     * Any code outside 0 to 4 returns the sum of the five cached counts, which is the number of
     * workers in a known state.
     */
    public int countByState(byte state) {
        switch (state)
        {
            case 4:
                return returningCount;
            case 3:
                return gatheringCount;
            case 2:
                return buildingCount;
            case 1:
                return walkingCount;
            case 0:
                return idleCount;
            default:
                return returningCount + walkingCount + gatheringCount + buildingCount + idleCount;
        }
    }

    /**
     * Adjusts the patience of every visitor and sets the score value
     * to their average patience.
     *
     * @param deltaTime
     *            Passed to each visitor's patience adjustment.
     */
    public void updateVisitorRate(int deltaTime) {
        int size = visitors.size();
		// With no visitors the score becomes 1. Otherwise it is the integer average, so patiences
		// 7, 8 and 8 give 23/3 = 7.
		int newValue = 1;
        int total = 0;
        int rate = 0;

		for (int i = size - 1; i >= 0; i--) {
			Visitor visitor = (Visitor) visitors.get(i);

            visitor.adjustPatience(deltaTime);

            // Sum total patience:
            total += visitor.getPatience();

            rate++;
        }

        // Calculate current:
        if (rate > 0) {
            newValue = total / rate;
        }

        // Set:
        game.setScoreValue(false, newValue);
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Clears all units and bonuses first, then reads the units and finally the five bonuses in the
     * order that save writes them.
     */
    public void load(DataInputStream readStream) throws IOException {
        reset();

        int cellX, cellY;
        byte kind3, kind2;

        // Units
        if (Game.getParkVersion() < 13) {
            // Before version 13, visitors and workers share one list whose records start with a
            // kind byte. Before version 9 the records carry no subtype byte, and subtype 0 is
            // used.
            boolean hasNext = readStream.readBoolean();
            while (hasNext) {
                kind3 = readStream.readByte();
                cellX = readStream.readByte();
                cellY = readStream.readByte();
                if (Game.getParkVersion() < 9) {
                    kind2 = 0;
                } else {
                    kind2 = readStream.readByte();
                }
                // Units are placed with back true, so a saved cell is restored whether or not the
                // scene marks it.
                BoardUnit o = addUnit(kind3, kind2, cellX, cellY, true);
                o.readState(readStream);
                hasNext = readStream.readBoolean();
            }
            Game.logMessage(StringCM.valueOfC(toString()));
        } else {
            // Visitors:
            boolean hasNext = readStream.readBoolean();
            // From version 13 on, visitors and then workers each form a list of records (x, y,
            // subtype, state), each record preceded by true and the list ended by false, matching
            // save.
            while (hasNext) {
                cellX = readStream.readByte();
                cellY = readStream.readByte();
                kind2 = readStream.readByte();
                BoardUnit o = addUnit((byte) 1, kind2, cellX, cellY, true);
                o.readState(readStream);
                hasNext = readStream.readBoolean();
            }

            // Workers:
            hasNext = readStream.readBoolean();
            while (hasNext) {
                cellX = readStream.readByte();
                cellY = readStream.readByte();
                kind2 = readStream.readByte();
                BoardUnit o = addUnit((byte) 2, kind2, cellX, cellY, true);
                o.readState(readStream);
                hasNext = readStream.readBoolean();
            }

            Game.logMessage(StringCM.valueOfC(toString()));
        }

        // modifiers
        setFoodBonus(readStream.readInt());
        setWoodBonus(readStream.readInt());
        setStoneBonus(readStream.readInt());
        setSpeedBonus(readStream.readInt());
        setGoldBonus(readStream.readInt());
    }

    /**
     * Calls reduceTime with the same amount on every worker.
     */
    public void advanceWorkerTimers(int tact) {
		for (int i = workers.size() - 1; i >= 0; i--) {
			((Worker) workers.get(i)).reduceTime(tact);
		}
    }

	/**
	 * Runs each visitor's command and sums patience. It marks the first stopped visitor found at
	 * the extent cell for removal, granting a speed upgrade if that visitor's patience is below
	 * 10. On ticks divisible by 60, or when t is 20, the score moves one step toward the average
	 * patience. On ticks divisible by 50, or when t is 20, maybeSpawn runs.
	 */
	public void update(int t) {
		Visitor visitor;
		int sum = 0;
		int p = 1;

		int score;

		for (int i = visitors.size() - 1; i >= 0; i--) {
			visitor = (Visitor) visitors.get(i);

			// Update movement command:
			visitor.handleCommand(t);

			// Total patience:
			sum += visitor.getPatience();

			// Already returning?
			if (this.targetUnit == null) {
				// Stopped?
				if (visitor.isStopped()) {
					// In gate?
					if (visitor.getCellX() == this.map.getExtentX() && visitor.getCellY() == this.map.getExtentY()) {
						// Released:
						this.targetUnit = visitor;
						// Upgrade given:
						if (visitor.getPatience() < 10) upgrade(103);
					}
				}
			}
		}

		// Periodically move the score one step towards the average patience:
		if ((Game.getTickCount() % 60) == 0 || t == 20) {
			if (visitors.size() > 0) {
				// Example: patience summing to 180 over 4 visitors averages 45. Against a score of
				// 50, the difference of -5 is reduced to -1 below, giving 49.
				score = ((sum / visitors.size()) - game.getScoreValue(false));
			} else score = 0;

			// Reduce to the sign:
			if (score > 0) {
				score = p;
			} else {
				if (score < 0) {
					score = -p;
				} else score = 0;
			}

			// Set
			if (visitors.size() > 0) {
				// With no visitors the score is left unchanged rather than pulled toward zero.
				game.setScoreValue(false, game.getScoreValue(false) + score);
			}
		}

		// Process any release requests:
		if (this.targetUnit != null) {
			// Release:
			this.removeUnit(this.targetUnit);

			// Dispose
			this.targetUnit = null;
		}

		// Every now and then check if we can spawn another:
		if (t == 20 || (Game.getTickCount() % 50) == 0) {
			// Spawning runs after the removal above, so a visitor released in this call already
			// frees a place below the target.
			this.maybeSpawn();
		}
	}

	@Override
	public String toString() {
		return StringCM.valueOfC("Units{").concatC("Visitors=").concatI(visitors.size()).concatC(",").concatC("Workers=").concatI(workers.size()).concatC("}").toString();
    }

    /**
     * Ticks every worker, then removes at most one. When interval is 20 that is the first stopped
     * worker found from the back, wherever it stands; otherwise it is a stopped worker on the
     * extent cell. The removal waits until after the loop so the list is not changed while it is
     * walked.
     */
    public void releaseWorker(int interval) {
		// Look for any worker capable of leaving:
		for (int i = workers.size() - 1; i >= 0; i--) {
			Worker worker = (Worker) workers.get(i);

			// Tick down:
			worker.updateTick();

			if (this.targetUnit == null) {
				// On interval 20 any stopped worker leaves:
				if (interval == 20 && worker.isStopped()) {
					this.targetUnit = worker;
				}
			}

			// At the spawn cell?
			if (this.targetUnit == null) {
				// Stopped?
				if (worker.isStopped()) {
					if (worker.getCellX() == this.map.getExtentX() && worker.getCellY() == this.map.getExtentY()) {
						// Found:
						this.targetUnit = worker;
					}
				}
			}
		}

		// Any release?
		if (this.targetUnit != null) {
			// Out!
			Game.logMessage(StringCM.valueOfC("Worker go out.").concatC(this.targetUnit.toString()));
			this.removeUnit(this.targetUnit);
			this.targetUnit = null;
		}
    }

    /**
     * Each removal also takes the worker off the scene and recounts states, so the counts end at
     * zero.
     */
    public void removeAllWorkers() {
        Worker worker = this.lastWorker();
        while (worker != null) {
			// Remove
			this.removeUnit(worker);

			// Next:
			worker = this.lastWorker();
		}
    }

    /**
     * Takes every unit off the scene, empties both lists and zeroes the five bonuses through their
     * setters, so each change still passes through the game's hash.
     */
    public void reset() {
		for (int i = this.visitors.size() - 1; i >= 0; i--) {
			BoardUnit unit = (BoardUnit) this.visitors.get(i);
			game.getScene().removeUnit(unit);
		}
		this.visitors.clear();

		for (int i = this.workers.size() - 1; i >= 0; i--) {
			BoardUnit unit = (BoardUnit) this.workers.get(i);
			game.getScene().removeUnit(unit);
		}
		this.workers.clear();

        // modifiers
	    this.setFoodBonus(0);
        this.setWoodBonus(0);
	    this.setStoneBonus(0);
        this.setSpeedBonus(0);
        this.setGoldBonus(0);
    }

    public void togglePaused() {
        paused = !paused;
    }

    /**
     * Writes visitors and then workers from the last list entry to the first. Each unit is a true
     * flag, cell x and y bytes, a subtype byte from getSideIndex and the unit's own state, and
     * each list ends with false; the five bonuses follow. Because load appends in read order, each
     * save and load reverses both lists. The layout is always the two-list one that load reads for
     * version 13 and later.
     */
    public void save(DataOutputStream writeStream) throws IOException {
        // visitors
		for (int i = this.visitors.size() - 1; i >= 0; i--) {
			BoardUnit unit = (BoardUnit) this.visitors.get(i);

			writeStream.writeBoolean(true);

            // cellular coordinates
            writeStream.writeByte(unit.getCellX());
            writeStream.writeByte(unit.getCellY());

            // sub type
			writeStream.writeByte(unit.getSideIndex());

            // state
            unit.writeState(writeStream);
        }
        writeStream.writeBoolean(false);

        // workers
        for (int i = this.workers.size() - 1; i >= 0; i--) {
			BoardUnit unit = (BoardUnit) this.workers.get(i);

			writeStream.writeBoolean(true);

            // cellular coordinates
            writeStream.writeByte(unit.getCellX());
            writeStream.writeByte(unit.getCellY());

            // sub type
			writeStream.writeByte(unit.getSideIndex());

            // state
            unit.writeState(writeStream);
        }
        writeStream.writeBoolean(false);

        // modifiers
        writeStream.writeInt(getFoodBonus());
        writeStream.writeInt(getWoodBonus());
	    writeStream.writeInt(getStoneBonus());
        writeStream.writeInt(getSpeedBonus());
	    writeStream.writeInt(getGoldBonus());
    }

}
