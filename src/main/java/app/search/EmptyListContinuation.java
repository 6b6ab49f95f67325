/*
 * Coroutine body that empties SearchViewModel2.selectedType by setting it to an empty list.
 * SearchListCollector runs it on the main dispatcher when an emission for a type other than 0 or 1
 * is empty. create binds the view model to a new continuation, and invoke starts that instance
 * with Unit.
 */
package app.search;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class EmptyListContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public final SearchViewModel2 viewModel;

   public EmptyListContinuation(SearchViewModel2 viewModel, Continuation continuation) {
      super(2, continuation);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return (Continuation)(new EmptyListContinuation(this.viewModel, continuation));
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((EmptyListContinuation)this.create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // setValue is main-thread only. The collector satisfies this by wrapping the body in
      // withContext on Dispatchers.getMain().
      this.viewModel.selectedType.setValue(CollectionsKt.emptyList());
      return Unit.INSTANCE;
   }
}
