/*
 * Lays text out into lines and draws them inside a fixed box. layout breaks the data at newlines
 * and then word by word against the width, and caches the lines until the data, font or width
 * changes. drawText picks how many lines fit the height and places the block and each line by the
 * format bits. It then either shortens the last line with an ellipsis or clips the block and
 * offsets it by the scroll that the drag events keep. Measuring and drawing both switch the shared
 * renderer to the custom font first and switch it back afterwards.
 */
package com.dorsavel.awt;

import com.dorsavel.awt.utils.FontMetricUI;
import com.dorsavel.awt.utils.metrics.AwtFontMetricUI;
import com.dorsavel.awt.utils.metrics.CustomFontMetricUI;
import com.dorsavel.common.PortCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.packer.RenderCMOLD;
import com.dorsavel.packer.GraphicsPF;

import java.util.Vector;

/**
 * Text broken into lines that fit the area's width, at '\n' and between words. The format holds
 * GraphicsPF anchor bits: HCENTER/RIGHT place the lines across, VCENTER/BOTTOM the block of lines
 * down the area. Text taller than the area ends in an ellipsis, or with the ellipsis off it is
 * clipped and scrolls with a drag.
 */
public class TextAreaUI extends DrawableUI {
    private static final String ELLIPSIS = "...";

    private int width;
    private int height;
    private int format;
    /**
     * Used as the line height when above 0, in place of the metric's height.
     */
    private int rawHeight;
    /**
     * A negative id means no custom font.
     */
    private byte customFontId = -1;
    private boolean ellipsis = true;
    private StringCM data;
    private Vector lines;
    /**
     * The width the cached lines were broken at; layout breaks the text again when width differs
     * from it.
     */
    private int layoutWidth;
    /**
     * Vertical offset of the text while the ellipsis is off, kept by event between minus the
     * overflow and 0.
     */
    private int scroll;
    private boolean dragging;
    private int dragY;
    /**
     * Line height of the last drawText, which event uses to know how tall the text is.
     */
    private int drawnLineHeight;

    public void setData(StringCM data) {
        this.data = data;
        lines = null;
        scroll = 0;
    }

