// Stand-in for Firebase's component descriptor (Firebase components, not rebuilt here): a provided type, what it needs and how it is made.
package components;

import java.util.ArrayList;
import java.util.List;

public class ComponentBuilder<T> {
    private final Class<T> type;
    private final List<ComponentDependency> dependencies;
    private final ComponentFactory<T> factory;
    private final boolean setMember;

    private ComponentBuilder(Class<T> type, List<ComponentDependency> dependencies, ComponentFactory<T> factory, boolean setMember) {
        this.type = type;
        this.dependencies = dependencies;
        this.factory = factory;
        this.setMember = setMember;
    }

    public static <T> Builder<T> builder(Class<T> type) {
        return new Builder<>(type, false);
    }

    /** For a value that joins the set of all values of its type. */
    public static <T> Builder<T> setBuilder(Class<T> type) {
        return new Builder<>(type, true);
    }

    public static <T> ComponentBuilder<T> ofInstance(T value, Class<T> type) {
        return setBuilder(type).factory(container -> value).build();
    }

    public static class Builder<T> {
        private final Class<T> type;
        private final boolean setMember;
        private final List<ComponentDependency> dependencies = new ArrayList<>();
        private ComponentFactory<T> factory;

        Builder(Class<T> type, boolean setMember) {
            this.type = type;
            this.setMember = setMember;
        }

        /**
         * Takes any dependency; Firebase's component builder rejects null and a dependency on a
         * type the component itself provides.
         */
        public Builder<T> dependency(ComponentDependency dependency) {
            dependencies.add(dependency);
            return this;
        }

        public Builder<T> factory(ComponentFactory<T> factory) {
            this.factory = factory;
            return this;
        }

        public ComponentBuilder<T> build() {
            if (factory == null) {
                throw new IllegalStateException("Missing factory for " + type.getName());
            }
            return new ComponentBuilder<>(type, new ArrayList<>(dependencies), factory, setMember);
        }
    }
}
