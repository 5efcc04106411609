// Stand-in for the crash reporter's breadcrumb source used while no analytics is there (Firebase Crashlytics): handlers are dropped.
package breadcrumbs;

import logging.FabricLogger;

public class ColorPalette implements ListenerSink {
    @Override
    public void register(ListenerRegistration handler) {
        FabricLogger.getLogger().debug("No breadcrumb source yet: handler not registered.");
    }
}
