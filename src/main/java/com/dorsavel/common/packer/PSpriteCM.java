package com.dorsavel.common.packer;

/**
 * The prototype of a sprite of the packed data.
 */
public abstract class PSpriteCM extends PrototypeCM {
}
