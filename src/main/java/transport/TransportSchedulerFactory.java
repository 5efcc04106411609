/*
 * Builds TransportScheduler instances for injection from five providers: executor, backend
 * registry, event queue, event store and task scheduler. Nothing is resolved at construction. Each
 * get asks every provider for its value at that moment and passes them, in constructor order, to
 * createScheduler. So every get call yields a new scheduler, and whether its dependencies are
 * shared depends on each provider. The static create method mirrors the constructor, while
 * createScheduler lets callers that already hold the dependencies build a scheduler without
 * providers.
 */
package transport;

import di.Factory;
import backends.TransportBackendRegistry;
import jobs.EventQueue;
import persistence.EventStore;
import sync.TaskScheduler;
import inject.Provider;

import java.util.concurrent.Executor;

public final class TransportSchedulerFactory implements Factory<TransportScheduler> {
    private final Provider<Executor> executorProvider;

    private final Provider<TransportBackendRegistry> backendsProvider;

    private final Provider<EventQueue> queueProvider;

    private final Provider<EventStore> storeProvider;

    private final Provider<TaskScheduler> schedulerProvider;

    public TransportSchedulerFactory(Provider<Executor> executorProvider,
                                     Provider<TransportBackendRegistry> backendsProvider,
                                     Provider<EventQueue> queueProvider,
                                     Provider<EventStore> storeProvider,
                                     Provider<TaskScheduler> schedulerProvider) {
        this.executorProvider = executorProvider;
        this.backendsProvider = backendsProvider;
        this.queueProvider = queueProvider;
        this.storeProvider = storeProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static TransportSchedulerFactory create(Provider<Executor> executorProvider,
                                                   Provider<TransportBackendRegistry> backendsProvider,
                                                   Provider<EventQueue> queueProvider,
                                                   Provider<EventStore> storeProvider,
                                                   Provider<TaskScheduler> schedulerProvider) {
        return new TransportSchedulerFactory(executorProvider, backendsProvider, queueProvider, storeProvider, schedulerProvider);
    }

    public static TransportScheduler createScheduler(Executor executor,
                                                     TransportBackendRegistry backends,
                                                     EventQueue eventQueue,
                                                     EventStore eventStore,
                                                     TaskScheduler scheduler) {
        return new TransportScheduler(executor, backends, eventQueue, eventStore, scheduler);
    }

    @Override
    public TransportScheduler get() {
        // The order of the provider calls follows the TransportScheduler constructor's parameter
        // order: executor, backends, queue, store, scheduler. Reordering these arguments would
        // wire the wrong dependency in each slot.
        return createScheduler(this.executorProvider.get(),
                this.backendsProvider.get(),
                this.queueProvider.get(),
                this.storeProvider.get(),
                this.schedulerProvider.get());
    }
}
