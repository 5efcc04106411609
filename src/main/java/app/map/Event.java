/*
 * Base class for objects placed on map cells. Each instance takes a uid from a static counter and
 * keeps a byte cell coordinate. It also keeps a cast state that Config.handleAction reads to treat
 * the object as a unit (1) or a building (2). The defaults of onCast, getLabel, getTypeId and
 * getRadius describe an object with no cast and no area.
 */
package app.map;

import com.dorsavel.common.StringCM;

import app.engine.GameRender;
import game.Game;

public abstract class Event {
    /**
     * Counts constructions across all subclasses; uids start at 0 and rise by one per new Event,
     * and Config.removeChild matches units on these uids.
     */
    private static int uidCounter = 0;

    protected Game game;
    protected GameRender renderer;
    protected int uid;
    protected byte facingX;
    protected byte facingY;
    private byte castState;

    public Event(Game game) {
        this.game = game;
        this.uid = Event.uidCounter;
        uidCounter++;
        renderer = GameRender.getInstance();
        // The facing coordinate starts at cell (0,0) until it is set again.
        setFacingX(0);
        setFacingY(0);
    }

    /**
     * Asks the game's scene to center on this object's cell.
     */
    public void syncWithMap() {
        this.game.getScene().centerOnTile(getFacingX(), getFacingY(), false);
    }

    protected void onCast() {
    }

    public byte getFacingX() {
        return this.facingX;
    }

    public byte getFacingY() {
        return this.facingY;
    }

    /**
     * The cell coordinates are the same bytes as the facing coordinates.
     */
    public byte getCellX() {
        return this.facingX;
    }

    public byte getCellY() {
        return this.facingY;
    }

    public byte getCastState() {
        return this.castState;
    }


    /**
     * Default for objects without a cast; getTypeId pairs it with -1.
     */
    public StringCM getLabel() {
        return StringCM.valueOfC("cast none");
    }

    public int getTypeId() {
        return -1;
    }

    /** Cells around the object that it serves; none for objects without an area. */
    public int getRadius() {
        return 0;
    }

    public int getUid() {
        return this.uid;
    }


    /**
     * Narrowed to byte, so values outside -128..127 wrap around.
     */
    public void setFacingX(int x) {
        this.facingX = (byte) x;
    }

    public void setFacingY(int y) {
        this.facingY = (byte) y;
    }


    protected void setCastState(byte state) {
        this.castState = state;
    }

    /**
     * Formats as "{x,y}, uid:n" using the facing coordinates.
     */
    public String toString() {
        return StringCM.valueOfC("{").concatI(getFacingX()).concatC(",").concatI(getFacingY()).concatC("}, uid:").concatI(getUid()).toString();
    }
}
