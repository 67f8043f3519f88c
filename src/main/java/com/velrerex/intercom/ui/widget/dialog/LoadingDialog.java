/*
 * A centered, undimmed dialog holding a loading image and a line of text. All views are built in
 * the constructor, so the text and image setters work before show(). onCreate starts
 * LoadingAnimator on the image when the dialog is first created.
 */
package com.velrerex.intercom.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrerex.intercom.R;
import com.velrerex.intercom.util.LoadingAnimator;

public class LoadingDialog extends Dialog {

    private LayoutInflater inflater;

    private Context context;

    private final ImageView loadingBar;

    private TextView loadingText;

    private WindowManager.LayoutParams windowParams;

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog);
        // Touching outside never closes it; back-key events go to the default Dialog handling.
        setCanceledOnTouchOutside(false);
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.loading_dialog, null);
        loadingBar = view.findViewById(R.id.loading_bar);
        loadingText = view.findViewById(R.id.loading_text);
        setContentView(view);

        windowParams = getWindow().getAttributes();
        windowParams.gravity = Gravity.CENTER;
        // A dim amount of 0 leaves the screen behind unshaded, and an alpha of 1 keeps the dialog
        // fully opaque.
        windowParams.dimAmount = 0.0f;
        windowParams.alpha = 1.0f;
        getWindow().setAttributes(windowParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoadingAnimator.start(getContext(), loadingBar);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    public void setLoadingText(String text) {
        loadingText.setText(text);
    }

    public void setLoadingImage(int id) {
        // -1 leaves the current image untouched. Any other id clears the view's animation before
        // the image is swapped.
        if (id != -1) {
            loadingBar.clearAnimation();
            loadingBar.setImageResource(id);
        }
    }
}
