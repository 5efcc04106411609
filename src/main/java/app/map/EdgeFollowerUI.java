/*
 * Moves a sprite horizontally across the viewport at a constant speed, starting from a random
 * point on one side. The sprite's posX (250 to 253 in the scene) doubles as its animation id, and
 * its offset from 250 selects the side: offsets 0 and 2 start on the left and move right, while 1
 * and 3 start on the right and move left. applyBehavior places the sprite and is called again by
 * PositionedObject.step once the sprite has left the scroll range; beforeMove advances it by gap
 * on every step.
 */
package app.map;

import com.dorsavel.common.PortCM;

import app.engine.TimeFormat;
import game.Game;

public class EdgeFollowerUI extends PositionedObject {

    /**
     * Distance from the scroll edge used for the start x and for the vertical range.
     */
    private static int margin = 200;

    private int gap = 4;
    private int inset = 2;

    @Override
    public void applyBehavior(MapViewport viewport) {

        // When the chance roll fails nothing changes, and because step calls applyBehavior on
        // every step while the sprite stays out of range, the placement is retried on each step.
        if (!TimeFormat.chance(5))
            return;

        int speedId = TimeFormat.randomInt(2);
        switch (speedId) {
            case 0:
                gap = 4;
                break;
            case 1:
                gap = 6;
                break;
            default:
                gap = 4;
                break;
        }

        // gap, 4 or 6, is scaled for the screen by PortCM before it is used as the per-step move.
        gap = PortCM.getConvertedValue(gap);

        // x starts at the right scroll bound less the margin; randomY is a random value up to
        // rangeY, shifted down by five tile heights.
        int x = -(viewport.getMinScrollX() - viewport.getScrollLimitLeft()) - margin;
        int rangeY = -(viewport.getMinScrollY() - viewport.getScrollLimitLeft()) - margin - BaseMap.tileHeight * 10;
        int randomY = TimeFormat.randomBetween(0, rangeY) + BaseMap.tileHeight * 5;
        int y;

        // the offset of the animation id selects where the sprite is placed
        switch (getPosX() - 250) {
            // Offsets 0 and 2 start at x = 170 (margin minus 30) and 30 below randomY.
            case 0:
            case 2:
                x = margin - 30;
                y = randomY + 30;
                break;
            // Offsets 1 and 3 start 30 in from the right start point and 30 above randomY.
            case 1:
            case 3:
                x -= 30;
                y = randomY - 30;
                break;
            case 20:
            case 60:
                if (randomY < x) {
                    y = margin;
                    x = randomY;
                } else {
                    y = randomY - x;
                }
                x += 30;
                y -= 30;
                break;
            case 30:
            case 70:
                if (randomY < x) {
                    x = randomY;
                } else {
                    rangeY -= randomY - x;
                }
                x += 30;
                y = rangeY + 30;
                break;
            // Any offset not listed throws, so every sprite of this class needs a posX whose
            // offset from 250 matches one of the cases.
            default:
                throw new IllegalArgumentException();
        }
        // Screen x is stored in posY and screen y in layer, the fields PositionedObject uses for
        // visibility and bounds.
        setPosY(x);
        setLayer(y);
    }

    @Override
    public int getBottomExtent() {
        return 30;
    }

    @Override
    public int getRightExtent() {
        return 30;
    }

    @Override
    public int getLeftExtent() {
        return 30;
    }

    /**
     * Passes the plain tick count as the animation tick.
     */
    @Override
    protected int getRenderLayer() {
        return Game.getTickCount();
    }

    @Override
    public int getTopExtent() {
        return 30;
    }

    @Override
    public void beforeMove(MapViewport viewport) {

        // Only offsets 0 to 3 are accepted here: 0 and 2 add gap to x, 1 and 3 subtract it, and
        // any other offset throws.
        switch (getPosX() - 250) {
            case 0:
            case 2:
                setPosY(getPosY() + gap);
                return;

            case 1:
            case 3:
                setPosY(getPosY() - gap);
                return;
            default:
                throw new IllegalArgumentException();
        }
    }
}
