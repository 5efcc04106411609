/*
 * Moves a unit across a four-direction grid map one cell at a time, advancing pixel offsets inside
 * the current cell on each tick. Speed sets how the per-tick step varies across a 36-tick cycle.
 * When the unit nears the middle of a cell, updateTick picks the next direction from the open
 * neighbouring cells. Reaching the exit edge makes stepForward move it to the next cell, and
 * startMotion then re-seats its offsets. State, direction and animMode decide the animation frame,
 * and readState and writeState persist those three bytes. While an owner is set and the state is
 * not 4, the owner receives the unit's per-tick and event updates.
 */
package app.unit;

import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.io.DataInputStream;
import com.dorsavel.common.io.DataOutputStream;
import com.dorsavel.packer.GraphicsPF;

import java.io.IOException;
import java.util.Vector;

import game.Game;
import app.engine.TimeFormat;
import app.battle.Building;
import app.battle.QueuedBuilding;
import app.map.BaseMap;
import app.map.Event;

public abstract class BoardUnit extends Event {
   /**
    * Tick period: tick wraps to 0 here, and speed level 36 is the base speed at which the step
    * changes only once per cycle.
    */
   private static int cycleLength = 36;
   /**
    * dirX and dirY give the cell delta for each direction index: 0 is y-1, 1 is x+1, 2 is y+1, 3
    * is x-1.
    */
   protected static final int[] dirX = new int[]{0, 1, 0, -1};
   protected static final int[] dirY = new int[]{-1, 0, 1, 0};
   /**
    * Screen-offset signs per direction; offsetX moves twice as far as offsetY, so direction 1
    * moves right and down by (2,1) per unit step.
    */
   private static final byte[] signY = new byte[]{-1, 1, 1, -1};
   private static final byte[] signX = new byte[]{1, 1, -1, -1};
   /**
    * Indexed by state; in animMode 1 the frame is this base plus the direction.
    */
   private static final int[] animBase = new int[]{2, 18, 142, 146, 77, 73};
   private static final String[] stateNames = new String[]{"STAND", "WALK", "RUN", "SIT", "NONE", "FIGHT"};
   private boolean moved;
   private boolean stopped;
   private Vector neighbors;
   private byte kind;
   private int frame;
   private boolean nearEdge;
   protected int frameCounter;
   protected int offsetX;
   protected int offsetY;
   private byte animMode;
   protected byte speedLevel;
   protected byte direction;
   private byte state;
   private int frameCount;
   private int tick;
   private int frameStep;
   private int frameDir;
   private boolean waiting;
   private QueuedBuilding owner;
   protected final boolean locked;
   /**
    * Filled by chooseNextDirection and indexed by direction; pickOpenDirection and countOpenSides
    * read it.
    */
   private boolean[] openSides;
   private boolean visible;
   /**
    * Accumulated sideways drift that stepMotion adds to offsetX, held to roughly -10..10 pixels.
    */
   private int slideOffset;
   protected BaseMap map;
   /**
    * Set once nearEdge fires and cleared by moveTo, so nearEdge is raised only once per cell.
    */
   private boolean aligned;
   /**
    * Base pixel step per tick; the fourfold check runs last, so it wins when both graphic flags
    * are set.
    */
   private int pixelScale;

   public BoardUnit(Game game) {
      super(game);
      this.locked = false;
      this.openSides = new boolean[4];
      this.setCastState((byte)1);
      this.visible = true;
      this.slideOffset = 0;
      this.map = game.getScene();
      this.aligned = false;
      this.pixelScale = 1;
      if (PortCM.IS_DOUBLE_GRAPHIC) {
         this.pixelScale = 2;
      }

      if (PortCM.IS_FOURFOLD_GRAPHIC) {
         this.pixelScale = 4;
      }

   }

   public abstract boolean isVisitor();

   // Picks a random open side; returns 5 when none is open.
   private byte pickOpenDirection() {
      byte openCount = this.countOpenSides();
      if (openCount == 0) {
         return 5;
      }

      // Picks the target-th open side in index order, e.g. sides {true,false,true,true} with
      // target 1 yields side 2.
      int target = TimeFormat.randomInt(openCount);
      int seen = 0;

      for (int side = 0; side < 4; side++) {
         boolean[] sides = this.openSides;
         if (sides[side]) {
            if (seen == target) {
               // A visitor prefers side 2 with a 15 percent chance, but only when side 2 is
               // open.
               if (side != 2 && sides[2] && this.isVisitor() && TimeFormat.chance(15)) {
                  return 2;
               }

               return (byte)side;
            }

            seen++;
         }
      }

      return 5;
   }

