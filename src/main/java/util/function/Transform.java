/*
 * A single-argument function on untyped values, used for mapping and, when it returns a Boolean,
 * for filtering.
 */
package util.function;

/**
 * A function of one value.
 */
public interface Transform {
   Object invoke(Object value);
}
