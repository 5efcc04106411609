// Stand-in for the ironSource mediation SDK's IronSourceError class (ad service, not rebuilt here): only the members this project calls.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        // The code is dropped here, though the real class keeps it for getErrorCode.
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
