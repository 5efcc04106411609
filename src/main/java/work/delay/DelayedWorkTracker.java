package work.delay;

import androidx.work.Logger;
import androidx.work.RunnableScheduler;

import java.util.HashMap;
import java.util.Map;

import work.model.WorkSpec;

/**
 * Keeps at most one pending delayed launch per work spec id. schedule cancels any runnable already
 * held for that id, stores a new one and gives it to the RunnableScheduler. cancel removes and
 * cancels the held runnable for an id. When a runnable runs, it logs and hands its spec to the
 * WorkLauncher.
 */
public class DelayedWorkTracker {
    static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");

    final WorkLauncher launcher;
    private final RunnableScheduler scheduler;
    private final Map pendingRunnables;

    public DelayedWorkTracker(WorkLauncher launcher,
                              RunnableScheduler scheduler) {
        this.launcher = launcher;
        this.scheduler = scheduler;
        pendingRunnables = new HashMap();
    }

    public void schedule(final WorkSpec workSpec) {
        // Rescheduling the same id replaces the earlier launch instead of adding a second one.
        Runnable task = (Runnable) pendingRunnables.remove(workSpec.id);
        if (task != null) {
            scheduler.cancel(task);
        }

        task = new Runnable() {
            @Override
            public void run() {
                Logger.get().a(
                        TAG,
                        String.format("Scheduling work %s", workSpec.id));
                launcher.launch(workSpec);
            }
        };
        pendingRunnables.put(workSpec.id, task);

        long now = System.currentTimeMillis();
        // Delay is the spec's next run time minus current wall-clock time; a past run time gives a
        // negative value, handled as the scheduler does.
        long delay = workSpec.getNextRunTime() - now;
        scheduler.scheduleWithDelay(delay, task);
    }

    public void cancel(String workSpecId) {
        Runnable task = (Runnable) pendingRunnables.remove(workSpecId);
        if (task != null) {
            scheduler.cancel(task);
        }
    }
}
