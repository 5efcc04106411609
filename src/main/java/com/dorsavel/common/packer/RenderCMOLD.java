/*
 * Keeps the whole packed data as one short table plus column indices that the subclass assigns,
 * and draws by walking entity rows: sprites recurse into frames, sprites and affines, and affines
 * draw frames with a prebuilt transform. affinesGenerate must run before any renderAffine, because
 * renderAffine reads the affines array. Text uses the same sprites: setStringSprites fills the
 * glyph buffers that drawString and getStringWidth read, so the two share state and one call's
 * glyphs overwrite the other's.
 */
package com.dorsavel.common.packer;

import com.dorsavel.common.GraphicsCM;
import com.dorsavel.common.ImageCM;
import com.dorsavel.common.PortCM;
import com.dorsavel.common.RenderCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.util.ArrayShortDualCM;

/**
 * Draws the packed data held in one table, arr_i[column][row]. Frames, sprites, animations,
 * units, unit scripts, objects, emitters and affines each have a start and an end column: the
 * entity id's items are the rows [X_S][id]..[X_E][id] (inclusive) of the item columns. The
 * subclass sets the column numbers in create().
 */
public abstract class RenderCMOLD implements RenderCM {
    /**
     * Static and public; getInstance only returns whatever was stored here.
     */
    public static RenderCMOLD self;
    public static boolean DEBUG;

    // Anchors of drawString, as in J2ME Graphics.
    private static final int HCENTER = 1;
    private static final int VCENTER = 2;
    private static final int RIGHT = 8;
    private static final int BOTTOM = 32;

    /**
     * Static, so every instance shares one column layout; each index is 0 until assigned.
     */
    public static int FR_IMAGE_ID, FR_X, FR_Y, FR_W, FR_H, FR_COLOR, FR_TRANSFORM;
    /**
     * In every group, the _S and _E columns are indexed by entity id and the _I_ columns by item
     * row; mixing the two indexes reads the wrong data.
     */
    public static int SP_S, SP_E, SP_I_ID, SP_I_X, SP_I_Y, SP_I_TYPE;
    public static int AN_S, AN_E, AN_I_ID, AN_I_X, AN_I_Y, AN_I_TYPE;
    public static int UN_S, UN_E, UN_I_ID, UN_I_X, UN_I_Y, UN_I_TYPE, UN_I_BODY_TYLE;
    public static int UNS_S, UNS_E, UNS_BODY_TYPE, UNS_I_ID, UNS_I_X, UNS_I_Y, UNS_I_TYPE;
    public static int OBJ_S, OBJ_E, OBJ_I_ID, OBJ_I_X, OBJ_I_Y, OBJ_I_SHIFT, OBJ_I_YY, OBJ_I_TYPE,
            OBJ_I_LAYER_TYPE, OBJ_I_SLOT;
    public static int EM_S, EM_E, EM_I_ID, EM_I_TYPE, EM_I_LAYER, EM_I_SLOT, EM_I_SHIFT, EM_I_X, EM_I_Y;
    public static int EM_P0, EM_P1, EM_P2, EM_P3, EM_P4, EM_P5, EM_P6, EM_P7, EM_P8, EM_P9, EM_P10,
            EM_P11, EM_P12, EM_P13, EM_P14, EM_P15, EM_P16, EM_P17, EM_P18, EM_P19;
    public static int AF_S, AF_E, AF_I_ID, AF_I_X, AF_I_Y;
    public static int AffineTransparency, AffineScalingX, AffineScalingY, AffineRotate, AffineHMirror,
            AffineVMirror;
    public static int PARAM_BYTE_COUNT, PARAM_SHORT_COUNT, PARAM_INT_COUNT, IMG_COUNT;
    // Frames whose image id is one of these are drawn as primitives in the frame's colour.
    public static int ELEMENT_LINE, ELEMENT_RECT, ELEMENT_FILLRECT, ELEMENT_FILLRECT_x4, ELEMENT_ARC;
    // An object item of this layer type asks renderObjSet for its offset, or -1 to hide it.
    public static int LAYER_T_SLOT = 1;
    // Number of affine ids whose items get a transform in affinesGenerate.
    public static int AFFINES_COUNT;
    public static int SPR_FONT_LATIN, SPR_FONT_CYRILLIC, SPR_FONT_SYMBOLS;

    /**
     * Indexed [column][row]. Every render method reads through it, so it must be set before any
     * drawing.
     */
    protected short[][] arr_i;
    /**
     * Indexed by affine item row, like AF_I_ID; rows outside the first AFFINES_COUNT affines stay
     * null.
     */
    protected PAffineCM[] affines;

    protected byte font;
    protected int fontHeigt;
    protected int fontBaseLine;
    protected int fontWidthShift;
    /**
     * Glyph buffers for the last string measured or drawn; their length of 300 bounds how many
     * glyphs one string can hold.
     */
    protected int[] string_sprites = new int[300];
    protected int[] string_sprites_w = new int[300];
    protected int string_sprites_width;
    protected int string_sprites_len;
    /**
     * Set from drawString's type before the glyphs are set up.
     */
    protected int string_color;

