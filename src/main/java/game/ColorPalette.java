/*
 * Picks one of two fixed colors at construction and fills the whole screen, sized by PortCM, with
 * it on each draw.
 */
package game;

import com.dorsavel.common.PortCM;
import com.dorsavel.packer.GraphicsPF;

/**
 * The park's lighting overlay bought as bonus product 28 (night) or 29 (day): a translucent tint
 * over the map, drawn by Game.draw before the panels.
 */
public class ColorPalette {
    private static final int NIGHT = 0x50101850;
    private static final int DAY = 0x30FFD060;
    private final int color;

    /**
     * The game argument is not read.
     */
    public ColorPalette(Game game, boolean day) {
        color = day ? DAY : NIGHT;
    }

    public void draw(GraphicsPF g) {
        g.setColor(color);
        g.fillRect(0, 0, PortCM.getW(), PortCM.getH());
    }
}
