/*
 * Gives the game one drawing API over two back ends: an Android Canvas on the image's bitmap or,
 * once setGLRenderer is called, the GL renderer, which gets the same shapes as vertex arrays.
 * Every coordinate passes through s() for the current scale and every colour through argb() for
 * alpha and transparency before either path draws. Colour, transparency, scale, font and clip are
 * state kept between calls, so callers set them before drawing.
 */
package com.dorsavel.packer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.dorsavel.common.GraphicsCM;
import com.dorsavel.common.ImageCM;
import com.dorsavel.common.StringCM;
import com.dorsavel.common.packer.PAffineCM;
import com.dorsavel.common.packer.RenderCMOLD;
import com.dorsavel.opengl.GLRendererPF;

/**
 * Draws on an image, or through the GL renderer once one is set (then the image only stands for
 * the screen). Colours are RGB, or ARGB when they carry alpha bits. Scale and transparency are
 * percents: coordinates and sizes are multiplied by scale / 100, and transparency 0 is opaque.
 * Anchors are the MIDP ones.
 */
public class GraphicsPF extends GraphicsCM {
    public static final int HCENTER = 1;
    public static final int VCENTER = 2;
    public static final int LEFT = 4;
    public static final int RIGHT = 8;
    public static final int TOP = 16;
    public static final int BOTTOM = 32;
    public static final int BASELINE = 64;

    private final Canvas canvas;
    private final Paint paint = new Paint();
    private GLRendererPF glRenderer;
    private RenderCMOLD render;
    private FontPF font;
    private int color;
    private int transparency;
    private int scale = 100;

    public GraphicsPF(ImagePF image) {
        canvas = new Canvas(image.getBitmap());
        // Saves a state above the base one, so setClip can go back to the unclipped base and save
        // again.
        canvas.save();
        font = FontPF.getFont(this, 0, 0, 1);
    }

    public void setGLRenderer(GLRendererPF glRenderer) {
        this.glRenderer = glRenderer;
    }

    /**
     * The game's renderer that draws its frames, sprites and effects on this graphics.
     */
    public void setRender(RenderCMOLD render) {
        this.render = render;
    }

    public RenderCMOLD getRender() {
        return render;
    }

    private int s(int value) {
        // Integer percent scaling that truncates: at scale 150, 7 becomes 10.
        return value * scale / 100;
    }

    /**
     * The colour with its alpha: a colour given with alpha bits keeps them (none is opaque),
     * faded by the transparency.
     */
    private int argb() {
        // For example, 0x80FF0000 at transparency 50 keeps alpha 128, fades it to 64 and gives
        // 0x40FF0000; a plain 0xFF0000 starts from alpha 255.
        int alpha = color >>> 24 == 0 ? 255 : color >>> 24;
        return (alpha * (100 - transparency) / 100) << 24 | (color & 0xFFFFFF);
    }

    @Override
    public void setColor(int rgb) {
        color = rgb;
    }

    public void setTransparency(int transparency) {
        this.transparency = transparency;
        if (glRenderer != null) {
            // The GL renderer keeps its own copy of the transparency.
            glRenderer.setTransparency(transparency);
        }
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getScale() {
        return scale;
    }

    public void dropScale() {
        scale = 100;
    }

    public void setClip(int x, int y, int width, int height) {
        if (glRenderer != null) {
            glRenderer.setClip(s(x), s(y), s(width), s(height));
            return;
        }
        // Each call replaces the clip rather than narrowing it, because the canvas first returns
        // to its base state.
        canvas.restoreToCount(1);
        canvas.save();
        canvas.clipRect(s(x), s(y), s(x + width), s(y + height));
    }

    private Paint paint(Paint.Style style) {
        paint.setColor(argb());
        paint.setStyle(style);
        return paint;
    }

    @Override
    public void drawLine(int x1, int y1, int x2, int y2) {
        if (glRenderer != null) {
            // Coordinates go to the renderer as flat x, y pairs.
            glRenderer.drawShape(GLRendererPF.LINES, new float[]{s(x1), s(y1), s(x2), s(y2)}, argb());
        } else {
            canvas.drawLine(s(x1), s(y1), s(x2), s(y2), paint(Paint.Style.STROKE));
        }
    }

    @Override
    public void drawRect(int x, int y, int width, int height) {
        float x1 = s(x), y1 = s(y), x2 = s(x + width), y2 = s(y + height);
        if (glRenderer != null) {
            glRenderer.drawShape(GLRendererPF.LINE_LOOP, new float[]{x1, y1, x2, y1, x2, y2, x1, y2}, argb());
        } else {
            canvas.drawRect(x1, y1, x2, y2, paint(Paint.Style.STROKE));
        }
    }

    @Override
    public void fillRect(int x, int y, int width, int height) {
        float x1 = s(x), y1 = s(y), x2 = s(x + width), y2 = s(y + height);
        if (glRenderer != null) {
            // The corner order top-left, top-right, bottom-left, bottom-right makes the strip two
            // triangles covering the rectangle.
            glRenderer.drawShape(GLRendererPF.TRIANGLE_STRIP, new float[]{x1, y1, x2, y1, x1, y2, x2, y2}, argb());
        } else {
            canvas.drawRect(x1, y1, x2, y2, paint(Paint.Style.FILL));
        }
    }

    /**
     * Angles in degrees, counter-clockwise from three o'clock.
     */
    @Override
    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        if (glRenderer == null) {
            // Canvas angles run clockwise, so both are negated.
            canvas.drawArc(new RectF(s(x), s(y), s(x + width), s(y + height)), -startAngle, -arcAngle, true, paint(Paint.Style.FILL));
            return;
        }
        // One segment per 10 degrees, with at least one: an arc of 90 gives 9 steps and 22 floats,
        // the centre plus 10 rim points.
        int steps = Math.max(1, Math.abs(arcAngle) / 10);
        float rx = s(width) / 2f, ry = s(height) / 2f, cx = s(x) + rx, cy = s(y) + ry;
        float[] fan = new float[2 * (steps + 2)];
        fan[0] = cx;
        fan[1] = cy;
        for (int i = 0; i <= steps; i++) {
            double a = Math.toRadians(startAngle + (double) arcAngle * i / steps);
            fan[2 * i + 2] = cx + (float) (rx * Math.cos(a));
            // Minus because screen y grows downward while the angles run counter-clockwise.
            fan[2 * i + 3] = cy - (float) (ry * Math.sin(a));
        }
        glRenderer.drawShape(GLRendererPF.TRIANGLE_FAN, fan, argb());
    }

