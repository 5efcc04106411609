/*
 * Abstract text measurement: each implementation answers ascent, line height, and string or
 * character width against a given GraphicsPF.
 */
package com.dorsavel.awt.utils;

import com.dorsavel.common.StringCM;
import com.dorsavel.packer.GraphicsPF;

/**
 * Measures text for the widgets, either in a system font or in the renderer's sprite font.
 */
public abstract class FontMetricUI {
    public abstract int getAscent(GraphicsPF g);

    public abstract int getHeigth(GraphicsPF g);

    public abstract int getWidth(StringCM message, GraphicsPF g);

    public abstract int getWidth(char c, GraphicsPF g);
}
