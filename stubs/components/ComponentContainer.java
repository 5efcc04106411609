// Stand-in for Firebase's component container (Firebase components, not rebuilt here): hands out components by type.
package components;

import java.util.Set;

public interface ComponentContainer {
    <T> T get(Class<T> type);

    <T> Set<T> setOf(Class<T> type);
}
