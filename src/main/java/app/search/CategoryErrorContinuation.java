/*
 * Coroutine body that handles an unsuccessful category response on an AdsViewModel. It clears ads
 * and pulls the response message out of the CategoryResponse body when there is one. It then posts
 * "Error : " joined with that message to errors, and finally posts TRUE to selectedTags. create
 * copies the captured response and view model into a new instance, and invoke runs it with Unit.
 */
package app.search;

import app.measurement.StringHelper;
import retrofit2.Response;
import com.brirevio.design.digital.businessadsmaker.data.categorymodel.CategoryResponse;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CategoryErrorContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Response categoryResult;
   public final AdsViewModel viewModel;

   public CategoryErrorContinuation(Continuation continuation, Response categoryResult, AdsViewModel viewModel) {
      super(2, continuation);
      this.viewModel = viewModel;
      this.categoryResult = categoryResult;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      AdsViewModel model = this.viewModel;
      return (Continuation)(new CategoryErrorContinuation(continuation, this.categoryResult, model));
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((CategoryErrorContinuation)this.create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // Null goes to ads before the body is read, so the ad state is cleared whether or not a
      // message is found.
      this.viewModel.ads.postValue(null);
      // Retrofit's body() is null when no parsed body exists, as for an error status, which is why
      // the null branch below is needed.
      CategoryResponse response = (CategoryResponse)this.categoryResult.body();
      String message;
      if (response != null) {
         message = response.getResponseMessage();
      } else {
         message = null;
      }

      // A body whose message is "Not found" gives the pieces "Error : ", "Not found" and " ". With
      // no body the middle piece is null, and concatThree decides how it is joined.
      String error = StringHelper.concatThree("Error : ", message, " ");
      this.viewModel.errors.postValue(error);
      this.viewModel.selectedTags.postValue(Boolean.TRUE);
      return Unit.INSTANCE;
   }
}
