// Stand-in for Firebase's deferred component (Firebase components, not rebuilt here): calls a handler once its value is there.
package provider;

public interface DeferredSource<T> {
    void subscribe(Handler<T> handler);

    interface Handler<T> {
        void handle(Callback<T> provider);
    }
}
