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
        // The report is sent on this thread, before the original handler ends the process.
        new Counter$b(this.a, ex).run();
        // Always chains to the original handler so the normal crash behavior still happens.
        Counter.j.uncaughtException(thread, ex);
    }
}
