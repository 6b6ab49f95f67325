/*
 * Coroutine body that logs a result list as JSON and then publishes that same list as
 * AdsViewModel's loading value. The constructor captures a continuation, the view model and the
 * list. create copies the view model and list into a fresh instance for each run, and invoke
 * starts that instance with Unit.
 */
package app.search;

import app.utils.LogUtils;
import app.utils2.ViewUtils;
import java.util.ArrayList;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ApiCallLogContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ArrayList resultList;
   public final AdsViewModel viewModel;

   public ApiCallLogContinuation(Continuation continuation, AdsViewModel viewModel, ArrayList resultList) {
      super(2, continuation);
      this.resultList = resultList;
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      ArrayList list = this.resultList;
      AdsViewModel model = this.viewModel;
      return (Continuation)(new ApiCallLogContinuation(continuation, model, list));
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((ApiCallLogContinuation)this.create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows only when resumed with a failed Result. invoke passes Unit, so a direct start
      // always goes on to the logging.
      ResultKt.throwOnFailure(result);
      String json = LogUtils.toJson2(this.resultList);
      ViewUtils.logDebug("Api Call: ".concat(json), "KKK");
      // setValue delivers synchronously and is only allowed on the main thread, so this body must
      // be dispatched there.
      this.viewModel.loading.setValue(this.resultList);
      return Unit.INSTANCE;
   }
}
