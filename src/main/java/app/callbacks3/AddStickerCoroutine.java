/*
 * Coroutine body that only writes one debug log line tagged with the stories activity's tag.
 * create builds a fresh instance bound to the same activity. invoke runs that instance's body
 * directly, so nothing suspends and the log line is written before invoke returns.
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

public final class AddStickerCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
   public final StoriesActivity activity;

   public AddStickerCoroutine(StoriesActivity activity, Continuation completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object value, Continuation<?> completion) {
      return (Continuation) (new AddStickerCoroutine(this.activity, completion));
   }

   @Override
   public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
      AddStickerCoroutine coroutine = (AddStickerCoroutine) this.create(scope, completion);
      coroutine.invokeSuspend(Unit.INSTANCE);
      return Unit.INSTANCE;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // If the resumed value carries a failure, this rethrows it, so a failed start never reaches
      // the log call.
      ResultKt.throwOnFailure(result);
      Log.d(this.activity.getTag(), "addSticker: Video--->3");
      return Unit.INSTANCE;
   }
}
