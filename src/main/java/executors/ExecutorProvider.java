/*
 * Supplies named executor handles for separate workloads: logging, IO, UA, background, offload,
 * jobs and downloads.
 */
package executors;

public interface ExecutorProvider {
    ExecutorHandle getLoggerExecutor();

    ExecutorHandle getIoExecutor();

    ExecutorHandle getUaExecutor();

    ExecutorHandle getBackgroundExecutor();

    ExecutorHandle getOffloadExecutor();

    ExecutorHandle getJobExecutor();

    ExecutorHandle getDownloaderExecutor();
}
