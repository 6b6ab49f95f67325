// Stand-in for nice-spinner (com.github.arcadefire:nice-spinner, served by no registry): a text view that opens a plain drop-down list.
package org.angmarch.views;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the selected item as its text; a tap opens a drop-down of all items. Each row shows the
 * item through the spinner text formatter, followed by the lines of the second and third
 * formatters when they are set; the spinner's own text uses the selected-text formatter.
 */
public class NiceSpinner extends AppCompatTextView {
    private final List<Object> items = new ArrayList<>();
    private final ListPopupWindow popupWindow;
    private final ItemsAdapter adapter = new ItemsAdapter();
    private SpinnerTextFormatter<Object> spinnerTextFormatter;
    private SpinnerTextFormatter<Object> spinnerTextFormatter1;
    private SpinnerTextFormatter<Object> spinnerTextFormatter2;
    private SpinnerTextFormatter<Object> selectedTextFormatter;
    private OnSpinnerItemSelectedListener onSpinnerItemSelectedListener;
    private int selectedIndex;
    private int popupWindowHeight;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    /**
     * Unlike nice-spinner, this constructor reads no spinner attributes from attrs and sets no
     * arrow drawable, so the view shows only the selected item's text.
     */
    public NiceSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        popupWindow = new ListPopupWindow(context);
        popupWindow.setAdapter(adapter);
        popupWindow.setModal(true);
        popupWindow.setOnItemClickListener((parent, view, position, id) -> {
            setSelectedIndex(position);
            dismissDropDown();
            if (onSpinnerItemSelectedListener != null) {
                onSpinnerItemSelectedListener.onItemSelected(this, view, position, id);
            }
        });
        setOnClickListener(v -> {
            if (popupWindow.isShowing()) {
                dismissDropDown();
            } else {
                showDropDown();
            }
        });
    }

    /** Replaces the items and selects the first one. */
    public <T> void attachDataSource(List<T> list) {
        items.clear();
        items.addAll(list);
        adapter.notifyDataSetChanged();
        setSelectedIndex(0);
    }

    @SuppressWarnings("unchecked")
    public void setSpinnerTextFormatter(SpinnerTextFormatter<?> formatter) {
        spinnerTextFormatter = (SpinnerTextFormatter<Object>) formatter;
        adapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void setSpinnerTextFormatter1(SpinnerTextFormatter<?> formatter) {
        spinnerTextFormatter1 = (SpinnerTextFormatter<Object>) formatter;
        adapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void setSpinnerTextFormatter2(SpinnerTextFormatter<?> formatter) {
        spinnerTextFormatter2 = (SpinnerTextFormatter<Object>) formatter;
        adapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void setSelectedTextFormatter(SpinnerTextFormatter<?> formatter) {
        selectedTextFormatter = (SpinnerTextFormatter<Object>) formatter;
        setSelectedIndex(selectedIndex);
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener listener) {
        this.onSpinnerItemSelectedListener = listener;
    }

    /** The drop-down's height in pixels; 0 or less lets it wrap its rows. */
    public void setPopupWindowHeight(int height) {
        this.popupWindowHeight = height;
    }

    public void showDropDown() {
        if (items.isEmpty()) {
            return;
        }
        popupWindow.setAnchorView(this);
        popupWindow.setHeight(popupWindowHeight > 0 ? popupWindowHeight : ListPopupWindow.WRAP_CONTENT);
        popupWindow.show();
    }

    public void dismissDropDown() {
        popupWindow.dismiss();
    }

    private void setSelectedIndex(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        selectedIndex = position;
        Object item = items.get(position);
        SpinnerTextFormatter<Object> formatter = selectedTextFormatter != null ? selectedTextFormatter : spinnerTextFormatter;
        setText(formatter != null ? formatter.format(item) : new SpannableString(String.valueOf(item)));
    }

    private final class ItemsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Counts every item, the selected one included. Nice-spinner instead leaves the
            // selected item out of its drop-down, which gives one row fewer, and maps clicked rows
            // past it back to their item positions.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            int pad = Math.round(12 * getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            Object item = items.get(position);
            StringBuilder text = new StringBuilder();
            text.append(spinnerTextFormatter != null ? spinnerTextFormatter.format(item) : String.valueOf(item));
            if (spinnerTextFormatter1 != null) {
                text.append('\n').append(spinnerTextFormatter1.format(item));
            }
            if (spinnerTextFormatter2 != null) {
                text.append('\n').append(spinnerTextFormatter2.format(item));
            }
            row.setText(text);
            return row;
        }
    }
}
