// Stand-in for AndroidX's MultiDexApplication (an Android library not on Maven Central): a plain Application, as multidex is native from API 21.
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
