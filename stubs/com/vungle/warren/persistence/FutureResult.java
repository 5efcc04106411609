// Stand-in for the Vungle SDK's FutureResult class (ad service, not rebuilt here): only the members this project calls.
package com.vungle.warren.persistence;

public class FutureResult<T> {
    /**
     * Always null here; the Vungle SDK waits for the load and returns its value.
     */
    public T get() {
        return null;
    }
}
