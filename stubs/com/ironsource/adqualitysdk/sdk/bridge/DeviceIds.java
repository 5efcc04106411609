// Stand-in for the closed ironSource ad-quality SDK's internal DeviceIds class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class DeviceIds {
    private final int idA;
    private final int idB;
    private final long idC;
    private final long idD;

    DeviceIds(int idA, int idB, long idC, long idD) {
        this.idA = idA;
        this.idB = idB;
        this.idC = idC;
        this.idD = idD;
    }

    int getIdA() {
        return idA;
    }

    int getIdB() {
        return idB;
    }

    long getIdC() {
        return idC;
    }

    long getIdD() {
        return idD;
    }
}
