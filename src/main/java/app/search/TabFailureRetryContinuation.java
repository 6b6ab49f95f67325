/*
 * Coroutine body with the same effect as TabFailureContinuation. It posts "API Call Failed: " plus
 * the error's localized message to TemplateViewModel.responseLiveData, then TRUE to
 * categoryLiveData. create binds the captured view model and error to a new continuation, and
 * invoke runs it with Unit.
 */
package app.search;

import app.measurement.StringHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class TabFailureRetryContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public final TemplateViewModel viewModel;
   public final Throwable error;

   public TabFailureRetryContinuation(TemplateViewModel viewModel, Throwable error, Continuation continuation) {
      super(2, continuation);
      this.viewModel = viewModel;
      this.error = error;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return (Continuation)(new TabFailureRetryContinuation(this.viewModel, this.error, continuation));
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((TabFailureRetryContinuation)this.create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows only a failed Result; the Unit passed by invoke lets the reporting proceed.
      ResultKt.throwOnFailure(result);
      String message = StringHelper.concatPair("API Call Failed: ", this.error.getLocalizedMessage());
      // postValue is safe from any thread. A null localized message is joined however
      // StringHelper.concatPair handles it.
      this.viewModel.responseLiveData.postValue(message);
      this.viewModel.categoryLiveData.postValue(Boolean.TRUE);
      return Unit.INSTANCE;
   }
}
