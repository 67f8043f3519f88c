/*
 * Displays an update's version name and notes, with a confirm button that closes the dialog. The
 * confirm view gets the dialog itself as its click listener, and onViewClick dismisses when that
 * id arrives.
 */
package com.velrerex.intercom.ui.widget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.velrerex.intercom.R;

public class UpdateInfoDialog extends BaseDialog {

    private String versionName;
    private String versionContent;
    private Activity activity;

    public UpdateInfoDialog(Activity context, String name, String content) {
        super(context);
        this.activity = context;
        this.versionName = name;
        this.versionContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_device_update_info);
        setupWindow(activity);
        findViewById(R.id.confirm).setOnClickListener(this);

        TextView name = findViewById(R.id.dialog_update_info_version_name);
        TextView content = findViewById(R.id.dialog_update_info_version_content);

        name.setText(versionName);
        // Turns each literal backslash-n pair in the notes into a real line break, so text sent
        // with escaped newlines shows on separate lines.
        content.setText(versionContent.replace("\\n", "\n"));
    }

    @Override
    protected void onViewClick(int viewId) {
        switch (viewId) {
            case R.id.confirm:
                dismiss();
                break;
        }
    }

    @Override
    protected boolean cancelOnTouchOutside() {
        return true;
    }

}