   private void logDebug(StringCM message) {
      // Only units whose type id is 371 write to the log; all others return silently.
      if (this.getTypeId() != 371) {
         return;
      }

      Game.logMessage(message);
   }

   void markStopped() {
      this.stopped = true;
   }

   public boolean isDone() {
      return false;
   }

   public boolean isWaiting() {
      return this.waiting;
   }

   /**
    * True while the unit has not yet reached offsetY 0 on its way through the cell, e.g. direction
    * 0 enters with positive offsetY and moves it down.
    */
   public boolean isAdvancingPositive() {
      byte dir = this.getDirection();
      if (dir != 0) {
         if (dir != 1) {
            if (dir != 2) {
               return this.getOffsetY() > 0;
            }

            return this.getOffsetY() < 0;
         }

         return this.getOffsetY() < 0;
      }

      return this.getOffsetY() > 0;
   }

   /**
    * True until offsetY reaches the quarter-height exit point where stepMotion calls stepForward.
    */
   public boolean isAdvancingNegative() {
      byte dir = this.getDirection();
      if (dir != 0) {
         if (dir != 1) {
            if (dir != 2) {
               return this.getOffsetY() > -BaseMap.getTileQuarterHeight();
            }

            return this.getOffsetY() < BaseMap.getTileQuarterHeight();
         }

         return this.getOffsetY() < BaseMap.getTileQuarterHeight();
      }

      return this.getOffsetY() > -BaseMap.getTileQuarterHeight();
   }

   boolean isStopped() {
      return this.stopped;
   }

   public boolean isNearEdge() {
      return this.nearEdge;
   }

   public boolean isMoved() {
      return this.moved;
   }

   public boolean hasOwner() {
      return this.owner != null;
   }

   public boolean isBlocking() {
      return false;
   }

   public boolean isVisible() {
      return this.visible;
   }

   public boolean isWorker() {
      return !this.isVisitor();
   }

   protected QueuedBuilding getOwner() {
      return this.owner;
   }

   public byte getSideIndex() {
      return -1;
   }

   /**
    * Offsets restart at 0. Older save versions carry extra ints and bytes that are skipped, plus
    * kind and speed, which are read only before version 20. The remaining fields follow the order
    * writeState uses.
    */
   void readState(DataInputStream stream) throws IOException {
      this.setOffsetX(0);
      this.setOffsetY(0);
      if (Game.getParkVersion() < 18) {
         stream.readInt();
      }

      if (Game.getParkVersion() < 18) {
         stream.readInt();
      }

      if (Game.getParkVersion() < 20) {
         this.kind = stream.readByte();
      }

      this.animMode = stream.readByte();
      if (Game.getParkVersion() < 20) {
         this.setSpeedLevel(stream.readByte());
      }

      this.setDirection(stream.readByte());
      if (Game.getParkVersion() < 18) {
         stream.readByte();
      }

      byte savedState = stream.readByte();
      // A saved state of 5 is restored as state 1.
      if (savedState == 5) {
         savedState = 1;
      }

      this.setState(savedState);
   }

   public byte getAnimMode() {
      return this.animMode;
   }

   public int getVisibilityPercent() {
      int screenW = PortCM.getW();
      int screenH = PortCM.getH();
      byte x = this.getCellX();
      byte y = this.getCellY();
      int tileX = BaseMap.tileDeltaX(x, y);
      int tileY = BaseMap.tileDeltaY(x, y);
      int cameraX = this.game.getScene().getCameraX();
      int halfW = screenW / 2;
      int centerY = this.game.getScene().getCameraY() + screenH / 2;
      // Chebyshev-style distance from the screen centre, with the vertical gap scaled by
      // width/height so both axes share one range.
      int distance = Math.max(Math.abs(tileX - (cameraX + halfW)), Math.abs(tileY - centerY) * screenW / screenH);
      int percent = 100;
      // With halfW 120, a distance of 24 gives 100, 120 gives 20, and 144 or more ends at 0;
      // anything above 100 stays capped at 100.
      int value = 120 - distance * 100 / halfW;
      if (value <= 100) {
         percent = value;
      }

      return percent < 0 ? 0 : percent;
   }

