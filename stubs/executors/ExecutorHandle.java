// Stand-in for the Vungle SDK's thread pool executor type handed out by ExecutorProvider.
package executors;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorHandle extends ThreadPoolExecutor {
    public ExecutorHandle(int threads) {
        super(threads, threads, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    }
}
