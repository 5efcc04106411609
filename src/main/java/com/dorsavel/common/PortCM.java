/*
 * Global static settings for the port: platform and art-density flags, screen size, zoom and port
 * id, all mutable and read without synchronisation. Sizes authored for the base art pass through
 * getConvertedValue, and the scaled screen size divides by the zoom.
 */
package com.dorsavel.common;

/**
 * The port's screen and device traits, set by the platform layer at start and read everywhere.
 */
public class PortCM {
    public static boolean IS_ANDROID = true;
    public static boolean IS_IPHONE = false;
    public static boolean IS_CONSOLE = false;
    public static boolean IS_OPENGL = true;
    // Graphics density of the art: double, fourfold, four thirds or two thirds ("half") of the base size.
    public static boolean IS_DOUBLE_GRAPHIC = false;
    public static boolean IS_FOURFOLD_GRAPHIC = false;
    public static boolean IS_FOURTHIRDS_GRAPHIC = false;
    public static boolean IS_HALF_GRAPHIC = false;
    // Offset of the screen buffer on the device screen.
    public static int SCREEN_DX = 0;
    public static int SCREEN_DY = 0;
    // Zoom in percent: 100 draws at full size, 50 shows twice the width.
    public static int scale = 100;

    private static int width;
    private static int height;
    private static boolean light;
    /**
     * Stays -1 until setPort is called.
     */
    private static byte port = -1;

    public static void setWH(int w, int h) {
        width = w;
        height = h;
    }

    public static int getW() {
        return width;
    }

    public static int getH() {
        return height;
    }

    public static void setScale(int s) {
        scale = s;
    }

    public static int getScaledW() {
        // With a width of 800 and a scale of 50 this gives 1600. A scale of 0 throws
        // ArithmeticException.
        return width * 100 / scale;
    }

    public static int getScaledH() {
        return height * 100 / scale;
    }

    /**
     * Converts a size given for the base art to the art density of this port.
     */
    public static int getConvertedValue(int value) {
        // The first flag that is set wins, in the order double, fourfold, four thirds, half; with
        // none set, the value is returned unchanged.
        if (IS_DOUBLE_GRAPHIC) {
            return value * 2;
        } else if (IS_FOURFOLD_GRAPHIC) {
            return value * 4;
        } else if (IS_FOURTHIRDS_GRAPHIC) {
            // Multiplies before dividing so small values keep precision: 10 becomes 13, not 10.
            return value * 4 / 3;
        } else if (IS_HALF_GRAPHIC) {
            // Truncates: 10 becomes 20 / 3 = 6.
            return value * 2 / 3;
        }
        return value;
    }

    /**
     * The distance in pixels within which a press and a release count as one tap.
     */
    public static int getTouchRound() {
        // Ten base pixels: 20 on double art and 13 on four-thirds art.
        return getConvertedValue(10);
    }

    public static boolean isLight() {
        return light;
    }

    public static void setLight(boolean value) {
        light = value;
    }

    public static byte getPort() {
        return port;
    }

    public static void setPort(byte value) {
        port = value;
    }

    public static boolean isRetina() {
        // Needs both flags, so double art on other platforms does not count.
        return IS_IPHONE && IS_DOUBLE_GRAPHIC;
    }
}
