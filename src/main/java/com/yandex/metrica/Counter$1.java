package com.yandex.metrica;

import unnamed.EnvironmentChecks;

class Counter$1 implements Thread.UncaughtExceptionHandler {
    final Counter a;

    Counter$1(Counter counter) {
        this.a = counter;
    }

    public void uncaughtException(Thread thread, Throwable ex) {
        // Forced crash reporting enables crash tracking in the configuration even if it was turned
        // off.
        if (EnvironmentChecks.isCrashReportingForced(this.a.a)) {
            this.a.h.d(true);
        } else if (!this.a.h.e()) {
            return;
        }
        this.a.a(ex);
        // Always chains to the original handler so the normal crash behavior still happens.
        Counter.j.uncaughtException(thread, ex);
    }
}
