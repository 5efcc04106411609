package com.dorsavel.common.packer;

/**
 * The prototype of an animation of the packed data.
 */
public abstract class PAnimationCM extends PrototypeCM {
}
