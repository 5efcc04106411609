/*
 * The single-method type all the sequence helpers build on; whether iterator may be called more
 * than once depends on the implementation.
 */
package util.sequence;

import java.util.Iterator;

/**
 * Values handed out one by one through an iterator, computed only as far as they are read.
 */
public interface Sequence {
   Iterator iterator();
}
