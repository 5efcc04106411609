// Stand-in for the store guard of Google's data transport runtime (telemetry upload, not rebuilt here): runs a section as one step.
package sync;

public interface TaskScheduler {
    <T> T schedule(CriticalSection<T> section);

    interface CriticalSection<T> {
        T execute();
    }
}
