/*
 * A push-style producer: generate hands its values to the sink in order and returns when it is
 * done.
 */
package util.function;

import java.util.function.Consumer;

/**
 * The body of a generated sequence: it hands each value, in order, to the given sink.
 */
public interface Source {
   void generate(Consumer<Object> sink);
}
