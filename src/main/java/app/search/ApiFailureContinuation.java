/*
 * Coroutine body that reports a failed API call on an AdsViewModel. It turns the captured
 * Throwable into a message, posts it to hashTags, and then posts TRUE to searchResults. create
 * binds the same view model and error to a new continuation, and invoke runs that instance at once
 * with Unit.
 */
package app.search;

import app.measurement.StringHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ApiFailureContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public final AdsViewModel viewModel;
   public final Throwable error;

   public ApiFailureContinuation(AdsViewModel viewModel, Throwable error, Continuation continuation) {
      super(2, continuation);
      this.viewModel = viewModel;
      this.error = error;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return (Continuation)(new ApiFailureContinuation(this.viewModel, this.error, continuation));
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((ApiFailureContinuation)this.create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // getLocalizedMessage returns null for a throwable built without a message, and
      // StringHelper.concatPair decides how that null is joined.
      String message = StringHelper.concatPair("API Call Failed: ", this.error.getLocalizedMessage());
      this.viewModel.hashTags.postValue(message);
      // postValue hands each value to the main thread, so this body can run on any dispatcher.
      this.viewModel.searchResults.postValue(Boolean.TRUE);
      return Unit.INSTANCE;
   }
}
