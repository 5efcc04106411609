// Stand-in for Play in-app review's ReviewManagerFactory (store service, not rebuilt here): no review flow is ever available.
package review;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;

public class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        // Both calls always fail, while Play's manager asks the store for a real review flow.
        return new ReviewManager() {
            public Task<ReviewInfo> b() {
                return new Task<>(null, new Exception("In-app review is not available"));
            }

            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
                return new Task<>(null, new Exception("In-app review is not available"));
            }
        };
    }
}
