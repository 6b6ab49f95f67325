/*
 * Coroutine body that publishes a captured result list to TemplateViewModel.yearlyLiveData. create
 * copies the view model and list into a fresh instance bound to the given continuation, and invoke
 * starts it with Unit, so every run posts the same list object.
 */
package app.search;

import java.util.ArrayList;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class TabListUpdateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public final TemplateViewModel viewModel;
   public final ArrayList resultList;

   public TabListUpdateContinuation(TemplateViewModel viewModel, ArrayList resultList, Continuation continuation) {
      super(2, continuation);
      this.viewModel = viewModel;
      this.resultList = resultList;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return (Continuation)(new TabListUpdateContinuation(this.viewModel, this.resultList, continuation));
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((TabListUpdateContinuation)this.create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // postValue queues delivery on the main thread, so this may run off it. If several posts
      // land before delivery, observers receive only the last value.
      this.viewModel.yearlyLiveData.postValue(this.resultList);
      return Unit.INSTANCE;
   }
}
