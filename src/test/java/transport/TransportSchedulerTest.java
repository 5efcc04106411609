/*
 * Builds a TransportScheduler through its factory from suppliers that all act inline: a direct
 * executor, a registry that knows only the backend "cct", two callbacks that append to one log,
 * and a task scheduler that executes each critical section at once. Since nothing is deferred,
 * each send has finished, logged and reported before the next line runs, so the log and the
 * results can be checked in call order.
 */
package transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import backends.TransportBackendRegistry;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import runtime.TransportParams;
import runtime.TransportRequest;
import sync.TaskScheduler;

public class TransportSchedulerTest {
    @Test
    public void eventsAreStoredAndQueuedOnlyForKnownBackends() {
        TransportParams decorated = new TransportParams();
        List<Object> log = new ArrayList<>();
        TransportBackendRegistry backends = name -> name.equals("cct") ? event -> decorated : null;
        TransportScheduler scheduler = TransportSchedulerFactory.create(() -> Runnable::run, () -> backends,
                () -> (request, attempt) -> log.add(attempt), () -> (request, event) -> log.add(event),
                () -> new TaskScheduler() {
                    @Override
                    public <T> T schedule(CriticalSection<T> section) {
                        return section.execute();
                    }
                }).get();
        List<Exception> results = new ArrayList<>();
        scheduler.send(new TransportRequest("cct"), new TransportParams(), results::add);
        scheduler.send(new TransportRequest("other"), new TransportParams(), results::add);
        // The event is logged as its backend transformed it, followed by attempt 1; the unknown
        // backend adds nothing to the log.
        assertEquals(List.of(decorated, 1), log);
        // The results come in send order: null for the known backend, an IllegalArgumentException
        // for the unknown one.
        assertNull(results.get(0));
        assertTrue(results.get(1) instanceof IllegalArgumentException);
    }
}
