/*
 * Declares a dialog holder that also takes a list adapter and an item-click listener.
 */
package com.velrerex.intercom.ui.widget.dialog;

import android.widget.BaseAdapter;

public interface AdapterHolder extends DialogHolder {

    void setAdapter(BaseAdapter adapter);

    void setOnItemClickListener(DialogPlus.OnHolderListener listener);
}
