/*
 * Wraps a java.util.ArrayList of objects behind a small list API. The two remove methods differ:
 * an int argument removes by position and returns the element, while an Object argument removes
 * the first equal element and reports whether one was found.
 */
package com.dorsavel.common.util;

import java.util.ArrayList;

/**
 * A growable list of objects; the capacity given only sizes it at first.
 */
public class ArrayListCM {
    private final ArrayList<Object> list;

    public ArrayListCM() {
        list = new ArrayList<Object>();
    }

    public ArrayListCM(int capacity) {
        list = new ArrayList<Object>(capacity);
    }

    public void add(Object o) {
        list.add(o);
    }

    public Object get(int index) {
        return list.get(index);
    }

    /**
     * Later elements shift down by one, so indexes taken before the call no longer match.
     */
    public Object remove(int index) {
        return list.remove(index);
    }

    public boolean remove(Object o) {
        return list.remove(o);
    }

    public int size() {
        return list.size();
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    public void clear() {
        list.clear();
    }
}
