/*
 * Checks MathUtils on small inputs worked by hand: offset steps a range by a fixed stride, clamp
 * and clampLong bound a value, and indexOf picks a value of a range using numbers from an
 * IndexSource.
 */
package app.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import index.IndexSource;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Random;
import org.junit.Test;

public class MathUtilsTest {
    /**
     * The for-each shows the progression is iterable; its values are gathered in order for
     * comparison.
     */
    private static List<Integer> values(AssetStore progression) {
        List<Integer> out = new ArrayList<>();
        for (int v : progression) {
            out.add(v);
        }
        return out;
    }

    @Test
    public void progressionsStepToTheLastReachableValue() {
        // From 10 down toward 0 by 3 gives 10, 7, 4, 1, since the next step, -2, passes the end.
        assertEquals(List.of(10, 7, 4, 1), values(MathUtils.offset(MathUtils.intRange(10, 0), 3)));
        // From 1 toward 5 by 2 gives 1 and 3 only, so 5, the end, is not included.
        assertEquals(List.of(1, 3), values(MathUtils.offset(MathUtils.longRange(1, 5), 2)));
        assertTrue(MathUtils.intRange(0, 1).isEmpty());
        // A stride of 0 is rejected.
        assertThrows(IllegalArgumentException.class, () -> MathUtils.offset(MathUtils.intRange(3, 0), 0));
    }

    @Test
    public void clampAndRandomPickStayInBounds() {
        assertEquals(5, MathUtils.clamp(9, 1, 5));
        // -7 is raised to the lower bound -3.
        assertEquals(-3L, MathUtils.clampLong(-7, -3, 4));
        // A lower bound above the upper one throws.
        assertThrows(IllegalArgumentException.class, () -> MathUtils.clamp(0, 2, 1));
        // The fixed seed 7 makes every run draw the same sequence.
        Random random = new Random(7);
        IndexSource source = new IndexSource() {
            @Override
            public int nextInt() {
                return random.nextInt();
            }
        };
        for (int i = 0; i < 100; i++) {
            int v = MathUtils.indexOf(MathUtils.longRange(3, 6), source);
            assertTrue(v >= 3 && v <= 5);
        }
        // The range from 3 to 3 is empty, so there is nothing to pick.
        assertThrows(NoSuchElementException.class, () -> MathUtils.indexOf(MathUtils.longRange(3, 3), source));
    }
}
