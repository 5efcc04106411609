/*
 * Builds an anti-aliased Paint from one of four system typefaces, a bold or italic style and a
 * density-scaled size, and reports text metrics rounded up to whole pixels. GraphicsPF draws with
 * the paint itself.
 */
package com.dorsavel.packer;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A system font for GraphicsPF.drawString, with the metrics of its text.
 */
public class FontPF {
    private static final Typeface[] FACES = {Typeface.DEFAULT, Typeface.SANS_SERIF, Typeface.SERIF, Typeface.MONOSPACE};
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private FontPF(int face, int style, int size) {
        // Out-of-range faces are clamped, so face 7 gives monospace; the style keeps only the bold
        // and italic bits.
        paint.setTypeface(Typeface.create(FACES[Math.max(0, Math.min(face, FACES.length - 1))], style & (Typeface.BOLD | Typeface.ITALIC)));
        // Sizes 0, 1, 2 are small, medium and large: 12, 16 and 20 dp.
        paint.setTextSize((12 + 4 * size) * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Face 0..3 (default, sans serif, serif, monospace), style bits 1 bold and 2 italic, size 0..2.
     */
    public static FontPF getFont(GraphicsPF g, int face, int style, int size) {
        return new FontPF(face, style, size);
    }

    public int getAscent() {
        // Paint's ascent is negative above the baseline, hence the sign flip.
        return (int) Math.ceil(-paint.ascent());
    }

    public int getHeight() {
        return (int) Math.ceil(paint.descent() - paint.ascent());
    }

    public int stringWidth(String s) {
        return (int) Math.ceil(paint.measureText(s));
    }

    public int charWidth(char c) {
        return stringWidth(String.valueOf(c));
    }
}
