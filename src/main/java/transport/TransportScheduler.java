/*
 * Accepts transport requests on the caller's thread and moves all real work onto the executor.
 * There, each request is matched to its registered backend, and the backend transforms the
 * parameters. The transformed event is then handed to the task scheduler, which stores it and
 * enqueues it. The callback reports whether scheduling succeeded, not whether the event was
 * delivered.
 */
package transport;

import callback.TransportCallback;
import runtime.TransportLogger;
import runtime.TransportParams;
import runtime.TransportRequest;
import backends.TransportBackend;
import backends.TransportBackendRegistry;
import jobs.EventQueue;
import persistence.EventStore;
import sync.TaskScheduler;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public class TransportScheduler implements EventDispatcher {
    private final Executor executor;
    private final EventQueue eventQueue;
    private final EventStore eventStore;
    private final TaskScheduler scheduler;
    private final TransportBackendRegistry backends;
    private static final Logger logger = Logger.getLogger(TransportLogger.class.getName());

    public TransportScheduler(Executor executor,
                              TransportBackendRegistry backends,
                              EventQueue eventQueue,
                              EventStore eventStore,
                              TaskScheduler scheduler) {
        this.executor = executor;
        this.backends = backends;
        this.eventQueue = eventQueue;
        this.eventStore = eventStore;
        this.scheduler = scheduler;
    }

    /**
     * The event is stored before it is enqueued with the value 1, so the queue's work always
     * refers to a stored event.
     */
    private Object deliverEvent(TransportRequest transportRequest, TransportParams parameters) {
        eventStore.store(transportRequest, parameters);
        eventQueue.enqueue(transportRequest, 1);
        return null;
    }

    private void scheduleEvent(final TransportRequest transportRequest, TransportCallback callback, final TransportParams parameters) {
        try {
            TransportBackend backend = backends.get(transportRequest.getBackendId());

            // An unknown backend id fails the callback with an IllegalArgumentException naming the
            // id; nothing is scheduled.
            if (backend == null) {
                String errorMessage = String.format("Transport backend '%s' is not registered", transportRequest.getBackendId());
                logger.warning(errorMessage);
                callback.complete(new IllegalArgumentException(errorMessage));
                return;
            }

            final TransportParams toSend = backend.transform(parameters);
            // Only the transformed parameters are captured for the deferred delivery; the original
            // ones are not used after this point.
            scheduler.schedule(() -> deliverEvent(transportRequest, toSend));
            callback.complete(null);
        } catch (Exception e) {
            logger.warning("Error scheduling event " + e.getMessage());
            callback.complete(e);
        }
    }

    @Override
    public void send(final TransportRequest transportRequest, final TransportParams parameters, final TransportCallback callback) {
        executor.execute(new Runnable() {
            public void run() {
                TransportScheduler.this.scheduleEvent(transportRequest, callback, parameters);
            }
        });
    }
}
