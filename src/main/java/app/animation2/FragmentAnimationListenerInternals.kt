// Out of the build: R8-merged internal of app.animation2.FragmentAnimationListener: kind 0 is androidx.swiperefreshlayout's CircularProgressDrawable ring animator listener (ProgressSpinnerDrawable/ProgressRing are its private Ring and drawable); the app kinds are 1-4 (category, creation, trending and video panels' reveal end).
package app.animation2

// imports moved from the app class


// Members moved verbatim from FragmentAnimationListener.kt.
class FragmentAnimationListenerInternals {
    /**
     * Builds kind 0 with the ring as target and the drawable as extra, which matches the casts in
     * the kind 0 branches.
     */
    @Suppress("unused")
    constructor(drawable: ProgressSpinnerDrawable, ring: ProgressRing) : this(0, ring, drawable)
            // The restart in onAnimationRepeat also reaches this line, so the count starts again
            // from zero.
            0 -> (extra as ProgressSpinnerDrawable).rotationCount = 0f
            /**
             * Kind 0 at a cycle repeat first applies the transformation at full progress, then
             * saves the trim and rotation values. Those saved values are where this cycle stopped
             * and become the start of the next one.
             */
            0 -> {
                val c1 = extra as ProgressSpinnerDrawable
                val b = target as ProgressRing
                c1.applyTransformation(1.0f, b, true)
                b.savedTrimStart = b.trimStart
                b.savedTrimEnd = b.trimEnd
                b.savedRotation = b.rotation
                // An empty colors list makes this modulo throw ArithmeticException.
                b.setColorIndex((b.colorIndex + 1) % b.colors.size)
                // The finishing flag is cleared before the restart, so the next repeat takes the
                // normal path.
                if (c1.finishing) {
                    c1.finishing = false
                    // cancel() fires onAnimationCancel and onAnimationEnd, which do nothing for
                    // kind 0. start() then resets rotationCount through onAnimationStart, and the
                    // return skips the increment below.
                    animation.cancel()
                    animation.setDuration(1332L)
                    animation.start()
                    // showArrow is cleared on the finishing restart; either way the method returns
                    // before the count increment.
                    if (b.showArrow) {
                        b.showArrow = false
                        return
                    }
                    return
                }
                // Each normal repeat adds one rotation. For example, three repeats after a start,
                // without finishing, leave rotationCount at 3.
                c1.rotationCount += 1.0f
            }
}
