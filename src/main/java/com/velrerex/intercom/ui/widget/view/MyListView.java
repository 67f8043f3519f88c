package com.velrerex.intercom.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The ListView of the list dialog's layout.
 */
public class MyListView extends ListView {

    /**
     * Layout inflation calls the two-argument constructor.
     */
    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
