/*
 * Shows a three-entry selector and forwards a tap on each entry to the matching
 * FeedbackDeviceListener callback, then dismisses. The listener is optional; without one, a tap
 * only closes the dialog.
 */
package com.velrerex.intercom.ui.widget.dialog;

import android.app.Activity;
import android.os.Bundle;

import com.velrerex.intercom.R;

public class FeedbackDeviceDialog extends BaseDialog {

    private Activity activity;

    private FeedbackDeviceListener listener;

    public FeedbackDeviceDialog(Activity context) {
        super(context);
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_feedback_device_selector);
        // setupWindow takes the activity, so the constructor keeps it in its own field.
        setupWindow(activity);
        setClickListeners(new int[] {R.id.item_1, R.id.item_2, R.id.item_3});
    }

    @Override
    protected void onViewClick(int viewId) {
        switch (viewId) {
            case R.id.item_1:
                if (listener != null) {
                    listener.onItem1Click();
                }
                break;
            case R.id.item_2:
                if (listener != null) {
                    listener.onItem2Click();
                }
                break;
            case R.id.item_3:
                if (listener != null) {
                    listener.onItem3Click();
                }
                break;
        }
        // Runs for every id that reaches this method, handled or not.
        dismiss();
    }

    /**
     * Can be set before or after show(), since onViewClick reads the field at click time.
     */
    public void setOnclickListener(FeedbackDeviceListener listener) {
        this.listener = listener;
    }

    public interface FeedbackDeviceListener {
        void onItem1Click();
        void onItem2Click();
        void onItem3Click();
    }
}
