// Stand-in for the crash reporter's breadcrumb source (Firebase Crashlytics) as its sources implement it: a registered handler is taken by onRegister.
package breadcrumbs;

public interface BreadcrumbSource extends ListenerSink {
    void onRegister(BreadcrumbSink handler);

    @Override
    default void register(ListenerRegistration handler) {
        onRegister(handler);
    }
}
