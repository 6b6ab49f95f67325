/*
 * The value f is a fraction, not a percentage, and onFailure carries no error details.
 */
package app.clicks

/**
 * Progress and outcome of a trim run of TrimActivity: onProgress with the done fraction, then
 * onSuccess or onFailure (app.callbacks3.MediaRouter reports them on the activity's UI thread).
 */
interface NextClickListener {
    fun onProgress(f: Float)

    fun onFailure()

    fun onSuccess()
}
