// Stand-in for the immutable list of Google's collections library, in the package the billing code imports: an unmodifiable copy of an array.
package collect;

import java.util.AbstractList;

public final class ImmutableList<E> extends AbstractList<E> {
    private final Object[] elements;

    private ImmutableList(Object[] elements) {
        this.elements = elements;
    }

    /** copyOf */
    public static <E> ImmutableList<E> c(E[] elements) {
        // Keeps null elements; Guava's copyOf throws NullPointerException for them.
        return new ImmutableList<>(elements.clone());
    }

    @SuppressWarnings("unchecked")
    @Override
    public E get(int index) {
        return (E) elements[index];
    }

    @Override
    public int size() {
        return elements.length;
    }
}
