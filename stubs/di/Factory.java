// Stand-in for the injection factory type of Google's data transport runtime (not rebuilt here).
package di;

import inject.Provider;

public interface Factory<T> extends Provider<T> {
}
