/*
 * A Runnable that finishes its NewForYearSubAct when run; both kind branches call finish, so the
 * kind does not change the outcome.
 */
package app.callbacks3;

import com.brirevio.design.digital.businessadsmaker.activities.NewForYearSubAct;

public final class FinishActivityTask implements Runnable {
    public final int kind;
    public final NewForYearSubAct activity;

    public FinishActivityTask(NewForYearSubAct newForYearSubAct, int kind) {
        this.kind = kind;
        this.activity = newForYearSubAct;
    }

    @Override
    public final void run() {
        NewForYearSubAct activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.finish();
                break;
            default:
                activity.finish();
                break;
        }
    }
}