    protected boolean isClipping;
    protected boolean isInerClipping;
    protected int clipping_x1, clipping_y1, clipping_x2, clipping_y2;
    protected int frame_counter;
    protected int src_dx, src_dy;
    protected int o_dx, o_dy;

    public static RenderCMOLD getInstance() {
        return self;
    }

    public void create() {
        // Resets the frame counter and turns both clippings off; the table and the column indices
        // are left as they are.
        frame_counter = 0;
        isClipping = false;
        isInerClipping = false;
    }

    /**
     * Converts the coordinate columns of the data, given for the base art, to the art density of
     * this port (PortCM.getConvertedValue), in place.
     */
    public void convertData(ArrayShortDualCM data) {
        short[][] a = data.getArray();
        // Only position and size columns are scaled; ids, types and colours stay as stored.
        int[] columns = {FR_X, FR_Y, FR_W, FR_H, SP_I_X, SP_I_Y, AN_I_X, AN_I_Y, UN_I_X, UN_I_Y,
                UNS_I_X, UNS_I_Y, OBJ_I_X, OBJ_I_Y, EM_I_X, EM_I_Y, AF_I_X, AF_I_Y};
        for (int c = 0; c < columns.length; c++) {
            short[] column = a[columns[c]];
            for (int i = 0; i < column.length; i++) {
                // Works in place, so a second call scales again; on double art a FR_W of 30
                // becomes 60. A result beyond the short range wraps when cast back.
                column[i] = (short) PortCM.getConvertedValue(column[i]);
            }
        }
    }

    /**
     * Builds the transform of every item of the affines 0..AFFINES_COUNT-1 from the item's
     * transparency, scaling, rotation and mirror columns.
     */
    public void affinesGenerate() {
        // Sized to the number of affine item rows, so affines[i] lines up with item row i.
        affines = new PAffineCM[arr_i[AF_I_ID].length];
        for (int id = 0; id < AFFINES_COUNT; id++) {
            // Bounds are inclusive: an affine with start 4 and end 6 gets transforms for rows 4, 5
            // and 6.
            for (int i = arr_i[AF_S][id]; i <= arr_i[AF_E][id]; i++) {
                PAffineCM affine = new PAffineCM(i);
                affine.transparency = arr_i[AffineTransparency][i];
                affine.scalingX = arr_i[AffineScalingX][i];
                affine.scalingY = arr_i[AffineScalingY][i];
                affine.rotate = arr_i[AffineRotate][i];
                // Any non-zero value means mirrored.
                affine.hMirror = arr_i[AffineHMirror][i] != 0;
                affine.vMirror = arr_i[AffineVMirror][i] != 0;
                affines[i] = affine;
            }
        }
    }

    public int getField(int column, int row) {
        return arr_i[column][row];
    }

    public int getUnitFrameCount(int id) {
        // Reads the unit-script bounds, which are inclusive, hence the +1: start 10 and end 13
        // give 4 frames.
        return arr_i[UNS_E][id] - arr_i[UNS_S][id] + 1;
    }

    public void setClipping(boolean value) {
        isClipping = value;
    }

    public void setInnerClipping(boolean value) {
        isInerClipping = value;
    }

    public boolean isInerClipping() {
        return isInerClipping;
    }

    public void setClippingRect(int x1, int y1, int x2, int y2) {
        clipping_x1 = x1;
        clipping_y1 = y1;
        clipping_x2 = x2;
        clipping_y2 = y2;
    }

    public void setSrcDX(int dx) {
        src_dx = dx;
    }

    public void setSrcDY(int dy) {
        src_dy = dy;
    }

    public void setODX(int dx) {
        o_dx = dx;
    }

    public void setODY(int dy) {
        o_dy = dy;
    }

    public void setFontWidthShift(int shift) {
        fontWidthShift = shift;
    }

    public int getCustomFontHeight() {
        return fontHeigt;
    }

    public int getCustomFontBaseLine() {
        return fontBaseLine;
    }

    public int getStringWidth(StringCM string) {
        // Fills the shared glyph buffers as a side effect, overwriting those of any earlier
        // string.
        setStringSprites(string);
        return string_sprites_width;
    }

    /**
     * The width of a glyph sprite: the width of its first frame.
     */
    public int getCharWidth(int symbol) {
        // SP_S gives the glyph sprite's first item row, and SP_I_ID gives that item's frame id.
        return getFrameW(arr_i[SP_I_ID][arr_i[SP_S][symbol]]);
    }

