/*
 * Helper operations on Sequence. drop, map and filter wrap their source and call its iterator only
 * when their own iterator is requested, while toList and joinToString read the source through at
 * once. drop merges nested drops into one DropSequence through IndexedSequence.get. joinToString
 * takes a bit mask that chooses which arguments fall back to defaults.
 */
package util.sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import util.function.Transform;

/**
 * Lazy operations on sequences: each returned sequence reads its source only while it is iterated.
 */
public abstract class SequenceOps {
   public static Iterable asIterable(Sequence sequence) {
      // Each for-each loop calls iterator again, so a single-pass sequence can be looped over only
      // once.
      return sequence::iterator;
   }

   public static Sequence drop(Sequence sequence, int count) {
      if (count < 0) {
         throw new IllegalArgumentException("Requested element count " + count + " is less than zero.");
      }
      if (count == 0) {
         // A count of 0 returns the same sequence, not a wrapper.
         return sequence;
      }
      // Dropping from a DropSequence adds the counts: dropping 3 from one that drops 5 gives one
      // that drops 8.
      return sequence instanceof IndexedSequence ? ((IndexedSequence) sequence).get(count) : new DropSequence(sequence, count);
   }

   public static Sequence map(Sequence sequence, Transform transform) {
      return () -> new Iterator() {
         // The source iterator is opened when this iterator is created, and transform runs once
         // per next call, on demand.
         private final Iterator source = sequence.iterator();

         @Override
         public boolean hasNext() {
            return source.hasNext();
         }

         @Override
         public Object next() {
            return transform.invoke(source.next());
         }
      };
   }

   /**
    * Each set bit of flags takes the default for one argument: 1 separator ", ", 2 prefix "",
    * 4 postfix "", 8 limit -1 (no limit), 16 truncated "...", 32 transform null.
    */
   public static String joinToString(Sequence sequence, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Transform transform, int flags, Object marker) {
      // Flags 7 (1, 2 and 4) take the default separator, prefix and postfix and keep the other
      // arguments as passed.
      if ((flags & 1) != 0) separator = ", ";
      if ((flags & 2) != 0) prefix = "";
      if ((flags & 4) != 0) postfix = "";
      if ((flags & 8) != 0) limit = -1;
      if ((flags & 16) != 0) truncated = "...";
      if ((flags & 32) != 0) transform = null;
      StringBuilder out = new StringBuilder(prefix);
      int count = 0;
      for (Iterator it = sequence.iterator(); it.hasNext(); ) {
         Object element = it.next();
         // The separator is written before the limit check, so a cut-off result keeps a trailing
         // separator. Limit 2 over a, b, c with defaults gives "a, b, ...".
         if (++count > 1) {
            out.append(separator);
         }
         if (limit >= 0 && count > limit) {
            break;
         }
         if (transform != null) {
            out.append(transform.invoke(element));
         } else if (element instanceof CharSequence) {
            out.append((CharSequence) element);
         } else {
            out.append(element);
         }
      }
      if (limit >= 0 && count > limit) {
         out.append(truncated);
      }
      return out.append(postfix).toString();
   }

   public static Sequence filter(Sequence sequence, Transform predicate) {
      return () -> new Iterator() {
         private final Iterator source = sequence.iterator();
         private Object nextItem;
         private boolean ready;

         @Override
         public boolean hasNext() {
            // Pulls source items until one passes, and ready keeps a found item so repeated
            // hasNext calls consume nothing more. The predicate's result is cast to Boolean and
            // unboxed, so it must return a non-null Boolean.
            while (!ready && source.hasNext()) {
               Object item = source.next();
               if ((Boolean) predicate.invoke(item)) {
                  nextItem = item;
                  ready = true;
               }
            }
            return ready;
         }

         @Override
         public Object next() {
            if (!hasNext()) {
               throw new NoSuchElementException();
            }
            // Clearing ready makes the next hasNext search for a new item.
            ready = false;
            return nextItem;
         }
      };
   }

   public static List toList(Sequence sequence) {
      // Reads the whole sequence immediately into a new ArrayList.
      List list = new ArrayList();
      for (Iterator it = sequence.iterator(); it.hasNext(); ) {
         list.add(it.next());
      }
      return list;
   }

   /**
    * Skips the first count values of its source.
    */
   private static final class DropSequence implements IndexedSequence {
      private final Sequence source;
      private final int count;

      DropSequence(Sequence source, int count) {
         this.source = source;
         this.count = count;
      }

      @Override
      public Sequence get(int n) {
         int total = count + n;
         // Merges both counts into one drop over the original source, so count 5 plus n 3 gives a
         // drop of 8. If the sum overflows int, it nests a new drop over this one instead.
         return total < 0 ? new DropSequence(this, n) : new DropSequence(source, total);
      }

      @Override
      public Iterator iterator() {
         Iterator it = source.iterator();
         // Stops early when the source has fewer than count values, so the result is then an
         // exhausted iterator rather than an error.
         for (int left = count; left > 0 && it.hasNext(); left--) {
            it.next();
         }
         return it;
      }
   }
}
