/*
 * A mutable holder with public fields that are filled in after construction; a new instance is
 * opaque, unrotated, unmirrored and at natural size.
 */
package com.dorsavel.common.packer;

/**
 * The transform a frame is drawn with: transparency in percent (0 opaque, 100 invisible),
 * scaling in percent (100 = natural size), rotation in degrees, and mirroring.
 */
public class PAffineCM {
    /**
     * affinesGenerate stores the affine item row it was built from.
     */
    public int id;
    public int transparency;
    public int scalingX = 100;
    public int scalingY = 100;
    public int rotate;
    public boolean hMirror;
    public boolean vMirror;

    public PAffineCM(int id) {
        this.id = id;
    }
}
