/*
 * Holds particles in a list created with the given capacity. particlesCount is a separate stored
 * number that callers set.
 */
package com.dorsavel.common.packer;

import com.dorsavel.common.util.ArrayListCM;

public class ParticlesCM {
    private ArrayListCM list;
    private int particlesCount;

    public ParticlesCM(int length) {
        list = new ArrayListCM(length);
    }

    public void add(ParticleCM particle) {
        list.add(particle);
    }

    public ParticleCM get(int pos) {
        return (ParticleCM) list.get(pos);
    }

    public int size() {
        return list.size();
    }

    /**
     * Not derived from size(); it returns whatever setParticlesCount last stored, or zero if it
     * was never set.
     */
    public int getParticlesCount() {
        return particlesCount;
    }

    public void setParticlesCount(int particlesCount) {
        this.particlesCount = particlesCount;
    }
}
