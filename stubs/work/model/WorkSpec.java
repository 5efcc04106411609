// Stand-in for WorkManager's WorkSpec: a unit of work's id and when it may next run.
package work.model;

public class WorkSpec {
    public final String id;
    private final long periodStartTime;
    private final long initialDelay;

    public WorkSpec(String id, long initialDelay) {
        this.id = id;
        this.periodStartTime = System.currentTimeMillis();
        this.initialDelay = initialDelay;
    }

    public long getNextRunTime() {
        // Only start plus delay, while WorkManager also adds backoff and periods.
        return periodStartTime + initialDelay;
    }
}
