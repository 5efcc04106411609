package util.sequence;

import util.async.Context2;

/**
 * Base for transforms of one value given a Context2.
 */
public abstract class Mapper {
   public abstract Object apply(Object value, Context2 context);
}