    /**
     * Draws the string with the current sprite font; type selects the digits' colour (0 plain,
     * 1 and 2 coloured). y is the top of the line and x its left end, unless the anchor (bits as
     * in J2ME) has HCENTER (x is the middle) or RIGHT (x is the right end), VCENTER (y is the
     * middle of the font height) or BOTTOM (y is the bottom of the font height).
     */
    public void drawString(GraphicsCM g, StringCM string, int x, int y, int anchor, byte type) {
        // Stored before setStringSprites so that the glyph setup sees the colour type.
        string_color = type;
        setStringSprites(string);
        // HCENTER wins over RIGHT when both bits are set, as VCENTER does over BOTTOM. Example: a
        // 60-wide string with HCENTER at x 100 starts at x 70.
        if ((anchor & HCENTER) != 0) {
            x -= string_sprites_width / 2;
        } else if ((anchor & RIGHT) != 0) {
            x -= string_sprites_width;
        }
        if ((anchor & VCENTER) != 0) {
            y -= fontHeigt / 2;
        } else if ((anchor & BOTTOM) != 0) {
            y -= fontHeigt;
        }
        for (int i = 0; i < string_sprites_len; i++) {
            renderSprite(g, string_sprites[i], x, y);
            // Advances by each glyph's own width, so the glyphs sit edge to edge from the adjusted
            // x.
            x += string_sprites_w[i];
        }
    }

    /**
     * Draws the sprite's items: type 0 a frame, 1 a sprite, 12 an affine.
     */
    public void renderSprite(GraphicsCM g, int id, int x, int y) {
        // Inclusive item range; a start above the end draws nothing.
        for (int i = arr_i[SP_S][id]; i <= arr_i[SP_E][id]; i++) {
            int type = arr_i[SP_I_TYPE][i];
            int itemX = x + arr_i[SP_I_X][i];
            int itemY = y + arr_i[SP_I_Y][i];
            // Items of any other type are skipped.
            if (type == 0) {
                renderFrame(g, arr_i[SP_I_ID][i], itemX, itemY, null);
            } else if (type == 1) {
                // A nested sprite is drawn with the item's position as its origin. Data in which a
                // sprite contains itself would recurse without end.
                renderSprite(g, arr_i[SP_I_ID][i], itemX, itemY);
            } else if (type == 12) {
                renderAffine(g, arr_i[SP_I_ID][i], itemX, itemY);
            }
        }
    }

    /**
     * Draws the affine's items: each a frame with its own transform.
     */
    public void renderAffine(GraphicsCM g, int id, int x, int y) {
        for (int i = arr_i[AF_S][id]; i <= arr_i[AF_E][id]; i++) {
            // affines[i] is null unless affinesGenerate ran and covered this affine id.
            renderFrame(g, arr_i[AF_I_ID][i], x + arr_i[AF_I_X][i], y + arr_i[AF_I_Y][i], affines[i]);
        }
    }

    /**
     * Draws a primitive frame of size FR_W x FR_H in the colour already set: a line to the
     * opposite corner, a rectangle, a filled rectangle (four times the size for
     * ELEMENT_FILLRECT_x4) or a filled ellipse.
     */
    public void renderGeometry(GraphicsCM g, int id, int x, int y, short type) {
        int w = arr_i[FR_W][id];
        int h = arr_i[FR_H][id];
        // The type is compared with the ELEMENT_ columns as they stand; a type that matches none
        // draws nothing.
        if (type == ELEMENT_LINE) {
            g.drawLine(x, y, x + w, y + h);
        } else if (type == ELEMENT_RECT) {
            g.drawRect(x, y, w, h);
        } else if (type == ELEMENT_FILLRECT) {
            g.fillRect(x, y, w, h);
        } else if (type == ELEMENT_FILLRECT_x4) {
            // Example: w 5 and h 3 fill 20 x 12.
            g.fillRect(x, y, w * 4, h * 4);
        } else if (type == ELEMENT_ARC) {
            // 0 to 360 degrees fills the whole ellipse inside the w x h box.
            g.fillArc(x, y, w, h, 0, 360);
        }
    }

    public abstract Object createEmitter(int id, int x, int y);

    public abstract boolean drawRegion(GraphicsCM g, ImageCM src, int x_src, int y_src, int width, int height, int x_dest, int y_dest, int rotate, PAffineCM affine);

    /**
     * Fills string_sprites and string_sprites_w with the glyphs of the string, and sets
     * string_sprites_len and string_sprites_width.
     */
    protected abstract void setStringSprites(StringCM string);

    public abstract PUnitCM getUnit(int id);

    public abstract PFrameCM getFrame(int id);

    public abstract int getFrameW(int id);

    public abstract int getFrameH(int id);

    public abstract PSpriteCM getSprite(int id);

    public abstract PAnimationCM getAnimation(int renderId);

    public abstract PObjectCM getObject(int renderId);

    public abstract PUnitScriptCM getUnitScript(int id);

    public abstract PAffineCM getAffine(int id);

    public abstract int getTick();

    public abstract int getFPSMult();

    public abstract int getCOLOR(int extId);

    public abstract byte getFont();

    public abstract void setFont(byte font);

    public abstract int renderObjSet(GraphicsCM g, Object event, int id, int x, int y, int index, int slot, int extId);

    public abstract void renderObject(GraphicsCM g, Object event, int id, int x, int y);

    public abstract void renderFrame(GraphicsCM g, int id, int x, int y, PAffineCM affine);

    public abstract void renderUnit(GraphicsCM g, int id, int x, int y, Object event);
}
