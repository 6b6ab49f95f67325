/*
 * Coroutine exception handler that reports an uncaught coroutine exception on SearchViewModel2 as
 * an "Exception handled: " message. It registers under CoroutineExceptionHandler.Key, and the type
 * chosen at construction decides which view model state receives the message.
 */
package app.search;

import app.measurement.StringHelper;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class TabExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
   // 0 reports through the search query state, any other value to the filter state
   public final int type;
   public final SearchViewModel2 viewModel;

   public TabExceptionHandler(SearchViewModel2 viewModel, int type) {
      super(CoroutineExceptionHandler.Key);
      this.type = type;
      this.viewModel = viewModel;
   }

   @Override
   public final void handleException(CoroutineContext context, Throwable exception) {
      String message;
      switch (this.type) {
         case 0:
            // A throwable with no message gives "Exception handled: null" through plain
            // concatenation.
            message = "Exception handled: " + exception.getLocalizedMessage();
            SearchViewModel2.setQueryAndStopLoading(this.viewModel, message);
            break;
         default:
            String text = StringHelper.concatPair("Exception handled: ", exception.getLocalizedMessage());
            SearchViewModel2 model = this.viewModel;
            message = text;
            // postValue defers delivery to the main thread, so the handler may be called from
            // whatever thread the failing coroutine used.
            model.filters.postValue(message);
            model.favorites.postValue(Boolean.TRUE);
      }
   }
}
