/*
 * Coroutine body that logs a debug message with the stories activity's tag and then finishes that
 * activity. invoke builds a new instance through create and runs its body at once, so the activity
 * is finished before invoke returns and nothing suspends.
 */
package app.callbacks3;

import android.util.Log;

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FinishStoriesAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
   public final StoriesActivity activity;

   public FinishStoriesAction(StoriesActivity activity, Continuation completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object value, Continuation<?> completion) {
      return (Continuation) (new FinishStoriesAction(this.activity, completion));
   }

   @Override
   public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
      FinishStoriesAction action = (FinishStoriesAction) this.create(scope, completion);
      action.invokeSuspend(Unit.INSTANCE);
      return Unit.INSTANCE;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // A failure carried in the resumed value is rethrown here, so in that case the activity is
      // neither logged nor finished.
      ResultKt.throwOnFailure(result);
      Log.d(this.activity.getTag(), "onActivityResult: 7");
      this.activity.finish();
      return Unit.INSTANCE;
   }
}
