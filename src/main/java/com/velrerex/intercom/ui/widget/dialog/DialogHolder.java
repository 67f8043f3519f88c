/*
 * Contract for objects that inflate a dialog's view and expose its content and button views, plus
 * header, footer, key-listener and layout-resource setters.
 */
package com.velrerex.intercom.ui.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface DialogHolder {

    View createView(LayoutInflater inflater, ViewGroup parent);

    void setOnKeyListener(View.OnKeyListener listener);

    View getContentView();

    View getButtonView();

    void setHeaderView(View view);

    void setFooterView(View footerView);

    void setLayoutResId(int resId);
}
