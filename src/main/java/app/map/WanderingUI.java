/*
 * Drifts a sprite with a box 200 wide and 110 tall around the map in random directions.
 * applyBehavior drops it at a random tile position and picks a direction. beforeMove moves it by
 * moveStep every tenth call, and picks a new direction when the next move would cross a scroll
 * bound or the tick counter has reached 500.
 */
package app.map;

import app.engine.TimeFormat;
import game.Game;

public class WanderingUI extends PositionedObject {
    private static int moveStep = 1;

    private int jumpRange;
    /**
     * Call counter that paces movement and forces a new direction once it reaches 500; it is reset
     * to a random value whenever a direction is chosen.
     */
    private int tick = 0;
    private int dx = 0;
    private int dy = 0;

    /**
     * Picks dx and dy independently and reverses a step that would carry the box across the
     * matching scroll bound.
     */
    private void chooseDirection(MapViewport viewport) {
        tick = TimeFormat.randomBetween(0, 15);
        int chance = TimeFormat.randomBetween(0, 15);
        jumpRange = TimeFormat.randomBetween(1, 30);

        // Rolls above 10 move right, rolls from 6 to 10 stay still, and lower rolls move left; the
        // vertical roll below follows the same pattern.
        if (chance > 10) {
            this.dx = moveStep;
            if (this.dx + this.getPosY() + getRightExtent() >= -viewport.getMinScrollX()) {
                this.dx = -moveStep;
            }
        } else {
            if (chance > 5) {
                this.dx = 0;
            } else {
                this.dx = -moveStep;
                if (this.dx + this.getPosY() - getLeftExtent() <= -viewport.getScrollLimitLeft()) {
                    this.dx = moveStep;
                }
            }
        }

        chance = TimeFormat.randomBetween(0, 15);
        if (chance > 10) {
            this.dy = moveStep;
            if (this.dy + this.getLayer() + getBottomExtent() >= -viewport.getMinScrollY()) {
                this.dy = -moveStep;
            }
        } else {
            if (chance > 5) {
                this.dy = 0;
            } else {
                this.dy = -moveStep;
                if (this.dy + this.getLayer() - getTopExtent() <= -viewport.getScrollLimitTop()) {
                    this.dy = moveStep;
                }
            }
        }
        // Rolling zero on both axes retries with fresh rolls, so on return at least one of dx and
        // dy is non-zero.
        if (this.dx == 0 && this.dy == 0) {
            chooseDirection(viewport);
        }

    }

    /**
     * True when the tick limit is reached or the next step would carry any edge of the box past
     * its scroll bound.
     */
    private boolean needsRedirect(MapViewport viewport){
        return this.tick >= 500 ||
            this.dx + this.getPosY() + getRightExtent() >= -viewport.getMinScrollX() ||
            this.dx + this.getPosY() - getLeftExtent() <= -viewport.getScrollLimitLeft() ||
            this.dy + this.getLayer() + getBottomExtent() >= -viewport.getMinScrollY() ||
            this.dy + this.getLayer() - getTopExtent() <= -viewport.getScrollLimitTop();
    }

    @Override
    public void applyBehavior(MapViewport viewport) {
        tick = TimeFormat.randomBetween(0, 15);
        // Spawn tile offsets are randomInt(80) plus 20 for x and randomInt(80) plus 10 for y,
        // converted with MapViewport.tileDeltaX and tileDeltaY.
        int spawnX = TimeFormat.randomInt(80) + 20;
        int spawnY = TimeFormat.randomInt(80) + 10;

        // results of these calls are not used
        TimeFormat.randomBetween(viewport.getScrollLimitLeft() + (-viewport.getScrollLimitLeft() + getLeftExtent()), -viewport.getMinScrollX() - getRightExtent());
        viewport.getScrollLimitLeft();
        TimeFormat.randomBetween(-viewport.getScrollLimitTop() + getTopExtent(), -viewport.getMinScrollY() - getBottomExtent());

        // The converted x is shifted by half of minScrollX, negated.
        int posX = MapViewport.tileDeltaX(spawnX, spawnY) - viewport.getMinScrollX() / 2;
        int posY = MapViewport.tileDeltaY(spawnX, spawnY);

        setPosY(posX);
        setLayer(posY);


        chooseDirection(viewport);

    }

    @Override
    public int getBottomExtent() {
        return 110;
    }

    @Override
    public int getLeftExtent() {
        return 0;
    }

    @Override
    public int getRightExtent() {
        return 200;
    }

    /**
     * Shifts the tick passed to renderAnimation by the sprite's x.
     */
    @Override
    protected int getRenderLayer() {
        return Game.getTickCount() + getPosY();
    }

    @Override
    public int getTopExtent() {
        return 0;
    }


    @Override
    protected void beforeMove(MapViewport viewport) {

        // tick is tested before it is incremented, so a move happens on calls where tick is a
        // multiple of 10, and a random starting tick staggers the first move. Example: starting at
        // tick 7, the first move comes on the fourth call, when tick is 10.
        if (tick++ % 10 == 0) {
            setPosY(getPosY() + dx);
            setLayer(getLayer() + dy);

            if (needsRedirect(viewport)){
                chooseDirection(viewport);
            }
        }
    }
}
