/*
 * Coroutine body that handles a failed graphics search on SearchViewModel2. It reads the
 * GraphicsResponse body, logs its message under "TAG", and clears pageState by posting null. It
 * then passes an "Error : " message to SearchViewModel2.setQueryAndStopLoading. create copies the
 * captured response and view model into a new instance, and invoke starts it with Unit.
 */
package app.search;

import retrofit2.Response;
import app.util2.CommonHelpers;
import com.brirevio.design.digital.businessadsmaker.data.graphicsitemmodel.GraphicsResponse;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SearchResultContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Response searchResult;
   public final SearchViewModel2 viewModel;

   public SearchResultContinuation(Response searchResult, SearchViewModel2 viewModel, Continuation continuation) {
      super(2, continuation);
      this.searchResult = searchResult;
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return (Continuation)(new SearchResultContinuation(this.searchResult, this.viewModel, continuation));
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((SearchResultContinuation)this.create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // Retrofit's body() is null when no parsed body exists, as for an error status, so the
      // message falls back to null.
      Object body = this.searchResult.body();
      GraphicsResponse response = (GraphicsResponse)body;
      String message;
      if (response != null) {
         message = response.getResponseMessage();
      } else {
         message = null;
      }

      CommonHelpers.logDebugConcat("searchDataList: ", message, "TAG");
      SearchViewModel2 model = this.viewModel;
      // pageState is cleared before the error is reported through setQueryAndStopLoading.
      model.pageState.postValue(null);
      GraphicsResponse errorResponse = (GraphicsResponse)body;
      if (errorResponse != null) {
         message = errorResponse.getResponseMessage();
      } else {
         message = null;
      }

      // Plain concatenation turns a null message into "Error : null ", and a message "Bad request"
      // into "Error : Bad request ".
      SearchViewModel2.setQueryAndStopLoading(model, "Error : " + message + " ");
      return Unit.INSTANCE;
   }
}
