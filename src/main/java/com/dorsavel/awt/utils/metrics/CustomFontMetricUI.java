/*
 * Measures text for a custom sprite font, taking every value from the RenderCMOLD singleton and
 * ignoring the GraphicsPF argument; one shared instance is created eagerly and returned by
 * getInstance.
 */
package com.dorsavel.awt.utils.metrics;

import com.dorsavel.awt.utils.FontMetricUI;
import com.dorsavel.common.RenderCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.packer.RenderCMOLD;
import com.dorsavel.packer.GraphicsPF;

public class CustomFontMetricUI extends FontMetricUI {

    private static CustomFontMetricUI instance = new CustomFontMetricUI();

    @Override
    public int getAscent(GraphicsPF g) {
        // Ascent is the font height minus the baseline offset; for example, height 12 and baseline
        // 3 give 9.
        return getHeigth(g) - RenderCMOLD.getInstance().getCustomFontBaseLine();
    }

    @Override
    public int getHeigth(GraphicsPF g) {
        return RenderCMOLD.getInstance().getCustomFontHeight();
    }

    @Override
    public int getWidth(StringCM message, GraphicsPF g) {
        return RenderCMOLD.getInstance().getStringWidth(message);
    }

    @Override
    public int getWidth(char c, GraphicsPF g) {
        // A character's width is the horizontal advance of the sprite that the character maps to.
        RenderCM renderCM = RenderCMOLD.getInstance();
        return renderCM.getSpriteDx(renderCM.getSpriteId(c));
    }

    public static CustomFontMetricUI getInstance() {
        return instance;
    }
}
