/*
 * Holds the state of one map cell at byte coordinates: the units standing on it, up to two
 * Building references, a state code and a flag byte. handleAction routes an incoming Event by its
 * cast state into a unit or a building. resetCast and markFinished move the state code, and the
 * render methods read the same state to decide what to draw on each layer. Units are kept in a
 * Vector that renderChildren may replace with a sorted copy.
 */
package app.map;

import com.dorsavel.common.StringCM;
import com.dorsavel.packer.GraphicsPF;

import app.battle.Building;
import app.battle.RoadCell;
import app.engine.GameRender;
import app.unit.BoardUnit;

import java.util.Enumeration;
import java.util.Vector;

public class Config {

    /**
     * State codes used here: 0 and 10 count as idle (without and with units), 3 is awaiting, 7
     * draws object sprite 6 and enables getSlot, and 11 is finished.
     */
    private byte state;
    /**
     * Bit flags read by getSlot and pushed to a fixed target's layer mask by setFlags.
     */
    private byte flags;
    private Vector children;
    private byte posX;
    private byte posY;

    private Building target;
    private Building secondaryTarget;
    private boolean locked;
    private boolean highlighted;

    /**
     * Coordinates are narrowed to byte, so only -128..127 survive; for example, 200 is stored as
     * -56 and getPosX then returns -56.
     */
    public Config(int posX, int posY) {
        this.posX = (byte) posX;
        this.posY = (byte) posY;
        this.children = new Vector(5);
    }

    public void setState(int state) {
        this.state = (byte) state;
    }

    /**
     * Cast state 1 means the event is a BoardUnit and joins the cell's units; cast state 2 means a
     * Building, handled by its kind; any other cast state is ignored.
     */
    void handleAction(Event action) {
        byte side = action.getCastState();
        switch (side) {
            case 1:
                addChild((BoardUnit) action);
                return;
            case 2:
                Building cell = (Building) action;
                // Kinds 1 to 3 only set the secondary target. Kind 4 also becomes the main target,
                // is marked visible by setTarget and puts the cell into awaiting state 3. Other
                // kinds change nothing.
                switch (cell.getKind()) {
                    case 1:
                    case 2:
                    case 3:
                        setSecondaryTarget(cell);
                        return;
                    case 4:
                        setSecondaryTarget(cell);
                        setTarget(cell);
                        setState(3);
                        return;
                }
                return;
        }
    }

    public void addChild(BoardUnit action) {
        this.children.addElement(action);
    }


    /**
     * Does nothing while the cell is finished with no target. Otherwise it clears both targets and
     * returns the cell to state 0 when it has no units, or state 10 when it has some.
     */
    void resetCast() {
        if (isCastFinished()) {
            return;
        }
        setSecondaryTarget(null);
        if (getChildCount() == 0) {
            setState(0);
        } else {
            setState(10);
            int numChildren = this.children.size();
        }
        setTarget(null);
    }

    public void onUpdate() {

    }

    void renderLayer(GraphicsPF canvas, int camX, int camY, byte renderLayer) {
        // highlighted is recomputed on every call and is true only while the ground layer is
        // drawn; the state-7 branch and getSlot read it.
        this.highlighted = renderLayer == BaseMap.LAYER_GROUND;


        // The upper layer draws only a visible, fixed target, as a RoadCell. State 7 draws object
        // sprite 6 on non-ground layers. Otherwise a visible target draws itself using this cell.
        if (renderLayer == BaseMap.LAYER_UPPER) {
            if (this.target != null && this.target.isVisible() && this.target.isFixed()) {
                ((RoadCell) this.target).render(canvas, camX, camY);
            }
        } else if (this.state == 7) {
            if (!this.highlighted) {
                GameRender.getInstance().renderObject(canvas, this, 6, camX, camY);
            }
        } else {
            if (this.target != null && this.target.isVisible()) {
                getTarget().applyConfig(canvas, camX, camY, this);
            }
            // More than 20 units adds an extra animation on top of the cell.
            if (getChildCount() > 20) {
                GameRender.getInstance().renderAnimation(canvas, 324, camX, camY, -1);
            }
        }
    }

