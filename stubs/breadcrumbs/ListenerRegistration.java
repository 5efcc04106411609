// Stand-in for the crash reporter's breadcrumb handler as it is registered with a breadcrumb source (Firebase Crashlytics).
package breadcrumbs;

public interface ListenerRegistration extends BreadcrumbSink {
}
