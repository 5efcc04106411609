/*
 * Adapts settings creation to the injection factory: each get reads fresh parameters from the
 * provider and builds new Settings through SettingsFactory.
 */
package transport;

import di.Checks;
import di.Factory;
import jobs.Settings;
import config.SettingsParams;
import inject.Provider;

public final class SettingsProviderFactory implements Factory<Settings> {
    private final Provider<SettingsParams> provider;

    public SettingsProviderFactory(Provider<SettingsParams> provider) {
        this.provider = provider;
    }

    public static Settings provideSettings(SettingsParams configuration) {
        // A null result from SettingsFactory.create is rejected by Checks.requireNonNull with the
        // given message.
        return Checks.requireNonNull(SettingsFactory.create(configuration), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SettingsProviderFactory create(Provider<SettingsParams> provider) {
        return new SettingsProviderFactory(provider);
    }

    @Override
    public Settings get() {
        return provideSettings(this.provider.get());
    }
}
