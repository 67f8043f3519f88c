/*
 * Builds the content of a DialogPlus as one ListView. The setters only store values, and
 * createView reads them once. A header, footer, adapter or key listener set after createView never
 * reaches the list. The item listener is the exception: the click callback reads that field at tap
 * time.
 */
package com.velrerex.intercom.ui.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * Shows the adapter in a ListView, with the header and footer views as its first and last rows.
 * Taps on items report the item and its position in the adapter.
 */
public class DefaultHolder implements AdapterHolder {

    /**
     * Null until createView runs, so getContentView returns null before that.
     */
    private ListView listView;

    private BaseAdapter adapter;

    private DialogPlus.OnHolderListener listener;

    private View headerView;

    private View footerView;

    private View.OnKeyListener keyListener;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        listView = new ListView(parent.getContext());
        // The header and footer are added before setAdapter, so the ListView counts them as rows
        // around the adapter's items.
        if (headerView != null) listView.addHeaderView(headerView);
        if (footerView != null) listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnKeyListener(keyListener);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The item comes from the ListView's own position, which counts header rows,
                    // while the reported position is the adapter's index. For example, with one
                    // header a tap on row 2 reports the adapter's item 1. A tap on the header
                    // itself reports -1.
                    listener.onItemClick(parent.getItemAtPosition(position), view,
                            position - listView.getHeaderViewsCount());
                }
            }
        });
        return listView;
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void setOnItemClickListener(DialogPlus.OnHolderListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnKeyListener(View.OnKeyListener listener) {
        keyListener = listener;
    }

    @Override
    public View getContentView() {
        return listView;
    }

    /**
     * Returns the header view handed in by DialogPlus. For this holder it is the first list row,
     * not a separate view.
     */
    @Override
    public View getButtonView() {
        return headerView;
    }

    @Override
    public void setHeaderView(View view) {
        headerView = view;
    }

    @Override
    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    @Override
    public void setLayoutResId(int resId) {
        // The content is always the ListView: there is no layout to choose.
    }
}
