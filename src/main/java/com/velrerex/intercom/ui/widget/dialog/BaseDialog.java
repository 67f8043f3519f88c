package com.velrerex.intercom.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.velrerex.intercom.R;

/**
 * A Dialog themed as the app's sheets. Clicks on the views given to setClickListeners reach
 * onViewClick with the view's id.
 */
public class BaseDialog extends Dialog implements View.OnClickListener {

    /**
     * cancelOnTouchOutside() is applied here, so a subclass may still change it before show().
     */
    public BaseDialog(Context context) {
        super(context, R.style.Dialog);
        // An overridable method called from the constructor: an override runs before the
        // subclass's own fields are set, so it must not read them.
        setCanceledOnTouchOutside(cancelOnTouchOutside());
    }

    /**
     * Does nothing here: the dialogs that set click listeners handle their ids.
     */
    protected void onViewClick(int viewId) {
    }

    protected boolean cancelOnTouchOutside() {
        return false;
    }

    protected void setClickListeners(int[] ids) {
        for (int id : ids) {
            // Every id must exist in the content view set by then, else findViewById returns null
            // and this throws.
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Lays the window out as wide as the activity's display, at the bottom.
     */
    protected void setupWindow(Activity activity) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The whole display width in pixels, so any side gap has to come from the layout itself.
        params.width = activity.getWindowManager().getDefaultDisplay().getWidth();
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View view) {
        onViewClick(view.getId());
    }
}
