// Stand-in for the crash reporter's breadcrumb source (Firebase Crashlytics): where breadcrumb handlers register.
package breadcrumbs;

public interface ListenerSink {
    void register(ListenerRegistration handler);
}
