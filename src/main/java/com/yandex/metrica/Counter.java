package com.yandex.metrica;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.util.Log;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.EnvironmentChecks;
import unnamed.PreferencesProvider;
import unnamed.StackTraceFormatter;
import unnamed.StringUtils;

/**
 * This is the central class for the Yandex.Metrica embedded library.
 * All calls to public APIs are made through the only instance of this class.
 */
public final class Counter {
    final static Thread.UncaughtExceptionHandler j;

    final Context a;
    CounterConfiguration h;
    List<Counter$c> i;
    boolean d = false;
    boolean e = true;
    Object g = new Object();
    f c_3 = null;

    private Thread.UncaughtExceptionHandler l;
    private ExecutorService k;
    boolean f = false;
    private static Counter b = null;

    /**
     * Sends the pending init/session events, the given event and a stored referrer to the service.
     */
    static void access$2000(Counter counter, IMetricaService reporter, Counter$c event) throws RemoteException {
        if (reporter != null) {
            // Reload the stored API key into the configuration before sending.
            counter.d();
            if (counter.d || counter.f) {
                synchronized (counter.g) {
                    // INIT takes precedence and also clears the new-session flag, so only one of
                    // the two is ever sent.
                    if (counter.d) {
                        reporter.reportEvent("INIT", 0, "", counter.h.m());
                        counter.d = false;
                        counter.f = false;
                    } else if (counter.f) {
                        reporter.reportEvent("START_NEW_SESSION_AFTER_INITIALIZING", 0x200, "", counter.h.m());
                        counter.f = false;
                    }
                }
            }
            SharedPreferences pm = PreferencesProvider.get(counter.a, "_initpreferences");
            // Marks init as done, so later constructions in a fresh process do not set the INIT
            // flag again.
            pm.edit().clear().putString("init_event_pref_key", "DONE").commit();
            if (event != null) {
                reporter.reportEvent(event.a, event.b, event.c, counter.h.m());
            }
            if (counter.e) {
                SharedPreferences urlPreferences = PreferencesProvider.get(counter.a, "_referrerpreferences");
                String referrerUrl = urlPreferences.getString("PREF_KEY_REFERRER", null);
                // A referrer is sent only when present and not "NONE"; after that the flag stops
                // further attempts.
                if (!(referrerUrl == null || "NONE".equals(referrerUrl))) {
                    counter.e = false;
                    reporter.reportEvent(referrerUrl, 6, "", counter.h.m());
                }
                // Written under the init key, not the referrer key, so the stored referrer is
                // cleared from the file.
                urlPreferences.edit().clear().putString("init_event_pref_key", "NONE").commit();
            }
        }
    }

    private Counter(Context context) {
        this.h = new CounterConfiguration();
        this.i = null;
        // A single thread runs all event tasks in submission order.
        this.k = Executors.newSingleThreadExecutor();
        this.l = new Counter$1(this);

        Log.println(Log.INFO, "[YANDEX_METRICA_LIB]", "> Initializing of Metrica, build type: RELEASE_v100");

        this.a = context.getApplicationContext();
        this.i = new Vector<Counter$c>();

        // install the crash reporting handler
        Thread.setDefaultUncaughtExceptionHandler(l);
        this.c_3 = new f(this.a);
        c_3.a(this);

        d();

        // set proper init event value:
        if (EnvironmentChecks.isInitTrackingNeeded(context)) {
            // no init marker yet: new install (may be after clearing data)
            SharedPreferences preferences = PreferencesProvider.get(this.a, "_initpreferences");
            String value = preferences.getString("init_event_pref_key", null);
            // INIT is requested only if no init marker exists yet; the new-session flag is always
            // set when tracking is needed.
            d = (value == null);
            f = true;
        }
    }

    final void d() {
        SharedPreferences preferences = PreferencesProvider.get(a, "_securepreferences");
        String value = preferences.getString("api_pref_key", null);
        if (!StringUtils.isEmpty(value)) {
            h.a(value);
        }
    }

    /**
     * Lazily creates the one instance; synchronized so concurrent first calls build only one.
     */
    private synchronized static Counter a(Context context) {
        if (b == null) {
            b = new Counter(context);
        }
        return b;
    }

    /**
     * This method starts the embedded library.
     *
     * @param context Context Android component context
     */
    public synchronized static void initialize(Context context) {
        a(context);
    }

    /**
     * @return the only instance of the Counter
     */
    public static Counter sharedInstance() {
        // Null until initialize has been called.
        return b;
    }

    /**
     * Events are handed off to the executor so callers never block on the service.
     */
    final void a(Counter$c event) {
        k.execute(new Counter$d(this, event));
    }

