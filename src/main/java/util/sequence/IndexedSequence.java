package util.sequence;

/**
 * Sequence that also yields a sequence for an integer index.
 */
public interface IndexedSequence extends Sequence {
   Sequence get(int n);
}
