/*
 * Collects a title, message, link text and up to three button labels with listeners, then build()
 * wraps a new ResourceHolder in a DialogPlus and fills the holder's views from the collected
 * values. Text and layout setters have to run before build(), because build() reads them once; the
 * listener fields and dismissOnClick are read at click time. Setting any button switches on the
 * button layout, which build() hands to DialogPlus as its header resource. One click listener
 * routes the three button ids to the stored listeners, and show() and dismiss() act on the dialog
 * from the last build().
 */
package com.velrerex.intercom.ui.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrerex.intercom.R;

public class DialogBuilder {

    private DialogPlus dialog;

    private Activity activity;

    /**
     * -1 means no button layout; every button setter replaces it with the shared button layout,
     * and build() only fills buttons when it is not -1.
     */
    private int bottomLayoutId = -1;

    /**
     * Defaults to the common content layout. build() fills title, message and link only while this
     * default is in use, so a custom layout has to set its own text.
     */
    private int contentLayoutId = R.layout.common_dialog_content;

    private CharSequence negativeText;

    private CharSequence positiveText;

    private CharSequence neutralText;

    private CharSequence title;

    private CharSequence message;

    private CharSequence linkText;

    private boolean cancelable = true;

    private DialogInterface.OnClickListener negativeListener;

    private DialogInterface.OnClickListener positiveListener;

    private DialogInterface.OnClickListener neutralListener;

    /**
     * When true, a button click dismisses the dialog before that button's listener runs.
     */
    private boolean dismissOnClick = true;

    public DialogBuilder(Activity activity) {
        this.activity = activity;
    }

    /**
     * Resolves the string resource through the activity and forwards to the CharSequence overload.
     * The other int overloads follow the same pattern.
     */
    public DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(activity.getText(textId), listener);
    }

    public DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        // Any button setter turns on the button layout, even when the text is null.
        bottomLayoutId = R.layout.dialog_bottom;
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(activity.getText(textId), listener);
    }

    public DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        bottomLayoutId = R.layout.dialog_bottom;
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public DialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        return setNeutralButton(activity.getText(textId), listener);
    }

    public DialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        bottomLayoutId = R.layout.dialog_bottom;
        neutralText = text;
        neutralListener = listener;
        return this;
    }

    public DialogBuilder setTitle(int id) {
        return setTitle(activity.getText(id));
    }

    public DialogBuilder setTitle(CharSequence text) {
        title = text;
        return this;
    }

    public DialogBuilder setContentLayout(int contentLayoutId) {
        this.contentLayoutId = contentLayoutId;
        return this;
    }

    /**
     * Needs build() to have run and dismiss() not since, because dialog is null before the first
     * build and after dismiss().
     */
    public View getDialogView() {
        return dialog.getHolderView();
    }

    public DialogBuilder setMessage(int id) {
        return setMessage(activity.getText(id));
    }

    public DialogBuilder setMessage(CharSequence text) {
        message = text;
        return this;
    }

    public DialogBuilder setLinkText(CharSequence text) {
        linkText = text;
        return this;
    }

    public DialogBuilder build() {
        // Each build() creates a new holder and replaces the dialog field with a new DialogPlus.
        final DialogHolder holder = new ResourceHolder(contentLayoutId);
        DialogPlus.OnClickListener listener = new DialogPlus.OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
                // Each case dismisses first when dismissOnClick is set. It then calls the listener
                // with a null DialogInterface and the button's view id as the which argument.
                // Listeners can therefore rely on neither the dialog argument nor the platform
                // BUTTON_ constants.
                switch (view.getId()) {
                    case R.id.button_positive:
                        if (dismissOnClick)
                            dialog.dismiss();
                        if (positiveListener != null)
                            positiveListener.onClick(null, R.id.button_positive);
                        break;
                    case R.id.button_negative:
                        if (dismissOnClick)
                            dialog.dismiss();
                        if (negativeListener != null)
                            negativeListener.onClick(null, R.id.button_negative);
                        break;
                    case R.id.button_neutral:
                        if (dismissOnClick)
                            dialog.dismiss();
                        if (neutralListener != null)
                            neutralListener.onClick(null, R.id.button_neutral);
                        break;
                }


            }
        };
        // The button layout id goes to setHeaderResId, and -1 switches the footer off.
        // WRAP_CONTENT lets the dialog take the height of its content.
        dialog = DialogPlus.newDialog(activity)
                .setHolder(holder)
                .setFooterResId(-1)
                .setHeaderResId(bottomLayoutId)
                .setCancelable(cancelable)
                .setOnClickListener(listener)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .build();


        // The holder's button views are looked up only after DialogPlus.build() has run, and only
        // when some button was set.
        if (bottomLayoutId != -1) {
            View buttonView = holder.getButtonView();
            LinearLayout buttonContainer = buttonView.findViewById(R.id.button_container);
            // A non-empty neutral label wins: the two-button container is hidden and only the
            // neutral button shows, so negative and positive labels are ignored. For example,
            // neutral "OK" with positive "Yes" shows just "OK".
            if (!TextUtils.isEmpty(neutralText)) {
                buttonContainer.setVisibility(View.GONE);

                TextView neutralButton = buttonView.findViewById(R.id.button_neutral);
                neutralButton.setVisibility(View.VISIBLE);
                neutralButton.setText(neutralText);
            } else {
                buttonContainer.setVisibility(View.VISIBLE);

                TextView neutralButton = buttonView.findViewById(R.id.button_neutral);
                neutralButton.setVisibility(View.GONE);

                // An empty or null label leaves the layout's own text on that button.
                if (!TextUtils.isEmpty(negativeText)) {
                    TextView negativeButton = buttonView.findViewById(R.id.button_negative);
                    negativeButton.setText(negativeText);
                }

                if (!TextUtils.isEmpty(positiveText)) {
                    TextView positiveButton = buttonView.findViewById(R.id.button_positive);
                    positiveButton.setText(positiveText);
                }
            }
        }

        // Only the default content layout gets title, message and link filled; a custom layout is
        // left as inflated.
        if (contentLayoutId == R.layout.common_dialog_content) {
            View contentView = holder.getContentView();

            if (!TextUtils.isEmpty(title)) {
                TextView titleView = contentView.findViewById(R.id.dialog_title);
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }

            if (!TextUtils.isEmpty(message)) {
                TextView messageView = contentView.findViewById(R.id.dialog_message);
                messageView.setText(message);
            }

            if (!TextUtils.isEmpty(linkText)) {
                TextView linkView = contentView.findViewById(R.id.dialog_link);
                linkView.setVisibility(View.VISIBLE);
                linkView.setText(linkText);
            }

            // With neither title nor message, the whole content view is hidden, even when link
            // text was set.
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(message)) {
                contentView.setVisibility(View.GONE);
            }
        }

        return this;
    }

    public void show() {
        // Does nothing before build() or after dismiss().
        if (dialog != null)
            dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes later show() and dismiss() calls no-ops until build() runs
            // again.
            dialog = null;
        }
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * The click listener built in build() reads this flag at click time, so changing it after
     * build() still takes effect.
     */
    public DialogBuilder setDismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
        return this;
    }
}
