/*
 * Measures text with the font metrics of the given GraphicsPF, so each result depends on the font
 * currently set on that graphics object; one shared instance is created eagerly and handed out by
 * getInstance.
 */
package com.dorsavel.awt.utils.metrics;

import com.dorsavel.awt.utils.FontMetricUI;
import com.dorsavel.common.StringCM;
import com.dorsavel.packer.GraphicsPF;

public class AwtFontMetricUI extends FontMetricUI {

    private static AwtFontMetricUI instance = new AwtFontMetricUI();

    private AwtFontMetricUI() {
    }

    public int getAscent(GraphicsPF g) {
        return g.getFontMetrics().getAscent();
    }

    public int getHeigth(GraphicsPF g) {
        return g.getFontMetrics().getHeight();
    }

    public int getWidth(StringCM message, GraphicsPF g) {
        return g.getFontMetrics().stringWidth(message.toString());
    }

    public int getWidth(char c, GraphicsPF g) {
        return g.getFontMetrics().charWidth(c);
    }

    public static AwtFontMetricUI getInstance() {
        return instance;
    }
}