    @Override
    public void drawImage(ImageCM image, int x, int y, int anchor) {
        ImagePF im = (ImagePF) image;
        int w = im.getWidth(), h = im.getHeight();
        // HCENTER wins over RIGHT and VCENTER over BOTTOM; LEFT, TOP and BASELINE leave the point
        // as the top-left corner.
        x -= (anchor & HCENTER) != 0 ? w / 2 : (anchor & RIGHT) != 0 ? w : 0;
        y -= (anchor & VCENTER) != 0 ? h / 2 : (anchor & BOTTOM) != 0 ? h : 0;
        drawRegion(im, 0, 0, w, h, x, y, null);
    }

    /**
     * The affine scales the region from its top-left corner, mirrors it, rotates it about its
     * centre and adds its own transparency.
     */
    @Override
    public void drawRegion(ImageCM src, int x_src, int y_src, int width, int height, int x_dest, int y_dest, PAffineCM affine) {
        ImagePF im = (ImagePF) src;
        if (glRenderer != null) {
            glRenderer.renderFrame(im, x_src, y_src, width, height, s(x_dest), s(y_dest), scaled(affine), im.frame_id);
            return;
        }
        // A recycled image has nothing to draw on the canvas path.
        if (im.getBitmap() == null) {
            return;
        }
        PAffineCM a = scaled(affine);
        // Size on screen: a 40-pixel region with scalingX 100 at scale 150 gets scalingX 150 from
        // scaled() and so is 60 wide.
        float w = width * a.scalingX / 100f, h = height * a.scalingY / 100f;
        float x = s(x_dest), y = s(y_dest);
        Paint p = paint(Paint.Style.FILL);
        // Both transparencies multiply: 50 and 50 give 255 * 50 / 100 = 127, then 127 * 50 / 100 =
        // 63.
        p.setAlpha(255 * (100 - transparency) / 100 * (100 - a.transparency) / 100);
        // Save and restore around the transforms leave the clip from setClip and the base save
        // count as they were.
        canvas.save();
        canvas.rotate(a.rotate, x + w / 2, y + h / 2);
        // Scaling by -1 about the centre mirrors in place; because it is set after the rotation,
        // it applies to the bitmap before the rotation does.
        canvas.scale(a.hMirror ? -1 : 1, a.vMirror ? -1 : 1, x + w / 2, y + h / 2);
        canvas.drawBitmap(im.getBitmap(), new Rect(x_src, y_src, x_src + width, y_src + height), new RectF(x, y, x + w, y + h), p);
        canvas.restore();
    }

    /**
     * The affine with this graphics' scale applied to its scaling.
     */
    private PAffineCM scaled(PAffineCM affine) {
        // Builds a fresh affine, so the scaling below never changes the caller's.
        PAffineCM a = new PAffineCM(affine == null ? 0 : affine.id);
        if (affine != null) {
            a.transparency = affine.transparency;
            a.scalingX = affine.scalingX;
            a.scalingY = affine.scalingY;
            a.rotate = affine.rotate;
            a.hMirror = affine.hMirror;
            a.vMirror = affine.vMirror;
        }
        a.scalingX = s(a.scalingX);
        a.scalingY = s(a.scalingY);
        return a;
    }

    /**
     * The image path has no frame cache to fill.
     */
    @Override
    public void onCache(int frames) {
    }

    public void setFont(FontPF font, boolean antiAlias) {
        this.font = font;
        // Anti-aliasing is set on the font's own paint, so it holds for every graphics that uses
        // this font.
        font.paint.setAntiAlias(antiAlias);
    }

    public FontPF getFontMetrics() {
        return font;
    }

    /**
     * Text in the current system font. With OpenGL the game writes with its sprite font
     * (RenderCMOLD) instead, and this draws nothing.
     */
    public void drawString(StringCM text, int x, int y, int anchor) {
        if (glRenderer != null || font == null) {
            return;
        }
        String s = text.toString();
        Paint p = font.paint;
        p.setColor(argb());
        float w = p.measureText(s);
        // The anchor point becomes the text's left edge, worked out from its measured width.
        float px = s(x) - ((anchor & HCENTER) != 0 ? w / 2 : (anchor & RIGHT) != 0 ? w : 0);
        float py = s(y);
        if ((anchor & BASELINE) == 0) {
            // Paint draws at the baseline, so the other anchors shift y: with ascent -15 and
            // descent 4, TOP adds 15, BOTTOM subtracts 4 and VCENTER adds 5.5.
            py += (anchor & BOTTOM) != 0 ? -p.descent() : (anchor & VCENTER) != 0 ? -(p.ascent() + p.descent()) / 2 : -p.ascent();
        }
        canvas.drawText(s, px, py, p);
    }
}
