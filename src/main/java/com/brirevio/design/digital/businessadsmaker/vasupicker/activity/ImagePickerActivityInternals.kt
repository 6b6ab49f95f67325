// Out of the build: RxJava 2 internals that R8 inlined into ImagePickerActivity.loadImages()
// (SingleFromCallable, SingleSubscribeOn.SubscribeOnObserver, SingleObserveOn.ObserveOnSingleObserver,
// ConsumerSingleObserver, DisposableHelper.replace, Exceptions.throwIfFatal, the RxAndroid handler
// scheduler). RxJava does this work itself in Single.fromCallable(..).subscribeOn(..).observeOn(..)
// .subscribe(..), which loadImages() now calls; these package-private classes are not public API.
package com.brirevio.design.digital.businessadsmaker.vasupicker.activity

/**
 * Starts a one-shot media load for this activity: LoaderCallable runs on SchedulerHolder.io, and
 * its result reaches LoadResultCallback through the main-looper scheduler. The call returns once
 * the work is scheduled; the list arrives later.
 */
fun ImagePickerActivity.loadImagesInlinedRxInternals(mediaType: Any) {
        val source = CallableSource(LoaderCallable(7, mediaType, this))
        val scheduler: TaskScheduler = SchedulerHolder.io
        // A null io scheduler stops here with a NullPointerException before anything is
        // subscribed.
        Preconditions.requireNonNull(scheduler, "scheduler is null")
        val handler = Handler(Looper.getMainLooper())
        val mainScheduler = WrappedScheduler(HandlerScheduler(handler, 1))
        // The result is delivered through a Handler on the main looper, so the adapters and views
        // can be touched inside the callback.
        val observer = CallbackObserver(CallbackAdapter(LoadResultCallback(this, 0), 11))
        try {
            // Observers are chained from the callback outwards: a result passes
            // SubscribeOnObserver, then ObserveOnObserver, then the callback observer.
            val observeOnObserver: ResultObserver = ObserveOnObserver(observer, mainScheduler)
            try {
                val subscribeOnObserver = SubscribeOnObserver(observeOnObserver, source)
                // onSubscribe runs before the work is scheduled, so the downstream observer holds
                // the disposable before any result can come in.
                observeOnObserver.onSubscribe(subscribeOnObserver)
                val scheduled: Disposable = scheduler.scheduleDirect(subscribeOnObserver)
                // The returned scheduler disposable is stored in the task slot, so disposing the
                // subscription also cancels the pending io work.
                DisposableUtil.replace(subscribeOnObserver.task, scheduled)
            } catch (e: NullPointerException) {
                // A NullPointerException, such as the precondition's, passes through unwrapped.
                throw e
            } catch (e: Throwable) {
                ErrorUtil.throwIfFatal(e)
                // Any other error not rethrown by throwIfFatal is wrapped in a
                // NullPointerException that keeps it as the cause.
                val wrapped = NullPointerException("subscribeActual failed")
                wrapped.initCause(e)
                throw wrapped
            }
        } catch (e: NullPointerException) {
            // An exception the inner block already wrapped is a NullPointerException, so it passes
            // here unchanged and is never wrapped twice.
            throw e
        } catch (e: Throwable) {
            ErrorUtil.throwIfFatal(e)
            val wrapped = NullPointerException("subscribeActual failed")
            wrapped.initCause(e)
            throw wrapped
        }
}