   public void moveTo(int x, int y) {
      // Only logs when the target has no mark, building or unit; the move still happens below.
      if (!this.map.isMarkedAt(x, y) && this.map.getBuildingAt(x, y) == null && this.map.findUnitOfType(this.getDirection(), x, y) == null) {
         this.logDebug(StringCM.valueOfC("Unit.moveTo.Error.Cell is not passed.").concatC(this.toString()));
      }

      this.map.moveUnit(this, x, y);
      // Re-arms the once-per-cell nearEdge check in stepMotion.
      this.aligned = false;
   }

   public void stepForward() {
      // Clearing waiting lets the next chooseNextDirection sample the new cell's sides.
      this.setWaiting(false);
      int x = this.getCellX() + dirX[this.getDirection()];
      int y = this.getCellY() + dirY[this.getDirection()];
      // An unmarked target with no building (or lying off the map) and no unit is treated as
      // blocked, so the unit turns instead and moved stays false.
      if (!this.map.isMarkedAt(x, y) && (!this.map.isInMap(x, y) || this.map.getBuildingAt(x, y) == null) && this.map.findUnitOfType(this.getDirection(), x, y) == null) {
         this.setDirection(BaseMap.rotateDirection(this.getDirection()));
      } else {
         this.moveTo(x, y);
         this.moved = true;
      }

   }

   // Places the offsets at the entry edge of the new cell, keeping the sideways slide.
   public void startMotion() {
      byte dir = this.getDirection();
      if (dir != 0) {
         if (dir != 1) {
            if (dir != 2) {
               if (dir == 3) {
                  this.setOffsetX(BaseMap.getTileQuarterWidth() + this.slideOffset);
                  this.setOffsetY(BaseMap.getTileQuarterHeight() + this.getOffsetY() + BaseMap.getTileQuarterHeight());
               }
            } else {
               this.setOffsetX(BaseMap.getTileQuarterWidth() + this.slideOffset);
               this.setOffsetY(-BaseMap.getTileQuarterHeight() + this.getOffsetY() - BaseMap.getTileQuarterHeight());
            }
         } else {
            this.setOffsetX(-BaseMap.getTileQuarterWidth() + this.slideOffset);
            this.setOffsetY(-BaseMap.getTileQuarterHeight() + this.getOffsetY() - BaseMap.getTileQuarterHeight());
         }
      } else {
         this.setOffsetX(-BaseMap.getTileQuarterWidth() + this.slideOffset);
         this.setOffsetY(BaseMap.getTileQuarterHeight() + this.getOffsetY() + BaseMap.getTileQuarterHeight());
      }

   }

   private void stepMotion() {
      // Example: speed 20 gives frameStep 2 and frameDir -1, so the step alternates 0 and 1; speed
      // 52 alternates 2 and 1 at pixelScale 1.
      int step = this.pixelScale;
      if (this.tick % this.frameStep == 0) {
         step += this.frameDir;
      }

      this.offsetX += step * 2 * signX[this.getDirection()];
      this.offsetY += signY[this.getDirection()] * step;
      byte dir = this.getDirection();
      // The step is reused as the sideways slide: directions 0 and 3 slide negatively down to -10,
      // directions 1 and 2 slide positively up to 10, and any other value gets none.
      if (dir != 0) {
         if (dir != 1 && dir != 2) {
            if (dir != 3) {
               step = 0;
            } else {
               if (this.slideOffset > -10) {
                  step *= -1;
               } else {
                  step = 0;
               }

               if (this.offsetY <= -BaseMap.getTileQuarterHeight()) {
                  this.stepForward();
                  this.startMotion();
               }
            }
         } else {
            if (this.slideOffset >= 10) {
               step = 0;
            }

            if (this.offsetY >= BaseMap.getTileQuarterHeight()) {
               this.stepForward();
               this.startMotion();
            }
         }
      } else {
         if (this.slideOffset > -10) {
            step *= -1;
         } else {
            step = 0;
         }

         if (this.offsetY <= -BaseMap.getTileQuarterHeight()) {
            this.stepForward();
            this.startMotion();
         }
      }

      // The slide is added after any cell change, so startMotion above used the slide value from
      // before this step.
      this.slideOffset += step;
      this.offsetX += step;
      this.nearEdge = false;
      if (!this.aligned) {
         int distance = Math.abs(this.offsetY);
         // For example, speed 36 at pixelScale 1 gives threshold 1, so nearEdge fires once
         // |offsetY| is 2 or less.
         int threshold = this.speedLevel / 36;
         int scale = 1;
         if (PortCM.IS_FOURFOLD_GRAPHIC) {
            scale = 4;
         } else if (PortCM.IS_DOUBLE_GRAPHIC) {
            scale = 2;
         }

         if (distance <= threshold + scale) {
            this.nearEdge = true;
            this.aligned = true;
         }
      }

   }

