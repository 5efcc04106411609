// Stand-in for Firebase's component factory (Firebase components, not rebuilt here): makes a component from the container.
package components;

public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
