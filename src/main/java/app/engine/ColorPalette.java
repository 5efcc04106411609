/*
 * Maps any int index to one of 32 packed colour values kept in a static table.
 */
package app.engine;

/**
 * Colours of the primitive frames (lines, rectangles and arcs) that the frame table draws without a texture.
 */
public class ColorPalette {

    private static final int[] colors = {
            0x000000, 0xFFFFFF, 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0xFF00FF, 0x00FFFF,
            0x808080, 0xC0C0C0, 0x800000, 0x008000, 0x000080, 0x808000, 0x800080, 0x008080,
            0xFF8000, 0x80FF00, 0x0080FF, 0xFF0080, 0x8000FF, 0x00FF80, 0x804000, 0x408000,
            0x004080, 0x400080, 0xFFC080, 0xC0FF80, 0x80C0FF, 0xFF80C0, 0x404040, 0xE0E0E0
    };

    /** The RGB colour of palette entry index (taken modulo the palette's 32 entries). */
    public static int getColor(int index) {
        // The & 0xFF first folds negatives into 0..255, so the modulo never goes negative:
        // getColor(-1) gives 255 % 32 = 31, the last entry, and getColor(300) gives 44 % 32 = 12.
        return colors[(index & 0xFF) % colors.length];
    }
}
