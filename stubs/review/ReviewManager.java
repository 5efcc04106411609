// Stand-in for Play in-app review's ReviewManager (store service, not rebuilt here).
package review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public interface ReviewManager {
    /** requestReviewFlow */
    Task<ReviewInfo> b();

    Task<Void> launchReviewFlow(Activity activity, ReviewInfo info);
}
