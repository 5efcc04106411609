package com.dorsavel.common.packer;

/**
 * The prototype of a single frame of the packed data.
 */
public abstract class PFrameCM extends PrototypeCM {
}
