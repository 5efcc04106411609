/*
 * Integer constants naming sprite transforms: none and mirrored.
 */
package com.dorsavel.packer;

public class SpritePF {
    public static final int TRANS_NONE = 0;

    public static final int TRANS_MIRROR = 1;
}
