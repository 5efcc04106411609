package com.dorsavel.common.packer;

/**
 * The prototype of an object of the packed data.
 */
public abstract class PObjectCM extends PrototypeCM {
}