   public void draw(GraphicsPF graphics, int x, int y) {
      if (this.isVisible()) {
         // The current frame and frameCounter pick the sprite; hidden units draw nothing.
         this.renderer.renderScriptUnit(graphics, this.frame, x, y, this.frameCounter, this, 0);
      }
   }

   public void setDefaultSpeed(boolean useDefault) {
      if (useDefault) {
         // Goes through the setter, so frameStep and frameDir are recomputed for the base speed.
         this.setSpeedLevel((byte)36);
      } else {
         // -1 makes setSpeedLevel draw a random level from TimeFormat.randomBetween(20, 52).
         this.setSpeedLevel((byte)-1);
      }

   }

   public byte getState() {
      return this.state;
   }

   private byte countOpenSides() {
      boolean[] sides = this.openSides;
      // Number of open sides, 0 to 4.
      return (byte)((sides[0] ? 1 : 0) + (sides[1] ? 1 : 0) + (sides[2] ? 1 : 0) + (sides[3] ? 1 : 0));
   }

   private byte chooseNextDirection() {
      // While waiting, the choice made for this cell is kept until stepForward clears waiting.
      if (this.isWaiting()) {
         return this.getDirection();
      }

      if (this.game.isLoadingInProgress()) {
         return 0;
      }

      this.setWaiting(true);
      // Samples the four neighbours of the current cell; only marked cells count as open.
      this.openSides[0] = this.map.isMarkedAt(this.facingX, this.facingY - 1);
      this.openSides[1] = this.map.isMarkedAt(this.facingX + 1, this.facingY);
      this.openSides[2] = this.map.isMarkedAt(this.facingX, this.facingY + 1);
      this.openSides[3] = this.map.isMarkedAt(this.facingX - 1, this.facingY);
      // Unless stopped, side 1 is closed once facingX equals the map's X extent.
      if (!this.isStopped() && this.facingX + 1 == this.map.getExtentX() + 1) {
         this.openSides[1] = false;
      }

      int openCount = this.countOpenSides();
      // The rotated direction is dropped when other sides are open, so that turn is taken only
      // when nothing else is open.
      if (openCount > 1 && this.openSides[BaseMap.rotateDirection(this.getDirection())]) {
         this.openSides[BaseMap.rotateDirection(this.getDirection())] = false;
         openCount--;
      }

      // A standing unit with no owner starts walking again once any side is open.
      if (openCount > 0 && this.getState() == 0 && this.getOwner() == null) {
         this.setState((byte)1);
      }

      if (openCount == 0) {
         // Nothing is open, so the unit stands; clearing waiting makes the next call sample the
         // sides again.
         this.setState((byte)0);
         this.setWaiting(false);
         return this.getDirection();
      }

      if (openCount == 1) {
         boolean[] sides = this.openSides;
         // Returns the single open side, e.g. only side 3 open returns 3.
         return !sides[0] ? (sides[1] ? (byte)1 : sides[2] ? (byte)2 : (byte)3) : (byte)0;
      }

      int next = this.pickOpenDirection();
      if (this.isStopped() && openCount > 1) {
         boolean sideChance = TimeFormat.chance(80);
         boolean turnChance = TimeFormat.chance(80);
         int preferred;
         // Each chance is 80 percent; preferred is 0 when facingY is past the Y extent and
         // sideChance holds, or when turnChance fails, and 2 otherwise.
         if (this.facingY > this.map.getExtentY() && sideChance || !turnChance) {
            preferred = 0;
         } else {
            preferred = 2;
         }

         for (int side = 0; side < 4; side++) {
            if (this.openSides[side]) {
               // An open side survives only if one clause matches it. For example, with direction
               // 3, turnChance true and preferred 2, only side 2 is kept.
               if ((this.getDirection() != 1 || side != 1 || !sideChance)
                     && (this.getDirection() != 1 || side != preferred)
                     && (this.getDirection() != 3 && this.getDirection() != 1 || side != preferred || !turnChance)
                     && (this.getDirection() != 0 && this.getDirection() != 2 || side != 1 || !sideChance)
                     && (this.getDirection() != 0 && this.getDirection() != 2 || side != preferred || !turnChance)) {
                  this.openSides[side] = false;
               }

               // Records the last open side seen, even one just cleared; it stays the answer when
               // no side survives.
               next = side;
            }
         }

         // A result of 5 means every side was cleared, so next keeps the fallback from the loop.
         byte picked = this.pickOpenDirection();
         if (picked != 5) {
            next = picked;
         }
      }

      return (byte)next;
   }

