package util.sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.SynchronousQueue;

import util.function.Source;

/**
 * Sequences whose values come from a Source body. The body starts when the first value is asked for
 * and runs on its own thread one value ahead of the reader, so a body without end gives its values
 * as they are read. A reader that stops early leaves the body waiting with its next value.
 */
class IteratorSequences {
   static Iterator iteratorOf(final Source source) {
      return new Iterator() {
         private final SynchronousQueue<Object[]> handOver = new SynchronousQueue<>();
         private Thread body;
         // {value}, {} at the end, or {failure, null} when the body threw
         private Object[] ahead;

         private Object[] values() {
            if (body == null) {
               body = new Thread(() -> {
                  Object[] end = {};
                  try {
                     source.generate(value -> handOn(new Object[]{value}));
                  } catch (RuntimeException | Error e) {
                     end = new Object[]{e, null};
                  }
                  handOn(end);
               }, "sequence");
               body.setDaemon(true);
               body.start();
            }
            if (ahead == null) {
               try {
                  ahead = handOver.take();
               } catch (InterruptedException e) {
                  Thread.currentThread().interrupt();
                  throw new IllegalStateException(e);
               }
            }
            if (ahead.length == 2) {
               if (ahead[0] instanceof Error) {
                  throw (Error) ahead[0];
               }
               throw (RuntimeException) ahead[0];
            }
            return ahead;
         }

         private void handOn(Object[] value) {
            try {
               handOver.put(value);
            } catch (InterruptedException e) {
               throw new IllegalStateException(e);
            }
         }

         @Override
         public boolean hasNext() {
            return values().length == 1;
         }

         @Override
         public Object next() {
            if (!hasNext()) {
               throw new NoSuchElementException();
            }
            Object value = ahead[0];
            ahead = null;
            return value;
         }
      };
   }

   static Sequence sequenceOf(Source source) {
      return () -> iteratorOf(source);
   }
}
