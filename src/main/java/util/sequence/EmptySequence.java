package util.sequence;

import java.util.Iterator;

import util.collection.EmptyIterator;

/**
 * Shared element-free sequence: iteration yields nothing, and get at any index returns this same
 * instance.
 */
final class EmptySequence implements Sequence, IndexedSequence {
   public static final EmptySequence INSTANCE = new EmptySequence();

   @Override
   public EmptySequence get(int n) {
      return INSTANCE;
   }

   @Override
   public Iterator iterator() {
      return EmptyIterator.INSTANCE;
   }

   private EmptySequence() {
   }
}
