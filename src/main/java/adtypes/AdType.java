/*
 * Defines three fixed constants; their declaration order sets their ordinal() values and the order
 * of values().
 */
package adtypes;

/**
 * The ad formats a bidding signal can be asked for.
 */
public enum AdType {
    BANNER, INTERSTITIAL, REWARDED
}
