/*
 * Produces the EventQueue for injection by pulling a context, an event store, settings and
 * configuration from their providers at get time. These are passed to
 * TransportModule.provideService. Every get call resolves all four providers again and asks the
 * module for a queue. Whether that queue is new or shared is up to the module.
 */
package transport;

import android.content.Context;

import di.Checks;
import di.Factory;
import jobs.EventQueue;
import jobs.Settings;
import persistence.EventStore;
import config.SettingsParams;
import inject.Provider;

public final class TransportServiceFactory implements Factory<EventQueue> {
    private final Provider<Context> contextProvider;

    private final Provider<EventStore> storeProvider;

    private final Provider<Settings> settingsProvider;

    private final Provider<SettingsParams> configProvider;

    public TransportServiceFactory(Provider<Context> contextProvider,
                                   Provider<EventStore> storeProvider,
                                   Provider<Settings> settingsProvider,
                                   Provider<SettingsParams> configProvider) {
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
        this.settingsProvider = settingsProvider;
        this.configProvider = configProvider;
    }

    public static TransportServiceFactory create(Provider<Context> contextProvider,
                                                 Provider<EventStore> storeProvider,
                                                 Provider<Settings> settingsProvider,
                                                 Provider<SettingsParams> configProvider) {
        return new TransportServiceFactory(contextProvider, storeProvider, settingsProvider, configProvider);
    }

    public static EventQueue provideService(Context context,
                                            EventStore eventStore,
                                            Settings settings,
                                            SettingsParams configuration) {
        // A null queue from the module is turned into an error by Checks.requireNonNull with the
        // given message, so get never returns null.
        return Checks.requireNonNull(TransportModule.provideService(context,
                eventStore, settings, configuration), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public EventQueue get() {
        // The argument order must match provideService: context, store, settings, configuration.
        return provideService(this.contextProvider.get(),
                this.storeProvider.get(),
                this.settingsProvider.get(),
                this.configProvider.get());
    }
}
