/*
 * The lookups a sprite-font text renderer supplies to its callers.
 */
package com.dorsavel.common;

/**
 * A renderer that draws text with sprite fonts: maps a character to its glyph sprite and tells
 * the sprite's offset.
 */
public interface RenderCM {
    int getSpriteId(int c);

    int getSpriteDx(int renderId);
}
