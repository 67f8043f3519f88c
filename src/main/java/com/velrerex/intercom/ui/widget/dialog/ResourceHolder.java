/*
 * Builds the content of a DialogPlus from a layout resource, inside a vertical LinearLayout. The
 * inflated layout comes first, then the header (the button row), then the footer. The setters only
 * store values, and createView reads them, so they must be called first.
 */
package com.velrerex.intercom.ui.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Shows a layout resource as the content, with the header view (the button row) below it and the
 * footer view below that.
 */
public class ResourceHolder implements DialogHolder {

    /**
     * Read only in createView; changing it afterwards does not change a view already built.
     */
    private int layoutResId;

    private View contentView;

    private View headerView;

    private View footerView;

    private View.OnKeyListener keyListener;

    public ResourceHolder(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        LinearLayout view = new LinearLayout(parent.getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        // Inflating with the wrapper as parent, but not attached, gives the layout's root
        // LinearLayout params. The addView call below then attaches it.
        contentView = inflater.inflate(layoutResId, view, false);
        view.addView(contentView);
        // Despite its name, the header goes below the content.
        if (headerView != null) view.addView(headerView);
        if (footerView != null) view.addView(footerView);
        // The key listener is put on the wrapper, the view DialogPlus focuses, so back presses
        // reach it.
        view.setOnKeyListener(keyListener);
        return view;
    }

    @Override
    public void setOnKeyListener(View.OnKeyListener listener) {
        keyListener = listener;
    }

    @Override
    public View getContentView() {
        // Null until createView runs. This is the inflated layout, not the wrapper.
        return contentView;
    }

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
        layoutResId = resId;
    }
}
