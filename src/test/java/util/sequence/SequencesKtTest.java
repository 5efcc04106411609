/*
 * The tests check SequencesKt's operations on sequences whose body pushes values into a sink. They
 * cover chaining filter, drop and map, and joining with a limit. An endless body is read only as
 * far as a join needs. The last test checks the refusals for a one-shot sequence and a negative
 * drop count.
 */
package util.sequence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.List;
import org.junit.Test;

public class SequencesKtTest {
    @Test
    public void operationsChainLazilyOverTheValues() {
        // numbers is read four times below, and each read must run the body again from 1.
        Sequence numbers = SequencesKt.sequenceOf(sink -> {
            for (int i = 1; i <= 6; i++) {
                sink.accept(i);
            }
        });
        Sequence odd = SequencesKt.filter(numbers, v -> (Integer) v % 2 == 1);
        // 1..6 filtered to odd gives 1, 3, 5; dropping one leaves 3, 5; squaring gives 9, 25.
        Sequence squared = SequencesKt.map(SequencesKt.drop(odd, 1), v -> (Integer) v * (Integer) v);
        assertEquals(List.of(9, 25), SequencesKt.toList(squared));
        // With a limit of 3, only 1, 2 and 3 are written before the truncation mark.
        assertEquals("<1; 2; 3; ...>", SequencesKt.joinToString(numbers, "; ", "<", ">", 3, null, null, 16, null));
        assertEquals("1, 2, 3, 4, 5, 6", SequencesKt.joinToString(numbers, null, null, null, 0, null, null, 63, null));
        // The drops add up: 1 and then 3 skip four values, leaving 5 and 6.
        assertEquals(List.of(5, 6), SequencesKt.toList(SequencesKt.drop(SequencesKt.drop(numbers, 1), 3)));
    }

    /**
     * The timeout turns a join that would wait for the endless body to finish into a failure
     * instead of a hang.
     */
    @Test(timeout = 10000)
    public void aBodyWithoutEndGivesItsFirstValuesAsTheyAreRead() {
        Sequence naturals = SequencesKt.sequenceOf(sink -> {
            for (int i = 1; ; i++) {
                sink.accept(i);
            }
        });
        assertEquals("<1; 2; 3; ...>", SequencesKt.joinToString(naturals, "; ", "<", ">", 3, null, null, 16, null));
    }

    @Test
    public void onceSequencesAndBadCountsAreRefused() {
        Sequence once = SequencesKt.fromIterator(List.of("a", "b").iterator());
        assertEquals(List.of("a", "b"), SequencesKt.toList(once));
        // A sequence over a single iterator can be iterated only once.
        assertThrows(IllegalStateException.class, once::iterator);
        assertThrows(IllegalArgumentException.class, () -> SequencesKt.drop(once, -1));
        // drop on the empty sequence gives back that same instance.
        assertSame(SequencesKt.emptySequence(), SequencesKt.drop(SequencesKt.emptySequence(), 4));
    }
}