   public void setState(byte state) {
      this.state = state;
      // State changes the animation frame, so the frame is recomputed at once.
      this.updateFrame();
   }

   @Override
   public byte getCellX() {
      return this.facingX;
   }

   void updateFrame() {
      if (this.animMode == 1) {
         // Example: state 1 facing 2 gives frame 18 + 2 = 20; the state must be 0..5 to index
         // animBase.
         this.frame = animBase[this.state] + this.getDirection();
      }

      this.frameCount = this.renderer.getUnitFrameCount(this.frame);
      // A shorter new animation could leave the counter past its end, so it restarts at 0.
      if (this.frameCounter >= this.frameCount) {
         this.frameCounter = 0;
      }

   }

   @Override
   public byte getCellY() {
      return this.facingY;
   }

   void handleEvent(int event) {
      // An owner drives the unit unless its state is 4; otherwise only walking or standing units
      // re-pick a direction.
      if (this.hasOwner() && this.getState() != 4) {
         this.owner.updateUnitMode(this, event);
      } else if (this.getState() == 1 || this.getState() == 0) {
         byte next = this.chooseNextDirection();
         if (next != this.getDirection()) {
            this.setDirection(next);
         }
      }

   }

   protected void setFrame(int frame) {
      this.frame = frame;
   }

   protected void setWaiting(boolean waiting) {
      this.waiting = waiting;
   }

   public void setDirection(byte direction) {
      byte value = direction;
      // Direction 4 asks chooseNextDirection to pick one, which may be the current direction.
      if (direction == 4) {
         value = this.chooseNextDirection();
      }

      this.direction = value;
      this.updateFrame();
   }

   protected void setOffsetX(int offsetX) {
      this.offsetX = offsetX;
   }

   protected void setOffsetY(int offsetY) {
      this.offsetY = offsetY;
   }

   public void setKind(byte kind) {
      this.kind = kind;
   }

   void tick() {
      ++this.frameCounter;
      if (this.frameCounter >= this.frameCount) {
         this.frameCounter = 0;
      }

      ++this.tick;
      if (this.tick >= cycleLength) {
         this.tick = 0;
      }

      // Cleared each tick; stepMotion sets it again only if stepForward actually changes cell.
      this.moved = false;
      if (this.hasOwner() && this.getState() != 4) {
         this.owner.updateUnitMode(this, 21);
      }

      if (this.getState() == 1) {
         this.stepMotion();
      }

   }

   public void forceDirection(byte direction) {
      // Sets waiting and skips the direction-4 rule, so chooseNextDirection keeps this direction
      // until the next stepForward.
      this.setWaiting(true);
      this.direction = direction;
      this.updateFrame();
   }

   protected void setNearEdge(boolean nearEdge) {
      this.nearEdge = nearEdge;
   }

   /**
    * Puts the offsets a quarter tile from the middle, on the side opposite to the direction's
    * signX/signY, with no slide; e.g. direction 0 gives (-QW, QH).
    */
   public void resetOffsets() {
      byte dir = this.getDirection();
      if (dir != 0) {
         if (dir != 1) {
            if (dir != 2) {
               if (dir == 3) {
                  this.setOffsetX(BaseMap.getTileQuarterWidth());
                  this.setOffsetY(BaseMap.getTileQuarterHeight());
               }
            } else {
               this.setOffsetX(BaseMap.getTileQuarterWidth());
               this.setOffsetY(-BaseMap.getTileQuarterHeight());
            }
         } else {
            this.setOffsetX(-BaseMap.getTileQuarterWidth());
            this.setOffsetY(-BaseMap.getTileQuarterHeight());
         }
      } else {
         this.setOffsetX(-BaseMap.getTileQuarterWidth());
         this.setOffsetY(BaseMap.getTileQuarterHeight());
      }

   }

