/*
 * Receives product lists from LiveData and hands them to NewForYearSubAct for display. Before
 * that, it caches each list as JSON in the "DATA" preferences together with a currency symbol.
 * Null and empty lists are ignored, and any exception is logged instead of being propagated.
 */
package app.callbacks3;

import com.brirevio.design.digital.businessadsmaker.activities.NewForYearSubAct;

import java.util.List;

import app.billing.PlanManager;
import app.utils2.ViewUtils;
import app.utils.LogUtils;

public final class BillingProductObserver implements androidx.lifecycle.Observer {
    @Override
    public final void onChanged(Object obj) {
        List list = (List) obj;
        if (list == null) {
            return;
        }
        NewForYearSubAct activity = this.activity;
        try {
            if (!list.isEmpty()) {
                String currencySymbol = PlanManager.currencySymbol;
                if (!list.isEmpty()) {

                    // A blank symbol becomes null and is then replaced by
                    // PlanManager.currencySymbol, so the cache never keeps a blank symbol unless
                    // the plan manager's value is itself blank.
                    if (kotlin.text.StringsKt.isBlank(currencySymbol)) currencySymbol = null;
                    if (currencySymbol == null) currencySymbol = PlanManager.currencySymbol;

                    // apply() writes the two cached entries in the background without blocking
                    // this callback.
                    android.content.SharedPreferences prefs = activity.getSharedPreferences("DATA", 0);
                            prefs.edit()
                            .putString("pref_cached_subscription_products", ViewUtils.toJson(list))
                            .putString("pref_cached_currency_symbol", currencySymbol)
                            .apply();
                }

                activity.applyBillingProducts(list, PlanManager.currencySymbol);
            }
        } catch (Exception e) {
            LogUtils.logDebug("BillingProduct", "22---->" + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * The screen that receives the products and whose preferences hold the cache.
     */
    public final NewForYearSubAct activity;

    public BillingProductObserver(NewForYearSubAct newForYearSubAct) {
        this.activity = newForYearSubAct;
    }
}