    /**
     * Before drawing, the units are insertion-sorted by getOffsetY, so units with larger offsets
     * are drawn later and on top. Each unit goes before the first placed unit with a strictly
     * larger offset, so equal offsets keep their order. Example: offsets 5, 2, 5, 1 build [5],
     * then [2,5], then [2,5,5], then [1,2,5,5].
     */
    void renderChildren(GraphicsPF canvas, int dX, int dY) {

        // children are re-sorted by their vertical offset before drawing
        if (children.size() > 1) {

            Vector reordered = new Vector(children.size());
            Enumeration sequence = children.elements();

            nextChild:
            while (sequence.hasMoreElements()) {
                BoardUnit npc = (BoardUnit) sequence.nextElement();

                int idx = 0;
                int index = npc.getOffsetY();

                Enumeration candidates = reordered.elements();
                while (candidates.hasMoreElements()) {
                    BoardUnit arranged = (BoardUnit) candidates.nextElement();
                    if (index < arranged.getOffsetY()) {
                        reordered.insertElementAt(npc, idx);
                        continue nextChild;
                    }
                    idx++;
                }
                if (idx > -1) {
                    reordered.addElement(npc);
                }

            }

            // children now refers to a new Vector, so a reference taken earlier from getChildren
            // no longer sees later adds or removes.
            children = reordered;


        }

        Enumeration sequence = children.elements();
        while (sequence.hasMoreElements()) {
            BoardUnit npc = (BoardUnit) sequence.nextElement();

            // Each unit is drawn at the cell's screen origin plus its own offset.
            int offsetX = (dX + npc.getOffsetX());
            int offsetY = (dY + npc.getOffsetY());
            npc.draw(canvas, offsetX, offsetY);
        }
    }


    public byte getFlags() {
        return this.flags;
    }

    public Building getTarget() {
        return this.target;
    }

    public int getPosX() {
        return this.posX;
    }

    public int getPosY() {
        return this.posY;
    }


    public Building getSecondaryTarget() {
        Building secondary = this.secondaryTarget;
        if (secondary != null) {
            secondary = secondary;
        } else {
            secondary = null;
        }
        return secondary;
    }

    public int getState() {
        return this.state;
    }

    public int getChildCount() {
        return this.children.size();
    }


    public Vector getChildren() {
        return this.children;
    }


    public boolean isLocked() {
        return this.locked;
    }

    /**
     * Idle means no main target and state 0 or 10, the two states that resetCast leaves behind.
     */
    boolean isIdle() {
        return getTarget() == null && (this.state == 0 || this.state == 10);
    }

    boolean isCastFinished() {
        return this.target == null && this.state == 11;
    }

    boolean isAwaiting() {
        return this.state == 3;
    }

    void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public boolean isHighlighted() {
        return this.highlighted;
    }

    /**
     * Units are matched by uid, not by identity, and only the first match is removed; returns
     * false when nothing matches.
     */
    boolean removeChild(BoardUnit action) {
        boolean success = false;
        Enumeration localEnumeration = this.children.elements();
        while (localEnumeration.hasMoreElements()) {
            Event child = (BoardUnit)localEnumeration.nextElement();
            if(child.getUid()==action.getUid()){
                success = this.children.removeElement(child);
                break;
            }
        }
        return success;
    }

    public String toString() {
        StringCM out = StringCM.valueOfC("{").concatI(getPosX()).concatC(",").concatI(getPosY()).concatC(") ");
        if (getSecondaryTarget() != null) {
            out.concatC(getSecondaryTarget().toString());
        }
        return out.toString();
    }

    /**
     * Returns a slot index only for slot 0 of a non-highlighted cell in state 7. Flag bits are
     * tested in a fixed priority: 16 gives 0, 32 gives 1, 1 gives 5, 2 gives 2, 4 gives 3 and 8
     * gives 4. Example: flags 18 (16 plus 2) yield 0 because bit 16 is tested first. Every other
     * case returns -1.
     */
    public int getSlot(GraphicsPF canvas, int slotIdx, int x, int y) {
        if (!this.highlighted && slotIdx == 0 && this.state == 7) {
            if ((this.flags & 16) == 16) {
                return 0;
            }
            if ((this.flags & 32) == 32) {
                return 1;
            }
            if ((this.flags & 1) == 1) {
                return 5;
            }
            if ((this.flags & 2) == 2) {
                return 2;
            }
            if ((this.flags & 4) == 4) {
                return 3;
            }
            if ((this.flags & 8) == 8) {
                return 4;
            }
        }
        return -1;
    }

    /**
     * The flags reach the target's layer mask only when a target is set and fixed; a target
     * assigned later does not receive them until setFlags runs again.
     */
    void setFlags(byte flags) {
        this.flags = flags;
        if (getTarget() != null && getTarget().isFixed()) {
            getTarget().setLayerMask(this.flags);
        }
    }

    /**
     * A non-null target is marked visible on assignment; passing null leaves the previous target
     * as it was.
     */
    void setTarget(Building cell) {
        this.target = cell;
        if (cell != null) {
            cell.markVisible();
        }
    }

    public void setSecondaryTarget(Building cell) {
        this.secondaryTarget = cell;
    }

    public void setLocked(boolean isLocked) {
        this.locked = isLocked;
    }

    /**
     * Once state is 11, resetCast becomes a no-op for as long as no target is set.
     */
    void markFinished() {
        this.state = 11;
    }
}
