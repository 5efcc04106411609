/*
 * Adapts a Source into an Iterator and a Sequence. On the first hasNext or next, the iterator runs
 * the whole body once and collects every value into a list before handing any out. A body that
 * never returns therefore never yields a value.
 */
package util.sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import util.function.Source;

/**
 * Sequences whose values come from a Source body. The body runs when the first value is asked for.
 */
class IteratorSequences {
   static Iterator iteratorOf(final Source source) {
      return new Iterator() {
         private Iterator values;

         private Iterator values() {
            if (values == null) {
               List<Object> out = new ArrayList<>();
               source.generate(out::add);
               values = out.iterator();
            }
            return values;
         }

         @Override
         public boolean hasNext() {
            return values().hasNext();
         }

         @Override
         public Object next() {
            if (!hasNext()) {
               throw new NoSuchElementException();
            }
            return values().next();
         }
      };
   }

   static Sequence sequenceOf(Source source) {
      // Each iterator call builds a fresh iterator, so the body runs again on every pass.
      return () -> iteratorOf(source);
   }
}