    /**
     * This method adds information that an activity is visible to the session data.
     *
     * @param activity The current activity
     */
    public final void onResumeActivity(Activity activity) {
        c_3.e();
        String value = activity.getClass().getSimpleName();

        // track visible activity
        a(new Counter$c(value, 2));
        // track event "Go to foreground"
        if (a_2.a(activity)) {
            a(new Counter$c("PURGE_AFTER_CAME_OUT_BACKGROUND", 0x100));
        }
    }

    /**
     * This method adds information that an activity
     * is no longer visible to the session data.
     *
     * @param activity The current activity
     */
    public final void onPauseActivity(Activity activity) {
        c_3.d();
        String value = activity.getClass().getSimpleName();
        // track invisible activity
        a(new Counter$c(value, 3));
        // check state changing from foreground to background
        a_2.b(activity);
    }

    /**
     * @param reportName A custom name for the event to add
     */
    public final void reportEvent(String reportName) {
        // Null names become empty strings rather than being dropped.
        if (reportName == null)
            reportName = "";
        c_3.e();
        a(new Counter$c(reportName, 1));
    }

    /**
     * Adds the occurred error to a session
     *
     * @param message An error message
     */
    public final void reportError(String message, Throwable error) {
        if (message == null) {
            message = "";
        }

        c_3.e();
        String stack = StackTraceFormatter.format(null, error);
        // The formatted stack is stored as the message, and the caller's message as the event
        // name.
        a(new Counter$c(stack, message, 5));
    }

    /**
     * This method reports an exception that was caught by the app itself.
     *
     * @param throwable - main object of an exception
     */
    public final void reportUnhandledException(Throwable throwable) {
        if (h.f()) {
            a(throwable);
        }
    }

    final void a(Throwable throwable) {
        k.execute(new Counter$b(this, throwable));
    }

    /**
     * Flushes queued events on the executor only when something is pending.
     */
    final void a() {
        if (!i.isEmpty()) {
            k.execute(new Counter$a(this, (byte)0));
        }
    }

    static void b() {
    }

    /**
     * This method sets the session timeout.
     * @param inSeconds Session timeout in seconds
     */
    public final void setSessionTimeout(int inSeconds) {
        h.c(inSeconds);
    }

    /**
     * This method adds information that a user starts a new session manually.
     */
    public final void startNewSessionManually() {
        a(new Counter$c("START_SESSION_MANUALLY", 0x200));
    }

    /**
     * This method specifies the maximum number of reports that can be stored
     * in the service cache.
     * @param count number of reports
     */
    public final void setMaxReportsCount(int count) {
        h.b(count);
    }

    /**
     * This method sets how often reports are sent to the server when
     * there is data to send.
     * @param minutes Interval in minutes
     */
    public final void setDispatchPeriod(int minutes) {
        h.a(minutes);
    }

    /**
     * This method specifies whether statistics are collected for the app.
     * If this option is disabled, statistics are not sent.
     * @param enabled The state to be set
     */
    public final void setReportsEnabled(boolean enabled) {
        h.b(enabled);
    }

    /**
     *  This method allows to disable the auto-logging of app crashes.
     *
     *  @param enabled If false, app crashes are not tracked by the library and
     *                 the previous default exception handler is set back.
     */
    public final void setReportCrashesEnabled(boolean enabled) {
        // Disabling restores the handler that was installed before this class was loaded.
        Thread.setDefaultUncaughtExceptionHandler(enabled ? l : j);
        h.a(enabled);
    }

    /**
     * Asks the service to send the buffered events.
     */
    public final void sendEventsBuffer() {
        a(new Counter$c("SEND_EVENTS_BUFFER_FORCIBLY", 0x100));
    }

    /**
     * Sets the API key of the application and stores it.
     * @param key API key
     */
    public final void setApiKey(String key) {
        h.a(key);
        // An empty key updates the configuration but is not stored, so the old stored key is
        // reloaded by d().
        if (!StringUtils.isEmpty(key)) {
            SharedPreferences preferences = PreferencesProvider.get(a, "_securepreferences");
            preferences.edit().putString("api_pref_key", key).commit();
        }
    }

    /**
     * This method specifies a custom URL to report information about events.
     * @param url valid url
     */
    public final void setCustomReportUrl(String url) {
        h.b(url);
    }

    /**
     * Specifies a custom version of an app
     * @param version Any sequence of characters
     */
    public final void setCustomAppVersion(String version) {
        h.c(version);
    }

    /**
     * This method sets the user's current location.
     * @param latitude The latitude of the location
     * @param longitude The longitude of the location
     */
    public final void setLocation(double latitude, double longitude) {
        h.a(latitude, longitude);
    }

    /**
     * This method allows disabling the location data
     * automatically collected by Yandex.Metrica.
     * @param enabled The state to be set
     */
    public final void setTrackLocationEnabled(boolean enabled) {
        h.c(enabled);
    }

    static {
        Counter.class.getSimpleName();
        b = null;
        // Captured at class load, before the constructor installs its own handler.
        j = Thread.getDefaultUncaughtExceptionHandler();
    }
}
