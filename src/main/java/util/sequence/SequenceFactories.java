/*
 * Builds a sequence from an iterator, limits a sequence to a single pass, and returns the shared
 * empty sequence. The single-pass guard is OnceSequence, which gives up its wrapped sequence on
 * the first iterator call.
 */
package util.sequence;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

class SequenceFactories {
   static Sequence fromIterator(Iterator iterator) {
      // An iterator can be walked only once, so a second iterator call throws instead of returning
      // the spent iterator.
      return constrainOnce(() -> iterator);
   }

   static Sequence constrainOnce(Sequence sequence) {
      // Avoids wrapping a sequence that is already single-pass a second time.
      return sequence instanceof OnceSequence ? sequence : new OnceSequence(sequence);
   }

   static Sequence emptySequence() {
      return EmptySequence.INSTANCE;
   }

   /**
    * Hands out its sequence's iterator once; a second call throws.
    */
   private static final class OnceSequence implements Sequence {
      private final AtomicReference<Sequence> sequence;

      OnceSequence(Sequence sequence) {
         this.sequence = new AtomicReference<>(sequence);
      }

      @Override
      public Iterator iterator() {
         // getAndSet is atomic, so two callers, even on different threads, cannot both get the
         // iterator.
         Sequence s = sequence.getAndSet(null);
         if (s == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
         }
         return s.iterator();
      }
   }
}
