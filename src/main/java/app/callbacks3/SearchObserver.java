/*
 * Reacts to androidx Observer updates for a search screen, with one class covering several streams
 * through an int kind fixed at construction. Kinds 0 and 4 copy the current and total page numbers
 * into the activity. Kind 1 schedules retries when loading stops, kind 2 adjusts result visibility
 * in search mode 1, and kind 3 handles a result list. Any other kind toggles the progress overlay
 * from a loading flag. All branches read and write public fields of the same SearchDataActivity,
 * so their effects depend on the order in which updates arrive.
 */
package app.callbacks3;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;

import com.brirevio.design.digital.businessadsmaker.activities.SearchDataActivity;

import app.search3.SearchAdapter;
import app.utils2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public final class SearchObserver implements Observer {
    public final int kind;
    public final SearchDataActivity activity;

    public SearchObserver(SearchDataActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        SearchDataActivity searchDataActivity = activity;
        switch (kind) {

            case 0: {
                Integer num = (Integer) obj;
                int screenId = SearchDataActivity.screenId;
                searchDataActivity.currentPage = num;
                return;
            }
            case 1: {
                Boolean bool = (Boolean) obj;
                int screenId = SearchDataActivity.screenId;
                try {
                    Log.d("FATZ", "flProgressbarLayout: hide(1.3  " + bool + ")");
                    // Unboxing happens inside the try, so a null flag throws NullPointerException,
                    // which the catch below only logs.
                    if (!bool) {
                        boolean dataLoaded = searchDataActivity.isDataLoaded;
                        // Retry logic runs only after loading stops, data has loaded and more
                        // pages are allowed.
                        if (dataLoaded && searchDataActivity.canLoadMore) {
                            // The counter grows on every such stop and is reset only in the
                            // three-stop branch below.
                            int retries = searchDataActivity.retryCount + 1;
                            searchDataActivity.retryCount = retries;
                            // With no next page yet, page 1 is retried after 700 ms each time, and
                            // retryCount keeps climbing.
                            if (searchDataActivity.nextPageData == null) {
                                Log.d(searchDataActivity.tag, "flProgressbarLayout: hide(1.3)");
                                new Handler(Looper.getMainLooper()).postDelayed(() -> searchDataActivity.retryPage(1), 700L);
                            } else if (retries == 3) {
                                Log.d(searchDataActivity.tag, "flProgressbarLayout: hide(1.4)");
                                searchDataActivity.retryCount = 0;
                                new Handler(Looper.getMainLooper()).postDelayed(() -> searchDataActivity.retryPage(2), 700L);
                            }
                            // frameLayout is hidden on every stop that passes the outer test,
                            // whether or not a retry was posted.
                            ViewUtils.hide((FrameLayout) searchDataActivity.getBinding().frameLayout);
                        }
                    } else if (searchDataActivity.showProgress) {
                        ViewUtils.show((FrameLayout) searchDataActivity.getBinding().flProgressbarLayout);
                    }
                } catch (Exception e2) {
                    Log.d(searchDataActivity.tag, "flProgressbarLayout: hide(1.5)");
                }
                return;
            }
            case 2: {
                Boolean bool2 = (Boolean) obj;
                // Updates are ignored unless searchMode is 1; bool2 is unboxed outside any try, so
                // a null value throws NullPointerException.
                if (searchDataActivity.searchMode == 1) {
                    String str = searchDataActivity.tag;
                    boolean notCleared = !searchDataActivity.isSearchCleared;
                    Log.d(str, "loadQueryPage: mRecentViewModel removeSearchItem " + bool2 + " && " + notCleared);
                    if (bool2 && !searchDataActivity.isSearchCleared) {
                        Log.d(searchDataActivity.tag, "loadQueryPage: mRecentViewModel removeSearchItem 2");
                        // With the flag set and the search not cleared, existing results hide the
                        // scroll view, and no results show the no-data view instead.
                        if (searchDataActivity.hasSearchResults) {
                            ViewUtils.hide((NestedScrollView) searchDataActivity.getBinding().nestedScrollView);
                        } else {
                            searchDataActivity.showNoDataView();
                        }
                    } else {
                        boolean hasResults = searchDataActivity.hasSearchResults;
                        if (hasResults) {
                            Log.d(searchDataActivity.tag, "loadQueryPage: mRecentViewModel addSearchItem " + hasResults);
                            ViewUtils.hide((NestedScrollView) searchDataActivity.getBinding().nestedScrollView);
                        }
                        // In the other case constraintLayout is hidden every time, and the scroll
                        // view is hidden too when results exist.
                        ViewUtils.hide((ConstraintLayout) searchDataActivity.getBinding().constraintLayout);
                    }
                }
                return;
            }
            // Kind 3 takes the result list. The no-data view appears only if the list is empty and
            // the scroll view is GONE.
            case 3: {
                List list = (List) obj;
                int screenId = SearchDataActivity.screenId;
                if (list.isEmpty() && ((NestedScrollView) searchDataActivity.getBinding().nestedScrollView).getVisibility() == View.GONE) {
                    searchDataActivity.showNoDataView();
                }
                Log.d("RCV_ADAPTER", "loadQueryPage:isFirstNotify " + searchDataActivity.isFirstNotify + " " + list.size());
                // Items reach the adapter only from the first list; later lists are only logged.
                // The flag is set even when adapter is null, and in that case those items are
                // never added.
                if (!searchDataActivity.isFirstNotify) {
                    Log.d(searchDataActivity.tag, "loadQueryPage:isFirstNotify i'm done");
                    SearchAdapter adapter = searchDataActivity.adapter;
                    if (adapter != null) {
                        // Throws ClassCastException if the update is a List but not an ArrayList.
                        adapter.addItems((ArrayList) list);
                    }
                    searchDataActivity.isFirstNotify = true;
                }
                return;
            }
            case 4: {
                Integer num2 = (Integer) obj;
                int screenId = SearchDataActivity.screenId;
                searchDataActivity.totalPage = num2;
                return;
            }
            // Every other kind takes a loading flag. The outer test
            // asks whether results are off screen. Exceptions are swallowed on purpose.
            default: {
                Boolean bool3 = (Boolean) obj;
                int screenId = SearchDataActivity.screenId;
                try {
                    if (((NestedScrollView) searchDataActivity.getBinding().nestedScrollView).getVisibility() != View.VISIBLE) {
                        if (bool3.booleanValue()) {
                            Log.d(searchDataActivity.tag, "flProgressbarLayout: show()");
                            ViewUtils.show((FrameLayout) searchDataActivity.getBinding().flProgressbarLayout);
                        } else if (searchDataActivity.isDataLoaded) {
                            Log.d(searchDataActivity.tag, "flProgressbarLayout: hide()");
                            ViewUtils.hide((FrameLayout) searchDataActivity.getBinding().frameLayout);
                            ViewUtils.hide((FrameLayout) searchDataActivity.getBinding().flProgressbarLayout);
                        }
                    } else if (!searchDataActivity.isDataLoaded) {
                        Log.d(searchDataActivity.tag, "flProgressbarLayout: hide()");
                        searchDataActivity.isLoading = false;
                        ViewUtils.show((FrameLayout) searchDataActivity.getBinding().frameLayout);
                        ViewUtils.hide((FrameLayout) searchDataActivity.getBinding().flProgressbarLayout);
                    }
                } catch (Exception unused) {
                }
                return;
            }
        }
    }
}
