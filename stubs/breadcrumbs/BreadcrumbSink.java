// Stand-in for the crash reporter's breadcrumb handler (Firebase Crashlytics): takes one breadcrumb line.
package breadcrumbs;

public interface BreadcrumbSink {
    void record(String breadcrumb);
}
