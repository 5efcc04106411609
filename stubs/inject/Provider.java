// Stand-in for the injection provider type of Google's data transport runtime (not rebuilt here): hands out a value.
package inject;

public interface Provider<T> {
    T get();
}
