// Stand-in for the Vungle SDK's Repository class (ad service, not rebuilt here): only the members this project calls.
package com.vungle.warren.persistence;

public class Repository {
    /**
     * Loads nothing: the result's get gives null, where the Vungle SDK reads the object by id from
     * its database.
     */
    public <T> FutureResult<T> load(String id, Class<T> type) {
        return new FutureResult<>();
    }
}
