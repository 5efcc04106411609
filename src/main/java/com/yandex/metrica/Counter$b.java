/*
 * Delivers a crash as a type 4 event carrying the formatted stack trace. When h.l() is true or
 * c_3.c() is false, it starts the metrica service with an intent that also carries the library
 * configuration. Otherwise it sends the event through the reporter from c_3.g() via
 * Counter.access$2000.
 */
package com.yandex.metrica;

import android.content.Intent;

import unnamed.PreferencesProvider;
import unnamed.ServiceIntentFactory;
import unnamed.StackTraceFormatter;

final class Counter$b implements Runnable {
    final Counter a;
    private final Throwable b;

    public Counter$b(Counter counter, Throwable throwable) {
        this.a = counter;
        this.b = throwable;
    }

    public final void run() {
        String stack = StackTraceFormatter.format(null, this.b);
        // This branch needs no reporter, so a crash can be reported even while c_3.c() is false.
        if (this.a.h.l() || !this.a.c_3.c()) {
            this.a.d();
            Intent reportIntent = ServiceIntentFactory.create(this.a.a);
            reportIntent.putExtra("EXTRA_KEY_KEY_START_EVENT", stack);
            reportIntent.putExtra("EXTRA_KEY_KEY_START_TYPE", 4);
            reportIntent.putExtra("EXTRA_KEY_LIB_CFG", this.a.h.m());
            // The init flag is read and cleared under the same lock access$2000 uses, so the init
            // event goes out once, either here or there.
            synchronized (this.a.g) {
                if (this.a.d) {
                    reportIntent.putExtra("EXTRA_KEY_INIT_EVENT", this.a.d);
                    PreferencesProvider.get(this.a.a, "_initpreferences").edit().clear().putString("init_event_pref_key", "DONE").commit();
                    this.a.d = false;
                }
            }
            this.a.a.startService(reportIntent);
            return;
        }
        Counter counter = this.a;
        counter.c_3.d();
        IMetricaService reporter = this.a.c_3.g();
        if (reporter != null) {
            try {
                // Any exception is swallowed, and the crash report is then lost.
                Counter.access$2000(this.a, reporter, new Counter$c(stack, 4));
            } catch (Exception e) {
            }
        }
    }
}
