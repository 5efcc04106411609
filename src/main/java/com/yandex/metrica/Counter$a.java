/*
 * Flushes the events that were queued in the counter's list while no reporter was available. Each
 * event is passed with the reporter from c_3.g() to Counter.access$2000.
 */
package com.yandex.metrica;

import java.util.ArrayList;
import java.util.List;

final class Counter$a implements Runnable {
    final Counter a;

    private Counter$a(Counter counter) {
        this.a = counter;
    }

    Counter$a(Counter counter, byte b) {
        this(counter);
    }

    public final void run() {
        IMetricaService reporter = this.a.c_3.g();
        try {
            List<Counter$c> eventsCopy = new ArrayList<Counter$c>(this.a.i);
            // The list is cleared before sending; an exception stops the loop and is swallowed, so
            // the remaining copied events are not re-queued.
            this.a.i.clear();
            for (Counter$c event : eventsCopy) {
                Counter.access$2000(this.a, reporter, event);
            }
        } catch (Exception e) {
        }
    }
}
