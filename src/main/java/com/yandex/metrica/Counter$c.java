/*
 * One queued report: a holds the name or payload, b the numeric type, and c the message. c is ""
 * unless the three-argument constructor sets it.
 */
package com.yandex.metrica;

class Counter$c {
    final String a;
    final int b;
    String c;

    public Counter$c(String eventName, int eventType) {
        this.a = eventName;
        this.b = eventType;
        this.c = "";
    }

    public Counter$c(String message, String eventName, int eventType) {
        this(eventName, eventType);
        this.c = message;
    }
}
