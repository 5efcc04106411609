/*
 * Builds ready-started moving objects and the vectors they use. The flying label pairs an
 * AcceleratedObjectUI with a private fading Label that counts the same ticks.
 */
package com.dorsavel.awt.cinematics.consumers;

import com.dorsavel.awt.DrawableUI;
import com.dorsavel.awt.cinematics.CPointUI;
import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.packer.RenderCMOLD;
import com.dorsavel.packer.GraphicsPF;

/**
 * Makes the moving objects of the game's effects.
 */
public class MovingObjectsFactoryUI {
    /**
     * Ticks of 50 ms a flying label lives.
     */
    private static final int LABEL_TICKS = 20;

    /**
     * A text that rises from above x, y and fades away in a second; type is the renderer's digit
     * colour.
     */
    public static AcceleratedObjectUI createFlyingVanishingLabel(StringCM text, int x, int y, byte type) {
        AcceleratedObjectUI label = new AcceleratedObjectUI();
        label.setDrawable(new Label(text, type));
        label.setFinishAdviser(new TickFinishAdviserUI(LABEL_TICKS));
        label.setX(x);
        label.setY(y);
        // Moves up a converted 2 pixels each tick with no acceleration, for 20 ticks.
        label.setSpeed(0, -PortCM.getConvertedValue(2));
        label.initiate();
        return label;
    }

    /**
     * The normal of the way from x1, y1 to x2, y2: the way turned a quarter clockwise on the
     * screen, of length 1 when unit is set, else as long as the way. A way of no length gives 0, 0.
     */
    public static CPointUI createNormalVector(int x1, int y1, int x2, int y2, boolean unit) {
        double dx = x2 - x1;
        double dy = y2 - y1;
        double length = unit ? Math.sqrt(dx * dx + dy * dy) : 1;
        if (length == 0) {
            return new CPointUI();
        }
        // The way from 0, 0 to 3, 4 gives -0.8, 0.6 as a unit vector and -4, 3 otherwise.
        return new CPointUI(-dy / length, dx / length);
    }

    /**
     * Aims the casted object from x1, y1 to land on x2, y2 after the given ticks.
     */
    public static void updateCasted(CastedUI casted, int x1, int y1, int x2, int y2, int ticks) {
        // Only sets the cast; the speed is worked out at the object's next initiate.
        casted.cast(x1, y1, x2, y2, ticks);
    }

    /**
     * A text that fades out over the label's life.
     */
    private static class Label extends DrawableUI {
        private StringCM text;
        private byte type;
        /**
         * Ticks seen, passed on by the moving object while it has not finished.
         */
        private int ticks;

        Label(StringCM text, byte type) {
            this.text = text;
            this.type = type;
        }

        public void draw(GraphicsPF g) {
            // Transparency goes from 0 toward 100 over LABEL_TICKS ticks and is reset to 0
            // afterwards, so later drawing is unaffected.
            g.setTransparency(ticks * 100 / LABEL_TICKS);
            RenderCMOLD.getInstance().drawString(g, text, getX(), getY(), GraphicsPF.HCENTER | GraphicsPF.BOTTOM, type);
            g.setTransparency(0);
        }

        public void event(int eventCode, int eventSubcode, int x, int y) {
            if (eventCode == 1) {
                ticks++;
            }
        }
    }
}
