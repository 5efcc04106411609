/*
 * Keeps one shared hint that show fills with a text, a point and a font, and that lives for a
 * fixed number of ticks. On its first draw after show it sizes the text box from the text. It then
 * places a box of text plus borders above the point, draws the stretched skin, and draws the text
 * inside the borders with the text area's drawing. Ticks count its life down, and a touch down
 * ends it at once.
 */
package com.dorsavel.awt;

import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.packer.RenderCMOLD;
import com.dorsavel.packer.GraphicsPF;

/**
 * The one hint bubble: a short text shown above a point for a while, on a skin frame stretched
 * around it. A touch or the end of its time hides it.
 */
public class TextHintUI extends TextAreaUI {
    /**
     * Ticks of 50 ms a hint stays.
     */
    private static final int LIFE_TICKS = 60;

    /**
     * Made on the first show and reused by every later one.
     */
    private static TextHintUI instance;

    private int life;
    /**
     * Cleared by show so that the next draw measures the new text.
     */
    private boolean measured;
    private int skinId = -1;
    private int left;
    private int top;
    private int right;
    private int bottom;

    private TextHintUI() {
        setFormat(GraphicsPF.HCENTER | GraphicsPF.VCENTER);
    }

    /**
     * Shows the text above x, y in the given sprite font, replacing the hint shown before.
     */
    public static TextHintUI show(StringCM text, int x, int y, byte fontId) {
        if (instance == null) {
            instance = new TextHintUI();
        }
        instance.setCustomFontId(fontId);
        instance.setData(text);
        instance.setX(x);
        instance.setY(y);
        instance.life = LIFE_TICKS;
        instance.measured = false;
        return instance;
    }

    /**
     * The renderer frame drawn behind the text and its borders: the parts of the frame within
     * left, top, right and bottom of its edges keep their size, the rest is repeated to fill.
     */
    public void setSkinObject(int skinId, int left, int top, int right, int bottom) {
        this.skinId = skinId;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public void event(int eventCode, int eventSubcode, int x, int y) {
        if (eventCode == 1 && life > 0) {
            life--;
        } else if (eventCode == 105) {
            life = 0;
        }
    }

    /**
     * The bubble is as wide as the text, at most half the screen, centred over the point and, for
     * a point on the screen, kept on it.
     */
    public void draw(GraphicsPF g) {
        if (life <= 0) {
            return;
        }
        int pointX = getX();
        int pointY = getY();
        if (!measured) {
            // The text is first broken at half the screen width, then the width is narrowed to the
            // widest line.
            setWidth(PortCM.getW() / 2);
            setWidth(getTextWidth(g));
            // The height is the number of lines times the line height, so the text fills its box
            // with no spare rows.
            setHeight(getItemsAmount() * getLineHeight(g));
            measured = true;
        }
        int boxWidth = getWidth() + left + right;
        int boxHeight = getHeight() + top + bottom;
        // The box is the text plus its borders: text 100 by 32 with borders 8, 6, 8, 6 gives 116
        // by 44, and a point at 200, 300 puts the box at 142, 256.
        int boxX = pointX - boxWidth / 2;
        int boxY = pointY - boxHeight;
        // a point off the screen keeps the hint off it too
        if (pointX >= 0 && pointX < PortCM.getW() && pointY >= 0 && pointY < PortCM.getH()) {
            // Kept inside the screen sideways and below the screen's top edge.
            boxX = Math.max(0, Math.min(PortCM.getW() - boxWidth, boxX));
            boxY = Math.max(0, boxY);
        }
        drawSkin(g, boxX, boxY, boxWidth, boxHeight);
        drawText(g, boxX + left, boxY + top);
    }

    private void drawSkin(GraphicsPF g, int x, int y, int width, int height) {
        if (skinId < 0) {
            return;
        }
        RenderCMOLD renderer = RenderCMOLD.getInstance();
        int frameWidth = renderer.getFrameW(skinId);
        int frameHeight = renderer.getFrameH(skinId);
        // The box and the frame are cut by the borders into three columns and three rows; the
        // corners are drawn once, and the edges and middle are repeated.
        int[] cols = {x, x + left, x + width - right, x + width};
        int[] rows = {y, y + top, y + height - bottom, y + height};
        int[] srcCols = {0, left, frameWidth - right, frameWidth};
        int[] srcRows = {0, top, frameHeight - bottom, frameHeight};
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                // A step of at least 1 keeps a zero-sized slice from looping forever.
                int stepX = Math.max(1, srcCols[c + 1] - srcCols[c]);
                int stepY = Math.max(1, srcRows[r + 1] - srcRows[r]);
                for (int ty = rows[r]; ty < rows[r + 1]; ty += stepY) {
                    for (int tx = cols[c]; tx < cols[c + 1]; tx += stepX) {
                        // Each tile is clipped to its cell, and the whole frame is drawn shifted
                        // so the source slice lands at tx, ty.
                        g.setClip(tx, ty, Math.min(stepX, cols[c + 1] - tx), Math.min(stepY, rows[r + 1] - ty));
                        renderer.renderFrame(g, skinId, tx - srcCols[c], ty - srcRows[r], null);
                    }
                }
            }
        }
        // Resets the clip to the whole screen.
        g.setClip(0, 0, PortCM.getW(), PortCM.getH());
    }
}
