package fi.obvilio.zombiecatchers;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class ReviewHelper {
    public ZCActivity activity;
    public ReviewManager manager;

    public ReviewHelper(ZCActivity activity) {
        this.activity = activity;
        manager = ReviewManagerFactory.create(this.activity);
    }

    public void requestReview() {

        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            ReviewInfo reviewInfo;
            if (task.isSuccessful()) {
                reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(this.activity, reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                    Log.d("[AppRating]","Review flow finished or cancelled");
                });
            } else {
                // There was some problem, log or handle the error code.
                Log.d("[AppRating]","Review flow - got some kind of error");
            }
        });

    }
}
