// Stand-in for the closed ironSource ad-quality SDK's internal SdkController class (not rebuilt here): only the members this project calls.
package com.ironsource.adqualitysdk.sdk.bridge;

final class SdkController {
    private final EventStore eventStore = new EventStore();
    private final java.util.List<CallbackRegistry.VoidCallback> pendingCallbacks = new java.util.ArrayList<>();
    private final java.util.List<Runnable> pendingTasks = new java.util.ArrayList<>();
    private final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
    private final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    private final Holder holder = new Holder();
    private ReportSender reportSender;
    private DeviceStrings urlBuilder;
    private String appKey;

    static EventStore getEventStore(SdkController controller) {
        return controller.eventStore;
    }

    static void dispatchEvent(SdkController controller, org.json.JSONObject event, BaseTask next) {
        next.run();
    }

    static ReportSender getReportSender(SdkController controller) {
        return controller.reportSender;
    }

    static DeviceStrings getUrlBuilder(SdkController controller) {
        return controller.urlBuilder;
    }

    static String getAppKey(SdkController controller) {
        return controller.appKey;
    }

    static EventStore getTracker(SdkController controller) {
        return controller.eventStore;
    }

    static EventStore getEventRecorder(SdkController controller) {
        return controller.eventStore;
    }

    static Iterable<CallbackRegistry.VoidCallback> getPendingCallbacks(SdkController controller) {
        return controller.pendingCallbacks;
    }

    static void reportPending(SdkController controller) {
    }

    static void processRetries(SdkController controller) {
    }

    static void resetRetries(SdkController controller) {
    }

    static android.os.Handler getHandler(SdkController controller) {
        return controller.handler;
    }

    static boolean isStateReady(SdkController controller, int state) {
        return false;
    }

    static long getRetryDelay(SdkController controller) {
        return 0;
    }

    static Thread.UncaughtExceptionHandler getPreviousHandler(SdkController controller) {
        return controller.previousHandler;
    }

    static Holder access$11900(SdkController controller) {
        return controller.holder;
    }

    static void access$12000(SdkController controller, RequestInfo request, ResponseListener listener) {
    }

    static java.util.List<Runnable> access$12200(SdkController controller) {
        return controller.pendingTasks;
    }

    void postEvent(String name, org.json.JSONObject data) {
    }

    void shutdown() {
    }

    static final class EventStore {
        void store(org.json.JSONObject event) {
        }

        void track(long id) {
        }

        void onEvent(String name) {
        }
    }

    static final class Holder {
        private final java.util.Set<CallbackRegistry.VoidCallback> callbacks = new java.util.HashSet<>();

        Holder getDispatcher() {
            return this;
        }

        void unregister(CallbackRegistry.VoidCallback callback) {
            callbacks.remove(callback);
        }
    }
}
