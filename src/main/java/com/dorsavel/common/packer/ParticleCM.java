package com.dorsavel.common.packer;

/**
 * One particle of a ParticlesCM set; the set only stores and returns it.
 */
public class ParticleCM {
}