   protected int getFrame() {
      return this.frame;
   }

   public void setOwner(QueuedBuilding owner) {
      this.owner = owner;
   }

   public int getFrameCounter() {
      return this.frameCounter;
   }

   public void setSpeedLevel(byte speedLevel) {
      byte value = speedLevel;
      if (speedLevel == -1) {
         value = (byte)TimeFormat.randomBetween(20, 52);
      }

      this.speedLevel = value;
      // Below 36 the step drops by one every frameStep ticks, and at 36 or above it rises by one;
      // e.g. speed 36 gives frameStep 36, so only tick 0 adds a pixel.
      if (this.speedLevel < cycleLength) {
         this.frameStep = cycleLength / (cycleLength - this.speedLevel + 1);
         this.frameDir = -1;
      } else {
         this.frameStep = cycleLength / (this.speedLevel - cycleLength + 1);
         this.frameDir = 1;
      }

   }

   /**
    * Unlike tick, this revives standing ownerless units and lets them turn near the middle of a
    * cell before moving.
    */
   void updateTick() {
      ++this.frameCounter;
      if (this.frameCounter >= this.frameCount) {
         this.frameCounter = 0;
      }

      ++this.tick;
      if (this.tick >= cycleLength) {
         this.tick = 0;
      }

      this.moved = false;
      if (this.hasOwner() && this.getState() != 4) {
         this.owner.updateUnitMode(this, 21);
      }

      if (!this.hasOwner() && this.getState() == 0) {
         this.setState((byte)1);
      }

      if (this.getState() == 1) {
         // nearEdge holds for the tick after stepMotion raised it, so each cell gets one direction
         // choice.
         if (this.isNearEdge() && !this.hasOwner()) {
            byte next = this.chooseNextDirection();
            if (next != this.getDirection()) {
               this.setDirection(next);
            }
         }

         this.stepMotion();
      }

   }

   /**
    * Only animMode, direction and state are written; kind, speed and offsets are rebuilt after
    * load.
    */
   void writeState(DataOutputStream stream) throws IOException {
      stream.writeByte(this.getAnimMode());
      stream.writeByte(this.getDirection());
      stream.writeByte(this.getState());
   }

   public byte getLayer() {
      return 0;
   }

   void setAnimMode(byte animMode) {
      this.animMode = animMode;
   }

   public Building getCell() {
      return this.map.getBuildingAt(this.getCellX(), this.getCellY());
   }

   public void setVisible(boolean visible) {
      this.visible = visible;
   }

   public byte getDirection() {
      return this.direction;
   }

   @Override
   public String toString() {
      return super.toString();
   }

   public int getOffsetX() {
      return this.offsetX;
   }

   public int getOffsetY() {
      return this.offsetY;
   }

   public byte getKind() {
      return this.kind;
   }

   public byte getSubType() {
      return 0;
   }

   /**
    * One Vector is reused and cleared on each call, so a caller's earlier result is overwritten by
    * the next call.
    */
   protected Vector getNeighbors() {
      if (this.neighbors == null) {
         this.neighbors = new Vector(4);
      } else {
         this.neighbors.removeAllElements();
      }

      // Each neighbour is looked up with the direction index that points to it: 1 for x+1, 3 for
      // x-1, 0 for y-1 and 2 for y+1.
      Building building = this.map.findBuildingOfType((byte)1, this.getCellX() + 1, this.getCellY());
      if (building != null) {
         this.neighbors.addElement(building);
      }

      building = this.map.findBuildingOfType((byte)3, this.getCellX() - 1, this.getCellY());
      if (building != null) {
         this.neighbors.addElement(building);
      }

      building = this.map.findBuildingOfType((byte)0, this.getCellX(), this.getCellY() - 1);
      if (building != null) {
         this.neighbors.addElement(building);
      }

      building = this.map.findBuildingOfType((byte)2, this.getCellX(), this.getCellY() + 1);
      if (building != null) {
         this.neighbors.addElement(building);
      }

      return this.neighbors;
   }
}
