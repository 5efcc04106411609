/*
 * Base class for the free-moving background sprites drawn by AnimationScene. posX is used as the
 * animation id, while posY and layer hold screen x and y before the viewport offset is added. The
 * four extents describe a box around that point. step runs the subclass's beforeMove and, once the
 * box has left the scroll range, calls applyBehavior to place the sprite again.
 */
package app.map;

import com.dorsavel.common.PortCM;

public abstract class PositionedObject {
    private int posX;
    private int posY;
    private int layer;


    public int getPosX() {
        return posX;
    }

    public int getPosY() {
        return posY;
    }

    public int getLayer() {
        return layer;
    }

    /**
     * Visible when the box overlaps the scaled screen. Example: with posY -25, x offset 0 and a
     * right extent of 30, the right edge is at 5, which is at least 0, so the x test passes.
     */
    public boolean isVisibleIn(MapViewport viewport) {
        int nx = getPosY() + viewport.getOffsetX();
        int ny = getLayer() + viewport.getOffsetY();

        return nx - getLeftExtent() <= PortCM.getScaledW()
                &&
                nx + getRightExtent() >= 0
                &&
                ny - getTopExtent() <= PortCM.getScaledH()
                &&
                ny + getBottomExtent() >= 0;
    }

    /**
     * Re-placement happens only when neither the top-left nor the bottom-right corner of the box
     * is within the viewport's scroll range.
     */
    public void step(MapViewport viewport) {
        beforeMove(viewport);
        if (!viewport.isScrollWithinRange(getPosY() - getLeftExtent(), getLayer() - getTopExtent()) && !viewport.isScrollWithinRange(getPosY() + getRightExtent(), getLayer() + getBottomExtent())) {
            applyBehavior(viewport);
        }
    }


    public void setPosX(int posX) {
        this.posX = posX;
    }

    public void setPosY(int posY) {
        this.posY = posY;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public abstract void applyBehavior(MapViewport viewport);

    public abstract int getBottomExtent();

    public abstract int getLeftExtent();

    public abstract int getRightExtent();

    protected abstract int getRenderLayer();

    public abstract int getTopExtent();

    protected abstract void beforeMove(MapViewport viewport);
}
