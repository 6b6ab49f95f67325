/*
 * Coroutine body that publishes a loaded category page on TemplateViewModel. It posts the captured
 * result list to loadingLiveData, FALSE to categoryLiveData, and the response's page total to
 * errorLiveData. create copies the view model, list and Retrofit response into a new instance for
 * the given continuation, and invoke starts it with Unit.
 */
package app.search;

import retrofit2.Response;
import com.brirevio.design.digital.businessadsmaker.data.categorymodel.CategoryResponse;
import java.util.ArrayList;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class TabPageCountContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public final TemplateViewModel viewModel;
   public final ArrayList resultList;
   public final Response categoryResult;

   public TabPageCountContinuation(TemplateViewModel viewModel, ArrayList resultList, Response categoryResult, Continuation continuation) {
      super(2, continuation);
      this.viewModel = viewModel;
      this.resultList = resultList;
      this.categoryResult = categoryResult;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      ArrayList list = this.resultList;
      Response apiResult = this.categoryResult;
      TemplateViewModel model = this.viewModel;
      return (Continuation)(new TabPageCountContinuation(model, list, apiResult, continuation));
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((TabPageCountContinuation)this.create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // throwOnFailure rethrows only a failed Result. invoke resumes with Unit, so on a direct
      // start the three posts below always happen.
      ResultKt.throwOnFailure(result);
      TemplateViewModel model = this.viewModel;
      model.loadingLiveData.postValue(this.resultList);
      // FALSE here is the opposite of the TRUE that the failure continuations post to
      // categoryLiveData.
      model.categoryLiveData.postValue(Boolean.FALSE);
      androidx.lifecycle.MutableLiveData pageCountData = model.errorLiveData;
      // Retrofit's body() is null when no parsed body exists, and the fallback below covers that
      // case.
      CategoryResponse response = (CategoryResponse)this.categoryResult.body();
      Integer totalPage;
      int pageCount;
      // Falls back to a single page when the response or its page total is missing
      if (response == null || (totalPage = response.getTotalPage()) == null) {
         pageCount = 1;
      } else {
         pageCount = totalPage.intValue();
      }

      // A response with a total of 5 posts 5, while a missing body or a null total posts 1. The
      // int is boxed to an Integer for postValue.
      pageCountData.postValue(new Integer(pageCount));
      return Unit.INSTANCE;
   }
}
