/*
 * Shows a titled list of text items and reports the tapped row's position to OnItemSelectListener,
 * then dismisses. The setters must run before the first show(), because onCreate reads the title,
 * title resource and listener while it builds the view. The adapter reads the items array lazily,
 * each time the list asks for rows.
 */
package com.velrerex.intercom.ui.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrerex.intercom.R;
import com.velrerex.intercom.util.AppContext;
import com.velrerex.intercom.util.DensityUtils;
import com.velrerex.intercom.ui.widget.view.MyListView;

public class ListDialog extends BaseDialog {

    private Activity activity;

    private CharSequence[] items;

    private OnItemSelectListener listener;

    private LayoutInflater inflater;

    private MyListView listView;

    private TextView titleView;

    private CharSequence title;

    /**
     * -1 means unset.
     */
    private int titleResId = -1;

    private boolean cancelableOnTouchOutside;

    public ListDialog(Activity context) {
        super(context);
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_list_layout);
        setupWindow(activity);
        titleView = findViewById(R.id.dialog_list_title);
        listView = findViewById(R.id.dialog_listview);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (title != null) {
            titleView.setText(title);
        }
        // Applied after the text title, so when both are set the resource wins.
        if (titleResId != -1) {
            titleView.setText(AppContext.getContext().getString(titleResId));
        }

        // Without a listener no click handler is attached, and tapping a row does nothing.
        if (listener != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The dialog itself is passed as the DialogInterface argument.
                    listener.onItemSelected(ListDialog.this, position);
                    dismiss();
                }
            });
        }
        listView.setAdapter(new ItemAdapter());
    }

    public ListDialog setCancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;

    }
    public ListDialog setTitleText(CharSequence text) {
        title = text;
        return this;
    }

    public ListDialog setTitleResId(int id) {
        titleResId = id;
        return this;
    }

    public ListDialog setItems(CharSequence[] items, OnItemSelectListener listener) {
        this.items = items;
        this.listener = listener;
        return this;
    }

    @Override
    public void show() {
        // Applied on every show(), so a later setCancelableOnTouchOutside call takes effect the
        // next time the dialog is shown.
        setCanceledOnTouchOutside(cancelableOnTouchOutside);
        super.show();
    }

    class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null item array gives an empty list.
            return items != null ? items.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Inflates a fresh row on every call instead of reusing the recycled view, and fixes
            // its height at 52dp.
            TextView itemView = inflater.inflate(R.layout.dialog_list_item, null).findViewById(R.id.dialog_item_text);
            itemView.setHeight((int) DensityUtils.dpToPx(52.0F));
            itemView.setText(items[position]);
            // Only the last row gets the neutral button background; with three items, that is
            // position 2.
            if (position == getCount() - 1) {
                itemView.setBackgroundResource(R.drawable.dialog_neutral_btn_bg);
            }
            return itemView;
        }
    }

    public interface OnItemSelectListener {
        void onItemSelected(DialogInterface dialog, int position);
    }
}
