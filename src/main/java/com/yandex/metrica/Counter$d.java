/*
 * Sends one event on the counter's executor when h.f() is true; otherwise the event is dropped.
 * When c_3.c() is true it goes straight to the reporter. Otherwise it is added to the list i for
 * Counter$a and c_3.a() is called, which is also called after any exception.
 */
package com.yandex.metrica;

final class Counter$d implements Runnable {
    final Counter a;
    private final Counter$c b;

    public Counter$d(Counter counter, Counter$c event) {
        this.a = counter;
        this.b = event;
    }

    public final void run() {
        if (this.a.h.f()) {
            try {
                if (this.a.c_3.c()) {
                    IMetricaService reporter = this.a.c_3.g();
                    if (reporter != null) {
                        Counter.access$2000(this.a, reporter, this.b);
                    }
                    // If c_3.c() holds but the reporter is null, the method returns without
                    // queueing the event.
                    return;
                }
                this.a.i.add(this.b);
                this.a.c_3.a();
            } catch (Exception e) {
                this.a.c_3.a();
            }
        }
    }
}
