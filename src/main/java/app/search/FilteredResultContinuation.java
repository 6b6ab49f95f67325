/*
 * Coroutine body that logs the size of a list of CategoryUsageEntity values and then publishes the
 * list as SearchViewModel2.selectedType. SearchListCollector builds it for any type other than 0
 * or 1 when the emission is non-empty, and runs it on the main dispatcher. create binds the same
 * list and view model to a new continuation.
 */
package app.search;

import app.utils.LogUtils;
import java.util.ArrayList;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FilteredResultContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ArrayList resultList;
   public final SearchViewModel2 viewModel;

   public FilteredResultContinuation(ArrayList resultList, SearchViewModel2 viewModel, Continuation continuation) {
      super(2, continuation);
      this.resultList = resultList;
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return (Continuation)(new FilteredResultContinuation(this.resultList, this.viewModel, continuation));
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((FilteredResultContinuation)this.create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      int size = this.resultList.size();
      // A three-element list logs 3 under the "loadSearchData: " prefix before the list is
      // published.
      LogUtils.logWithPrefix("loadSearchData: ", size, "loadSearchData");
      // setValue requires the main thread, which holds because the collector wraps this in
      // withContext on Dispatchers.getMain().
      this.viewModel.selectedType.setValue(this.resultList);
      return Unit.INSTANCE;
   }
}
