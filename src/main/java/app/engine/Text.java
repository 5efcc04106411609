/*
 * Three public static int fields that any class may read or assign.
 */
package app.engine;

/**
 * Bases of the menu texts in the string table (rows after the marker rows 25, 26 and 27).
 */
public class Text {

    public static int MENU;
    public static int INFO;
    public static int SHOP;
}
