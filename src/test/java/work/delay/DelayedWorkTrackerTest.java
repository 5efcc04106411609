/*
 * Runs a DelayedWorkTracker against a RunnableScheduler that only records delays and keeps pending
 * runnables in a list, so the test launches work by hand. Scheduling "a" twice must cancel the
 * first runnable and keep one for the second spec; "b" is scheduled, then cancelled, leaving a
 * single pending runnable.
 */
package work.delay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.RunnableScheduler;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import work.model.WorkSpec;

@RunWith(RobolectricTestRunner.class)
public class DelayedWorkTrackerTest {
    @Test
    public void reschedulingReplacesThePendingLaunch() {
        List<Runnable> pending = new ArrayList<>();
        List<Long> delays = new ArrayList<>();
        RunnableScheduler scheduler = new RunnableScheduler() {
            @Override
            public void scheduleWithDelay(long delayInMillis, Runnable runnable) {
                delays.add(delayInMillis);
                pending.add(runnable);
            }

            @Override
            public void cancel(Runnable runnable) {
                pending.remove(runnable);
            }
        };
        List<String> launched = new ArrayList<>();
        DelayedWorkTracker tracker = new DelayedWorkTracker(spec -> launched.add(spec.id), scheduler);
        tracker.schedule(new WorkSpec("a", 60_000));
        tracker.schedule(new WorkSpec("a", 1_000));
        tracker.schedule(new WorkSpec("b", 0));
        tracker.cancel("b");
        assertEquals(1, pending.size());
        // The second recorded delay belongs to the spec given 1_000 and must lie between 1 and
        // 1000.
        assertTrue(delays.get(1) > 0 && delays.get(1) <= 1_000);
        // Running the one pending runnable launches only "a", exactly once.
        pending.get(0).run();
        assertEquals(List.of("a"), launched);
    }
}
