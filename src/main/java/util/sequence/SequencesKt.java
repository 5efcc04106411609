package util.sequence;

import util.function.Source;
import util.function.Transform;

import java.util.Iterator;
import java.util.List;

/**
 * Static front that passes each call unchanged to IteratorSequences, SequenceFactories or
 * SequenceOps, so iterator, factory and operator helpers are reached through one class. It keeps
 * no state and adds no checks; laziness, errors and null handling are those of the called class.
 */
public abstract class SequencesKt extends SequenceOps {

   public static Iterator iteratorOf(Source source) {
      return IteratorSequences.iteratorOf(source);
   }
   public static Sequence sequenceOf(Source source) {
      return IteratorSequences.sequenceOf(source);
   }

   public static Sequence fromIterator(Iterator iterator) {
      return SequenceFactories.fromIterator(iterator);
   }

   public static Sequence constrainOnce(Sequence sequence) {
      return SequenceFactories.constrainOnce(sequence);
   }

   public static Sequence emptySequence() {
      return SequenceFactories.emptySequence();
   }

   public static Iterable asIterable(Sequence sequence) {
      return SequenceOps.asIterable(sequence);
   }

   public static Sequence drop(Sequence sequence, int count) {
      return SequenceOps.drop(sequence, count);
   }

   public static Sequence map(Sequence sequence, Transform transform) {
      return SequenceOps.map(sequence, transform);
   }

   /**
    * All nine arguments pass through as given, including limit, truncated, flags and marker, with
    * no defaults filled in here.
    */
   public static String joinToString(Sequence sequence, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Transform transform, int flags, Object marker) {
      return SequenceOps.joinToString(sequence, separator, prefix, postfix, limit, truncated, transform, flags, marker);
   }

   public static Sequence filter(Sequence sequence, Transform predicate) {
      return SequenceOps.filter(sequence, predicate);
   }

   public static List toList(Sequence sequence) {
      return SequenceOps.toList(sequence);
   }
}
