// Stand-in for Firebase's component provider (Firebase components, not rebuilt here): hands out its value.
package provider;

public interface Callback<T> {
    T get();
}
