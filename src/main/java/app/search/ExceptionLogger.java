/*
 * Coroutine exception handler for AdsViewModel that turns an uncaught coroutine exception into an
 * "Exception handled: " message. It registers under CoroutineExceptionHandler.Key, so putting it
 * in a coroutine context sends uncaught failures to handleException.
 */
package app.search;

import android.util.Log;
import app.measurement.StringHelper;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ExceptionLogger extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
   // 0 reports to the hash tag state, any other value to the category state
   public final int type;
   public final AdsViewModel viewModel;

   public ExceptionLogger(AdsViewModel viewModel, int type) {
      super(CoroutineExceptionHandler.Key);
      this.type = type;
      this.viewModel = viewModel;
   }

   @Override
   public final void handleException(CoroutineContext context, Throwable exception) {
      String message;
      AdsViewModel model;
      // The labeled block picks the path. Case 0 leaves the switch normally, posts to hashTags and
      // searchResults, and returns. The default branch breaks out of the label and skips straight
      // to the logging path below.
      handled: {
         String text;
         switch (this.type) {
            case 0:
               text = StringHelper.concatPair("Exception handled: ", exception.getLocalizedMessage());
               model = this.viewModel;
               message = text;
               break;
            default:
               text = StringHelper.concatPair("Exception handled: ", exception.getLocalizedMessage());
               model = this.viewModel;
               message = text;
               break handled;
         }

         model.hashTags.postValue(message);
         this.viewModel.searchResults.postValue(Boolean.TRUE);
         return;
      }

      // Only the non-zero path writes this debug log before posting the message to categories and
      // TRUE to premiumState.
      Log.d("SearchViewModel", "onQueryError: ");
      model.categories.postValue(message);
      model.premiumState.postValue(Boolean.TRUE);
   }
}
