/*
 * Executor that hands every runnable to its Handler through post, whatever the mode.
 */
package app.async;

import android.os.Handler;

import com.brirevio.design.digital.businessadsmaker.activities.TrimActivity;
import com.brirevio.design.digital.businessadsmaker.vasupicker.activity.ImagePickerActivity;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    public final int mode;
    public final Handler handler;

    public HandlerExecutor(Handler handler, int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable runnable) {
        Handler handler = this.handler;
        // Mode 0, mode 1 and every other value all post to the same handler. Only mode 1 and the
        // default case first read a static field from an activity class.
        switch (this.mode) {
            case 0 :
                handler.post(runnable);
                return;
            case 1 :
                int defaultValue2 = ImagePickerActivity.DEFAULT_VALUE;
                handler.post(runnable);
                return;
            default :
                int defaultFlag2 = TrimActivity.DEFAULT_FLAG;
                handler.post(runnable);
                return;
        }
    }
}
