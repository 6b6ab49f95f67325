/*
 * Coroutine body that handles a failed search query on an AdsViewModel. It reads the
 * CategoryResponse body once, logs its message, and posts TRUE to refresh. It then builds an
 * "Error : " string from the same body, posts it to categories, and posts TRUE to premiumState.
 * create copies the captured response and view model into a new instance, and invoke runs it with
 * Unit.
 */
package app.search;

import android.util.Log;
import retrofit2.Response;
import app.util2.CommonHelpers;
import com.brirevio.design.digital.businessadsmaker.data.categorymodel.CategoryResponse;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SearchQueryErrorContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Response searchResult;
   public final AdsViewModel viewModel;

   public SearchQueryErrorContinuation(Continuation continuation, Response searchResult, AdsViewModel viewModel) {
      super(2, continuation);
      this.searchResult = searchResult;
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return (Continuation)(new SearchQueryErrorContinuation(continuation, this.searchResult, this.viewModel));
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((SearchQueryErrorContinuation)this.create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // Retrofit's body() is null for an unsuccessful response, so each use of the message checks
      // for null first.
      Object body = this.searchResult.body();
      CategoryResponse response = (CategoryResponse)body;
      String message;
      if (response != null) {
         message = response.getResponseMessage();
      } else {
         message = null;
      }

      CommonHelpers.logDebugConcat("onQueryTextSubmit: error - ", message, "SearchViewModel");
      androidx.lifecycle.MutableLiveData refreshData = this.viewModel.refresh;
      Boolean flag = Boolean.TRUE;
      // The same Boolean.TRUE object is reused for premiumState below.
      refreshData.postValue(flag);
      CategoryResponse errorResponse = (CategoryResponse)body;
      // The message is read again from the same body object, so it equals the value logged above.
      if (errorResponse != null) {
         message = errorResponse.getResponseMessage();
      } else {
         message = null;
      }

      // Java concatenation prints a null message as "null". A missing body yields "Error : null ",
      // while a message "Timeout" yields "Error : Timeout ".
      String error = "Error : " + message + " ";
      Log.d("SearchViewModel", "onQueryError: ");
      this.viewModel.categories.postValue(error);
      this.viewModel.premiumState.postValue(flag);
      return Unit.INSTANCE;
   }
}
