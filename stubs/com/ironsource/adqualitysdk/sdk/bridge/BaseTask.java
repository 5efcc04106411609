// Stand-in for the closed ironSource ad-quality SDK's internal BaseTask class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

abstract class BaseTask implements Runnable {
    public void run() {
        try {
            execute();
        } catch (Throwable throwable) {
            onError(throwable);
        }
    }

    public void execute() throws Exception {
    }

    public void onError(Throwable throwable) {
        ErrorLogger.reportError(getClass().getName(), String.valueOf(throwable), throwable, false);
    }
}