    public StringCM getData() {
        return data;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    /**
     * The height of one line.
     */
    public void setRawHeight(int rawHeight) {
        this.rawHeight = rawHeight;
    }

    /**
     * The renderer's sprite font the text is measured and drawn in; without one, the graphics'
     * own font is used.
     */
    public void setCustomFontId(byte customFontId) {
        this.customFontId = customFontId;
        lines = null;
    }

    public void setEllipsis(boolean ellipsis) {
        this.ellipsis = ellipsis;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * The number of lines, as laid out for the current width.
     */
    public int getItemsAmount() {
        // Without a custom font, layout(null) does nothing, so this counts the lines of the last
        // layout, or 0 before any layout.
        layout(null);
        return lines == null ? 0 : lines.size();
    }

    private FontMetricUI getMetric() {
        return customFontId >= 0 ? (FontMetricUI) CustomFontMetricUI.getInstance() : AwtFontMetricUI.getInstance();
    }

    /**
     * Selects the custom font on the renderer and returns the one to restore.
     */
    private byte selectFont() {
        if (customFontId < 0) {
            return -1;
        }
        // Must be matched by restoreFont, as the renderer's font is shared with other drawing.
        byte old = RenderCMOLD.getInstance().getFont();
        RenderCMOLD.getInstance().setFont(customFontId);
        return old;
    }

    private void restoreFont(byte font) {
        if (customFontId >= 0) {
            RenderCMOLD.getInstance().setFont(font);
        }
    }

    private int textWidth(String s, GraphicsPF g) {
        return getMetric().getWidth(new StringCM(s), g);
    }

    protected int getLineHeight(GraphicsPF g) {
        return rawHeight > 0 ? rawHeight : getMetric().getHeigth(g);
    }

    /**
     * Breaks the data into lines when it or the width changed; a width of 0 breaks only at '\n'.
     * The graphics may be null only with a custom font.
     */
    protected void layout(GraphicsPF g) {
        // Without a custom font the lines can only be measured with a graphics, so a null one
        // leaves the old lines as they are.
        if (lines != null && layoutWidth == width || g == null && customFontId < 0) {
            return;
        }
        byte font = selectFont();
        lines = new Vector();
        layoutWidth = width;
        String text = data == null ? "" : data.toString();
        int start = 0;
        while (true) {
            // Each '\n' closes a paragraph: "a\nb" gives "a" and "b", a trailing '\n' gives a last
            // empty line, and empty text gives one empty line.
            int end = text.indexOf('\n', start);
            breakParagraph(text.substring(start, end < 0 ? text.length() : end), g);
            if (end < 0) {
                break;
            }
            start = end + 1;
        }
        restoreFont(font);
    }

    private void breakParagraph(String paragraph, GraphicsPF g) {
        // Words are taken between single spaces, and line gathers them while the joined text fits.
        String line = "";
        int i = 0;
        while (i < paragraph.length()) {
            int space = paragraph.indexOf(' ', i);
            String word = paragraph.substring(i, space < 0 ? paragraph.length() : space);
            i = space < 0 ? paragraph.length() : space + 1;
            String joined = line.length() == 0 ? word : line + " " + word;
            // A width of 0 or less makes every paragraph a single line.
            if (width <= 0 || textWidth(joined, g) <= width) {
                line = joined;
                continue;
            }
            // The full line is kept, and the word that did not fit starts the next one.
            if (line.length() > 0) {
                lines.addElement(new StringCM(line));
            }
            // a word wider than the area is cut where it stops fitting
            while (word.length() > 1 && textWidth(word, g) > width) {
                // Shortens the piece one char at a time until it fits, keeping at least one char
                // so each pass makes progress: at four chars a line, "abcdefghij" gives "abcd" and
                // "efgh" and leaves "ij" to start the next line.
                int cut = word.length() - 1;
                while (cut > 1 && textWidth(word.substring(0, cut), g) > width) {
                    cut--;
                }
                lines.addElement(new StringCM(word.substring(0, cut)));
                word = word.substring(cut);
            }
            line = word;
        }
        // The last line is always added, even when empty, so an empty paragraph keeps its blank
        // line.
        lines.addElement(new StringCM(line));
    }

    /**
     * The width of the widest line.
     */
    protected int getTextWidth(GraphicsPF g) {
        layout(g);
        // Lines are measured in the custom font, so it is selected around the loop.
        byte font = selectFont();
        int max = 0;
        for (int i = 0; i < lines.size(); i++) {
            max = Math.max(max, textWidth(lines.elementAt(i).toString(), g));
        }
        restoreFont(font);
        return max;
    }

    public void draw(GraphicsPF g) {
        drawText(g, getX(), getY());
    }

    /**
     * Draws the text as if the area stood at x, y.
     */
    protected void drawText(GraphicsPF g, int areaX, int areaY) {
        layout(g);
        byte font = selectFont();
        int lineHeight = getLineHeight(g);
        drawnLineHeight = lineHeight;
        int count = lines.size();
        // The number of lines that fit, at least 1: a height of 50 with lines of 16 fits 3; with
        // no height or no line height, all lines are counted.
        int fit = lineHeight > 0 && height > 0 ? Math.max(1, height / lineHeight) : count;
        // With 5 lines and 3 fitting, only 3 are drawn and the third ends in the ellipsis; with
        // the ellipsis off, all lines are drawn and clipped.
        boolean cut = ellipsis && count > fit;
        if (cut) {
            count = fit;
        }
        int top = areaY;
        if ((format & GraphicsPF.VCENTER) != 0) {
            // Centring uses the height of the drawn lines, so a cut block is centred as it is
            // shown.
            top += (height - count * lineHeight) / 2;
        } else if ((format & GraphicsPF.BOTTOM) != 0) {
            top += height - count * lineHeight;
        }
        if (!ellipsis) {
            // A block taller than the area would start above it, so it is pulled down to the
            // area's top and then moved up by the scroll.
            top = Math.max(areaY, top) + scroll;
            g.setClip(areaX, areaY, width, height);
        }
        // x is the anchor point of each line: the left edge, the middle or the right edge of the
        // area.
        int anchor = GraphicsPF.LEFT;
        int x = areaX;
        if ((format & GraphicsPF.HCENTER) != 0) {
            anchor = GraphicsPF.HCENTER;
            x += width / 2;
        } else if ((format & GraphicsPF.RIGHT) != 0) {
            anchor = GraphicsPF.RIGHT;
            x += width;
        }
        for (int i = 0; i < count; i++) {
            String line = lines.elementAt(i).toString();
            if (cut && i == count - 1) {
                // Drops chars from the end until the line plus the ellipsis fits the width, down
                // to the ellipsis alone.
                while (line.length() > 0 && textWidth(line + ELLIPSIS, g) > width) {
                    line = line.substring(0, line.length() - 1);
                }
                line += ELLIPSIS;
            }
            if (customFontId >= 0) {
                // Custom fonts go through the renderer's drawString with type 0; graphics fonts go
                // through the graphics with TOP added, so each line hangs from its row.
                RenderCMOLD.getInstance().drawString(g, new StringCM(line), x, top + i * lineHeight, anchor, (byte) 0);
            } else {
                g.drawString(new StringCM(line), x, top + i * lineHeight, anchor | GraphicsPF.TOP);
            }
        }
        if (!ellipsis) {
            g.setClip(0, 0, PortCM.getW(), PortCM.getH());
        }
        restoreFont(font);
    }

    /**
     * With the ellipsis off, a drag inside the area scrolls text that is taller than it.
     */
    public void event(int eventCode, int eventSubcode, int x, int y) {
        switch (eventCode) {
            case 105:
                // Only a touch inside the area with the ellipsis off starts a drag.
                dragging = !ellipsis && x >= getX() && x < getX() + width && y >= getY() && y < getY() + height;
                dragY = y;
                break;
            case 107:
                if (dragging && lines != null) {
                    // The overflow is how much taller the text is than the area: 10 lines of 16 in
                    // a height of 100 give 60, and the scroll stays between -60 and 0. Before any
                    // draw the line height is 0, so the scroll stays 0.
                    int overflow = lines.size() * drawnLineHeight - height;
                    scroll = Math.max(Math.min(0, -overflow), Math.min(0, scroll + y - dragY));
                    dragY = y;
                }
                break;
            case 106:
                dragging = false;
                break;
            default:
                break;
        }
    }
}
