package com.dorsavel.common;

/**
 * An image the common layer hands to GraphicsCM; the platform layer implements it.
 */
public abstract class ImageCM {
}
