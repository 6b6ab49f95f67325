/*
 * Drives a two-step in-app review through the Play review API. A stage-0 instance receives the
 * result of the review-info request, launches the review flow and attaches a stage-1 instance to
 * that flow's task. The stage-1 instance reports completion back to AppStartActivity through
 * onReviewFinished.
 */
package app.callbacks3

import android.util.Log

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.brirevio.design.digital.businessadsmaker.activities.AppStartActivity

class AppStartReviewListener<T>(
    val activity: AppStartActivity,
    val stage: Int
) : OnCompleteListener<T> {

    override fun onComplete(task: Task<T>) {
        when (stage) {
            0 -> {
                if (task.isSuccessful) {
                    Log.d("NEWTAG", "requestReview: 1-> ${task.isSuccessful}")
                    // Stage 0 must be attached to a task whose result is a ReviewInfo, otherwise
                    // this cast throws.
                    val reviewInfo = task.result as ReviewInfo
                    val flow = activity.reviewManager.launchReviewFlow(activity, reviewInfo)
                    flow.addOnCompleteListener(AppStartReviewListener(activity, 1))
                } else {
                    activity.onReviewFinished()
                }
                return
            }

            else -> {
                if (task.isSuccessful) {
                    activity.onReviewFinished()
                    Log.d("NEWTAG", "requestReview: 3->")
                    return
                } else {
                    // A failed launch only logs, and onReviewFinished is not called from this
                    // path.
                    Log.d("NEWTAG", "requestReview: 2-> ${task.isSuccessful}")
                    return
                }
            }
        }
    }
}
