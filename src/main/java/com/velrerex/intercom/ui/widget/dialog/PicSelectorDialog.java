/*
 * Offers photo, local and cancle entries, and calls the matching PicSelectListener method for the
 * first two. Every click that reaches onViewClick then dismisses the dialog.
 */
package com.velrerex.intercom.ui.widget.dialog;

import android.app.Activity;
import android.os.Bundle;

import com.velrerex.intercom.R;

public class PicSelectorDialog extends BaseDialog {

    private Activity activity;

    private PicSelectListener listener;

    public PicSelectorDialog(Activity context) {
        super(context);
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pic_selector);
        setupWindow(activity);
        setClickListeners(new int[] {R.id.photo, R.id.local, R.id.cancle});
    }

    @Override
    protected void onViewClick(int viewId) {
        switch (viewId) {
            case R.id.photo:
                if (listener != null) {
                    listener.onPhotoClick();
                }
                break;
            case R.id.local:
                if (listener != null) {
                    listener.onLocalClick();
                }
                break;
        }
        // The cancle id has no case, so it only dismisses; with no listener set, photo and local
        // also only dismiss.
        dismiss();
    }

    public void setOnclickListener(PicSelectListener listener) {
        this.listener = listener;
    }

    public interface PicSelectListener {
        void onPhotoClick();
        void onLocalClick();
    }
}
